/*
 * Shows each CmsCircle as a row with its name and icon, with the authority badge always hidden. A
 * tap on linearLayout_item is reported to the owner's Handler as message 3 carrying the circle
 * itself.
 */
package com.android.lelife.ui.circle.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.circle.model.bean.CmsCircle;
import com.android.lelife.utils.ImageUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

/**
 * 订阅的adapter
 */
public class SubscribeAdapter extends BaseQuickAdapter<CmsCircle> {

    int resId;
    Handler handler;

    public SubscribeAdapter(int resId, Handler handler) {
        super(resId, null);
        this.resId = resId;
        this.handler = handler;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final CmsCircle item) {
        ImageView imageView_subscribe = baseViewHolder.getView(R.id.imageView_subscribe);
        TextView textView_title = baseViewHolder.getView(R.id.textView_title);
        textView_title.setText(item.getName());

        // The badge is hidden for every circle; this adapter makes no official check.
        baseViewHolder.setVisible(R.id.imageView_authority, false);

        // The circle icon is loaded with R.mipmap.view_icon_data_emtry passed as the resource
        // argument, not the avatar image used by the other adapters.
        ImageUtils.loadImgByPicassoPerson(mContext,
                item.getIcon(),
                R.mipmap.view_icon_data_emtry,
                imageView_subscribe);

        baseViewHolder.getView(R.id.linearLayout_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                message.what = 3;
                message.obj = item;
                // dispatchMessage runs the handler's handling at once on the clicking thread
                // instead of queuing the message.
                handler.dispatchMessage(message);

            }
        });
    }
}
