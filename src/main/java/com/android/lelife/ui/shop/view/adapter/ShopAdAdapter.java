/*
 * Shows one image per Ad. A tap on that image reports to the supplied Handler as a JUMP_DETAIL
 * message carrying the Ad; the row binds no other content.
 */
package com.android.lelife.ui.shop.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.android.lelife.R;
import com.android.lelife.ui.shop.model.bean.Ad;
import com.android.lelife.ui.shop.view.activity.ShopAdActivity;
import com.android.lelife.utils.ImageUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class ShopAdAdapter extends BaseQuickAdapter<Ad> {

    Handler handler;

    public ShopAdAdapter(int layoutResId, Handler handler) {
        // Starts with no rows; the Ads are supplied later through the base adapter.
        super(layoutResId, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Ad item) {

        ImageView imageView_detail = helper.getView(R.id.imageView_detail);

        ImageUtils.loadImgByPicasso(mContext, item.getImgUrl(), imageView_detail);
        imageView_detail.setOnClickListener(v -> {
            Message msg = new Message();
            msg.what = ShopAdActivity.JUMP_DETAIL;
            msg.obj = item;
            // Delivered synchronously through dispatchMessage, so the receiver handles it inside
            // the click rather than on a later loop pass.
            handler.dispatchMessage(msg);
        });
    }
}
