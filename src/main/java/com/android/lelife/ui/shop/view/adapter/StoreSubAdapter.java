/*
 * Keeps a layout id and a Handler like the other store adapters and starts with no rows. Its
 * convert binds no data, so each row appears exactly as inflated from the layout.
 */
package com.android.lelife.ui.shop.view.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import com.android.lelife.ui.shop.model.bean.MallStore;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class StoreSubAdapter extends BaseQuickAdapter<MallStore> {

    private Handler handler;

    public StoreSubAdapter(int layoutResId, Handler handler) {
        super(layoutResId, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MallStore item) {

    }

    private void initItemView(RecyclerView recyclerView_products, List<String> products, MallStore item) {
    }
}
