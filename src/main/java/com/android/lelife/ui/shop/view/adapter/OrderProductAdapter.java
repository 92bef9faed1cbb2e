/*
 * Shows the line items of an existing order as read-only rows and reports a tap on a row's content
 * to the host handler. Each row shows the name, a "+"-joined spec string, the quantity, the price
 * and the image. A tap sends what 1 with the item as obj.
 */
package com.android.lelife.ui.shop.view.adapter;

import android.os.Handler;
import android.os.Message;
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

public class OrderProductAdapter extends BaseQuickAdapter<MallOmsOrderItem> {

    /**
     * Receives the row-tap message, handled synchronously through dispatchMessage.
     */
    Handler handler;
    public OrderProductAdapter(int layoutResId, Handler handler) {
        super(layoutResId, null);
        this.handler = handler;
    }


    @Override
    protected void convert(BaseViewHolder holder, MallOmsOrderItem item) {

        ImageView imageView_product = holder.getView(R.id.imageView_product);
        TextView textView_productName = holder.getView(R.id.textView_goodsName);
        TextView textView_num = holder.getView(R.id.textView_count);

        TextView textView_price = holder.getView(R.id.textView_price);
        TextView textView_sku = holder.getView(R.id.textView_sku);
        textView_productName.setText(item.getProductName());

        // Joins the non-empty specs sp1 to sp3 with "+", placing a separator only after existing
        // text. Empty sp1 with "Red" and "L" gives "Red+L". An order with no specs shows empty
        // text.
        StringBuffer sb = new StringBuffer();
        if (!StringUtils.isEmpty(item.getSp1())) {
            sb.append(item.getSp1());
        }
        if (!StringUtils.isEmpty(item.getSp2())) {
            sb.append((sb.length() > 0 ? "+" : "") + item.getSp2());
        }
        if (!StringUtils.isEmpty(item.getSp3())) {
            sb.append((sb.length() > 0 ? "+" : "") + item.getSp3());
        }

        textView_sku.setText(sb.toString());
        textView_num.setText("x" + item.getProductQuantity());

        textView_price.setText(NumberUtil.getPrice(item.getProductPrice())+"");
        String pic = item.getProductPic();
        ImageUtils.loadImgByPicasso(mContext, pic, imageView_product);
        // The listener captures this bind's item, so a tap reports the item that was bound to the
        // view most recently.
        holder.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = item;
                handler.dispatchMessage(msg);
            }
        });
    }
}
