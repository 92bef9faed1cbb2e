/*
 * Read-only rows for a points-exchange order item: image, name with SKU, count, and a price line
 * that combines the promotion price with a points amount. The Handler is stored but this class
 * sends no message. The view fields hold only the current row's views, since convert overwrites
 * them on each call.
 */
package com.android.lelife.ui.shop.view.adapter;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.shop.model.bean.OrderItem;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class ExchangeOrderItemAdapter extends BaseQuickAdapter<OrderItem> {
    Handler handler;
    ImageView imageView_product;
    TextView textView_goodsName, textView_sku, textView_count, textView_unitPrice1;

    public ExchangeOrderItemAdapter(int layoutId, Handler handler) {
        super(layoutId, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderItem item) {
        imageView_product = (ImageView) helper.getView(R.id.imageView_product);
        textView_goodsName = (TextView) helper.getView(R.id.textView_goodsName);
        textView_sku = (TextView) helper.getView(R.id.textView_sku);
        textView_count = (TextView) helper.getView(R.id.textView_count);
        textView_unitPrice1 = (TextView) helper.getView(R.id.textView_unitPrice1);
        // The result has the form "兑换：¥<NumberUtil.getPrice of the promotion
        // price>+<usePointLimit>积分".
        String unit = "兑换：¥" + NumberUtil.getPrice(item.getPromotionPrice()) + "+" + item.getUsePointLimit() + "积分";
        textView_unitPrice1.setText(unit);
        TextView textView_exchangeCount = (TextView) helper.getView(R.id.textView_exchangeCount);
        // The same amount fills both the exchange count and, with an "x" prefix, the count view,
        // e.g. 2 gives "2" and "x2".
        textView_exchangeCount.setText(item.getAmount() + "");
        String goodsName = item.getProductName();
        // The SKU's "+" separators become spaces, and the SKU is appended straight after the name
        // with no separator, e.g. "Tea" and "Red+XL" give "TeaRed XL". textView_sku still shows
        // the raw SKU name.
        if (!StringUtils.isEmpty(item.getSkuName())) {
            goodsName = goodsName + item.getSkuName().replace("+", " ");
        }
        textView_goodsName.setText(goodsName);
        textView_count.setText("x" + item.getAmount());
        textView_sku.setText(item.getSkuName());
        String pic = item.getPic();
        ImageUtils.loadImgByPicasso(mContext, pic, imageView_product);
    }
}
