/*
 * Shows promotion products in the fixed item_shop_promotion layout: name, current price,
 * struck-through original price, sold count and a rounded image. Tapping a row sends message what
 * 32 with the product as obj to the host handler.
 */
package com.android.lelife.ui.shop.view.adapter;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.shop.model.bean.MallProduct;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.NumberUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class PromotionProductAdapter extends BaseQuickAdapter<MallProduct> {

    Handler handler;
    public PromotionProductAdapter(Handler handler) {
        super(R.layout.item_shop_promotion, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder holder, MallProduct item) {

        ImageView imgview_product = holder.getView(R.id.imageView_product);
        TextView nameTv = holder.getView(R.id.textView_productName);
        TextView priceTv = holder.getView(R.id.textView_price);
        TextView saleCountTv = holder.getView(R.id.textView_sale);
        TextView originalPriceView = holder.getView(R.id.textView_orginalPrice);

        nameTv.setText(item.getName());
        // Both prices get a "¥" prefix after NumberUtil.getPrice formats them.
        priceTv.setText("¥" + NumberUtil.getPrice(item.getPrice()));
        originalPriceView.setText("¥" + NumberUtil.getPrice(item.getOriginalPrice()));
        // setFlags replaces all the paint's flags, so only strike-through and anti-aliasing stay
        // set on this view.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        ImageUtils.loadImgByGlideWithCorner(mContext, item.getPic(), imgview_product, 15);
        // The sold count shown is getVirtualSale, wrapped in the "已售：" and "件" labels.
        saleCountTv.setText("已售：" + item.getVirtualSale() + "件");


        // The whole row is the tap target. The listener captures this bind's product.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.obj = item;
                message.what = 32;
                handler.dispatchMessage(message);
            }
        });

    }
}
