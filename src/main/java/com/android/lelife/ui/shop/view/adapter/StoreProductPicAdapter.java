/*
 * Shows product picture URLs as rounded images inside a store row. Every picture tap sends what 0
 * with the MallStore set through setMallStore, not the tapped URL. setMallStore must therefore be
 * called before any tap, as StoreAdapter does right after construction.
 */
package com.android.lelife.ui.shop.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.android.lelife.R;
import com.android.lelife.ui.shop.model.bean.MallStore;
import com.android.lelife.utils.ImageUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class StoreProductPicAdapter extends BaseQuickAdapter<String> {

    Handler handler;
    MallStore mallStore;
    public void setMallStore(MallStore mallStore) {
        this.mallStore = mallStore;
    }

    public StoreProductPicAdapter(int layoutResId, Handler handler) {
        super(layoutResId, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {

        ImageView imageView_product = helper.getView(R.id.imageView_product);
        ImageUtils.loadImgByPicassoWithCircleCorner(mContext, item, imageView_product);
        imageView_product.setOnClickListener(v -> {
            // With no Handler, taps are ignored.
            if (handler == null) return;
            Message msg = new Message();
            msg.what = 0;
            msg.obj = mallStore;
            handler.sendMessage(msg);
        });
    }
}
