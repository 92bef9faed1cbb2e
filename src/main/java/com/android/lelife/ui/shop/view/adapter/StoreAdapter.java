/*
 * Renders each MallStore as a row with its name, a three-column grid of product pictures and a
 * divider. The grid is driven by a fresh StoreProductPicAdapter for each bind, which shares this
 * adapter's Handler. As a result, a tap on a picture and a tap on the row both send what 0
 * carrying the same MallStore.
 */
package com.android.lelife.ui.shop.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.shop.model.bean.MallStore;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends BaseQuickAdapter<MallStore> {

    private Handler handler;

    public StoreAdapter(int layoutResId, Handler handler) {
        super(layoutResId, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MallStore item) {
        ImageView imageView_store = helper.getView(R.id.imageView_store);
        TextView textView_storeName = helper.getView(R.id.textView_storeName);
        RecyclerView recyclerView_products = helper.getView(R.id.recyclerView_products);
        textView_storeName.setText(item.getStoreName());
        item.getProductArray();
        // The picture grid shows getPicList, one cell per URL string.
        initItemView(recyclerView_products, item.getPicList(), item);
        View linearLayout_content = helper.getView(R.id.linearLayout_content);
        linearLayout_content.setOnClickListener(v -> {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = item;
                // sendMessage queues the message, so the receiver handles it later on the
                // Handler's own thread rather than inside the click.
                handler.sendMessage(msg);
            }
        );
        // The last row hides its vertical divider; with four stores, position 3 equals size 4
        // minus 1. The else branch restores the divider, because a recycled view may still carry
        // the hidden state from an earlier last row.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            View linearLayout_vertical = helper.getView(R.id.linearLayout_vertical);
            linearLayout_vertical.setVisibility(View.GONE);
        } else {
            helper.getView(R.id.linearLayout_vertical).setVisibility(View.VISIBLE);
        }

    }

    private void initItemView(RecyclerView recyclerView_products, List<String> products, MallStore item) {
        // A new nested adapter is built every time a row binds, so the grid never keeps pictures
        // from a store bound earlier to the same view.
        StoreProductPicAdapter itemAdapter = new StoreProductPicAdapter(R.layout.item_shop_store_product, handler);
        itemAdapter.setMallStore(item);
        recyclerView_products.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView_products.setAdapter(itemAdapter);
        // A null picture list becomes an empty list and gives an empty grid.
        itemAdapter.setNewData(products==null?new ArrayList<>():products);
        itemAdapter.notifyDataSetChanged();
    }
}
