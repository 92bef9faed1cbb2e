/*
 * Binds flash-sale product cards: name, promotion price, struck-through original price and a
 * rounded image. A FlashProgressBar on each card has the promotion count as its max and the
 * virtual sale count as its progress, and is labeled with NumberUtil.getPercent of the two. A tap
 * anywhere on the card dispatches code 33 with the item; the handler runs synchronously before
 * onClick returns.
 */
package com.android.lelife.ui.shop.view.adapter;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.shop.model.bean.SmsFlashPromotionProductRelation;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.widget.FlashProgressBar;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class FlashProductAdapter extends BaseQuickAdapter<SmsFlashPromotionProductRelation> {
    Handler handler;

    public FlashProductAdapter(Handler handler) {
        super(R.layout.item_shop_flash, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, SmsFlashPromotionProductRelation item) {
        ImageView imageView_product = (ImageView) helper.getView(R.id.imageView_product);
        TextView textView_productName = (TextView) helper.getView(R.id.textView_productName);
        TextView textView_price = (TextView) helper.getView(R.id.textView_price);
        FlashProgressBar flashProgressBar = (FlashProgressBar) helper.getView(R.id.flashbar);
        TextView textView_orginalPrice = (TextView) helper.getView(R.id.textView_orginalPrice);
        textView_productName.setText(item.getName());
        textView_price.setText("¥" + NumberUtil.getPrice(item.getFlashPromotionPrice()));
        textView_orginalPrice.setText("¥" + NumberUtil.getPrice(item.getOriginalPrice()));
        // setFlags replaces the paint flags with strike-through plus anti-alias rather than adding
        // to the flags already set.
        textView_orginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
        // The corner value 15 is passed straight to the Glide helper.
        ImageUtils.loadImgByGlideWithCorner(mContext, item.getPic(), imageView_product, 15);
        flashProgressBar.setMax(item.getFlashPromotionCount());
        // getVirtualSale returns an object (intValue is called on it), so a null sale count throws
        // NullPointerException here.
        flashProgressBar.setProgress(item.getVirtualSale().intValue());

        Integer percent = NumberUtil.getPercent(item.getVirtualSale(), item.getFlashPromotionCount());

        // Logs the percentage at error level on every bind.
        LogUtils.e("销量百分比:" + percent);
        flashProgressBar.setText(percent);

        // The listener sits on the row's root view, so a tap anywhere in the card that no child
        // view consumes reports the item.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.obj = item;
                msg.what = 33;
                handler.dispatchMessage(msg);
            }
        });
    }
}
