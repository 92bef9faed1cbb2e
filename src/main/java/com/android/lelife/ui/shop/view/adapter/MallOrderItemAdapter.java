/*
 * Binds one order line to a row with its product image loaded through ImageUtils, name, combined
 * SKU text, quantity shown as "x" plus the count, and unit price formatted by NumberUtil.
 * MallOrderAdapter uses it as the nested list inside each order card.
 */
package com.android.lelife.ui.shop.view.adapter;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.shop.model.bean.MallOmsOrderItem;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class MallOrderItemAdapter extends BaseQuickAdapter<MallOmsOrderItem> {
    public MallOrderItemAdapter(int layoutResId, Handler handler) {
        super(layoutResId, null);
        this.handler = handler;
    }

    private Handler handler;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MallOmsOrderItem item) {
        ImageView imageView_icon = baseViewHolder.getView(R.id.simpleDraweeView_icon);

        TextView textView_goodsName = baseViewHolder.getView(R.id.textView_goodsName);
        TextView textView_count = baseViewHolder.getView(R.id.textView_count);
        TextView textView_price = baseViewHolder.getView(R.id.textView_price);
        TextView textView_sku = baseViewHolder.getView(R.id.textView_sku);
        ImageUtils.loadImgByPicasso(mContext, item.getProductPic(), imageView_icon);
        // Non-empty SKU parts are joined with "+". For example, "Red" and "XL" give "Red+XL".
        String skuValue = "";
        if (!StringUtils.isEmpty(item.getSp1())) {
            skuValue += item.getSp1();
        }
        if (!StringUtils.isEmpty(item.getSp2())) {
            // The "+" is added only when something precedes it. An empty Sp1 with Sp2 "XL" gives
            // "XL", and Sp1 "Red" with an empty Sp2 and Sp3 "L" gives "Red+L".
            skuValue += (skuValue.isEmpty() ? "" : "+") + item.getSp2();
        }
        if (!StringUtils.isEmpty(item.getSp3())) {
            skuValue += (skuValue.isEmpty() ? "" : "+") + item.getSp3();
        }
        textView_goodsName.setText(item.getProductName());
        // When all three parts are empty, the empty string is set, which clears any SKU text left
        // in a recycled row.
        textView_sku.setText(skuValue);
        textView_count.setText("x" + item.getProductQuantity());
        textView_price.setText(NumberUtil.getPrice(item.getProductPrice()) + "");
        imageView_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

}
