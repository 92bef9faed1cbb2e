/*
 * Lists circles to choose from, each row showing an icon, name and description. A tapped row is
 * reported to the owning screen's Handler as a SELECTED message that carries the CmsCircle itself.
 */
package com.android.lelife.ui.circle.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.android.lelife.R;
import com.android.lelife.ui.circle.model.bean.CmsCircle;
import com.android.lelife.ui.circle.view.activity.CirCleEssayAddActivity;
import com.android.lelife.utils.ImageUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

/**
 * 选择话题圈子（更多圈子）：点击一行把该圈子以 SELECTED 发给 handler
 */
public class MoreCircleSelectorAdapter extends BaseQuickAdapter<CmsCircle> {
    Handler handler;

    public MoreCircleSelectorAdapter(Handler handler) {
        super(R.layout.item_circle_more_selector, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CmsCircle item) {
        ImageView imageView_iconUrl = helper.getView(R.id.imageView_iconUrl);
        // The empty-data image is given as the icon's placeholder.
        ImageUtils.loadImgByPicassoPerson(mContext, item.getIcon(), R.mipmap.view_icon_data_emtry, imageView_iconUrl);
        helper.setText(R.id.textView_title, item.getName())
                .setText(R.id.textView_desc, item.getDescription());

        helper.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = CirCleEssayAddActivity.SELECTED;
                message.obj = item;
                // dispatchMessage calls the handler directly on the click thread, so the screen
                // receives the selection before this click handler returns.
                handler.dispatchMessage(message);
            }
        });
    }
}
