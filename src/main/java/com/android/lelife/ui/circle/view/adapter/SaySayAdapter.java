/*
 * Shows the images chosen for a short post as a grid and reports taps to the owning screen's
 * Handler. Tapping an image sends PREVIEW with its index, and tapping delete sends DELETE with the
 * ImageBean itself.
 */
package com.android.lelife.ui.circle.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.android.lelife.R;
import com.android.lelife.ui.circle.view.activity.CirCleEssayAddActivity;
import com.android.lelife.ui.common.model.bean.ImageBean;
import com.android.lelife.utils.ImageUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

/**
 * 发说说的配图网格：点图片发 PREVIEW（位置），点删除发 DELETE（ImageBean）
 */
public class SaySayAdapter extends BaseQuickAdapter<ImageBean> {
    Handler handler;

    public SaySayAdapter(Handler handler) {
        super(R.layout.item_circle_saysay_img, null);
        this.handler = handler;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ImageBean item) {
        ImageView imageView = helper.getView(R.id.image);
        ImageUtils.loadImgByGlideWithCorner(mContext, item.getImagePath(), imageView, 5);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = CirCleEssayAddActivity.PREVIEW;
                // The index is looked up with indexOf at click time, so it reflects removals made
                // since binding; if two entries are equal, the first one's index is sent.
                message.obj = getData().indexOf(item);
                // dispatchMessage handles the message synchronously on the click thread.
                handler.dispatchMessage(message);
            }
        });
        helper.getView(R.id.relativeLayout_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = CirCleEssayAddActivity.DELETE;
                // The item itself is sent, so the receiver can find it regardless of its position.
                message.obj = item;
                handler.dispatchMessage(message);
            }
        });
    }
}
