/*
 * Shows candidate cover images with rounded corners (radius 5) and reports a tap to the owner: the
 * tapped ImageBean is sent with CoverSelectorActivity.CHANGE_COVER through
 * Handler.dispatchMessage, which runs the owner's handling immediately on the UI thread.
 */
package com.android.lelife.ui.circle.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.android.lelife.R;
import com.android.lelife.ui.circle.view.activity.CoverSelectorActivity;
import com.android.lelife.ui.common.model.bean.ImageBean;
import com.android.lelife.utils.ImageUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class CoverAdapter extends BaseQuickAdapter<ImageBean> {
    Handler handler;

    public CoverAdapter(Handler handler) {
        super(R.layout.item_circle_coverselector, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ImageBean item) {

        ImageView imageView = helper.getView(R.id.image);

        ImageUtils.loadImgByGlideWithCorner(mContext, item.getImagePath(), imageView, 5);

        // Only the id_layer view reacts to taps; the image view gets no listener here.
        helper.getView(R.id.id_layer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.obj = item;
                message.what = CoverSelectorActivity.CHANGE_COVER;
                handler.dispatchMessage(message);
            }
        });
    }
}
