/*
 * Binds each home-page category cell to its icon, loaded through the Picasso helper, and to its
 * name. A tap on the cell dispatches a Message with ShopHomeFragment.CATEGORY_SELECTED and the
 * category as obj. dispatchMessage calls the handler directly on the click thread instead of
 * queueing, so the receiver reacts before onClick returns.
 */
package com.android.lelife.ui.shop.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.shop.model.bean.MallCategory;
import com.android.lelife.ui.shop.view.fragment.ShopHomeFragment;
import com.android.lelife.utils.ImageUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class CategoryHomeAdapter extends BaseQuickAdapter<MallCategory> {
    Handler handler;

    public CategoryHomeAdapter(Handler handler) {
        // The layout is fixed, and the adapter starts with no data.
        super(R.layout.item_shop_home_category, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, MallCategory item) {
        ImageView imageView_home_category = (ImageView) helper.getView(R.id.iv_gridView_item);
        TextView tv_gridView_item = (TextView) helper.getView(R.id.tv_gridView_item);
        ImageUtils.loadImgByPicasso(mContext, item.getIcon(), imageView_home_category);
        tv_gridView_item.setText(item.getName());
        // Each bind replaces the listener, so a tap reports the item that the cell currently
        // shows.
        helper.getView(R.id.linearLayout_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.obj = item;
                message.what = ShopHomeFragment.CATEGORY_SELECTED;
                handler.dispatchMessage(message);
            }
        });
    }
}
