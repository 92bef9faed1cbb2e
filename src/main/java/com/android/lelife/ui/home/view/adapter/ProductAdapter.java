/*
 * Shows product rows and reports taps to the Handler given at construction. The image and the
 * content area each post a message with what 0 and the row's item as obj. They use sendMessage, so
 * the handler runs later on its own looper rather than inside the click.
 */
package com.android.lelife.ui.home.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

/**
 * 商品列表Adapter
 */

public class ProductAdapter extends BaseQuickAdapter<Object> {

    private List<Object> proList;
    Handler handler;
    /**
     * Starts with no rows. The layout is expected to contain the four ids that convert reads, and
     * two of them get click listeners.
     */
    public ProductAdapter(int layoutResId, Handler handler) {
        super(layoutResId, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        TextView textView_proName = baseViewHolder.getView(R.id.textView_proName);
        TextView textView_newPrice = baseViewHolder.getView(R.id.textView_newPrice);
        ImageView imageView_product = baseViewHolder.getView(R.id.imageView_product);
        LinearLayout linearLayout_content = baseViewHolder.getView(R.id.linearLayout_content);

        // Both listeners are set on every bind, so a recycled row reports its current item.
        imageView_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = o;
                handler.sendMessage(msg);
            }
        });
        linearLayout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = o;
                handler.sendMessage(msg);
            }
        });
    }
}
