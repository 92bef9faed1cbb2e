/*
 * Binds the items of an exchange order: the product image, name, SKU text, quantity and the
 * cash-plus-points price. A row tap sends the item's order id to the handler as
 * ExchangeDetailActivity.DETAIL. The layout id comes from the caller, but the views are looked up
 * by fixed ids, so any layout given must contain all of them.
 */
package com.android.lelife.ui.edu.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.edu.view.activity.ExchangeDetailActivity;
import com.android.lelife.ui.shop.model.bean.MallOmsOrderItem;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

/**
 * 兑换订单详情项目适配器
 */
public class ExchangeDetailItemAdapter extends BaseQuickAdapter<MallOmsOrderItem> {

    public ExchangeDetailItemAdapter(int layoutResId,Handler handler) {
        super(layoutResId, null);
        this.handler = handler;
    }

    Handler handler;
    @Override
    protected void convert(BaseViewHolder helper, final MallOmsOrderItem item) {
        // These views are kept in fields that each bind overwrites, so they only hold the views of
        // the row bound last.
        imageView_product=helper.getView(R.id.imageView_product);
        textView_goodsName=helper.getView(R.id.textView_goodsName);
        textView_sku=helper.getView(R.id.textView_sku);
        textView_count=helper.getView(R.id.textView_count);
        textView_unitPrice1=helper.getView(R.id.textView_unitPrice1);
        // The exchange price joins real amount and points. For example, if getPrice gives "5.00"
        // and the integration amount is 20, the text is "兑换：¥5.00+20积分".
        textView_unitPrice1.setText("兑换：¥"+NumberUtil.getPrice(item.getRealAmount())+"+"+item.getIntegrationAmount()+"积分");
        TextView textView_exchangeCount=helper.getView(R.id.textView_exchangeCount);
        // Quantity is shown twice: as plain text here, and with an "x" prefix below. For example,
        // 2 gives "2" and "x2".
        textView_exchangeCount.setText(item.getProductQuantity()+"");

        textView_goodsName.setText(item.getProductName());
        textView_count.setText("x"+item.getProductQuantity());
        // The SKU joins the non-empty sp1 to sp3 with "+". For example, "Red" and "XL" give
        // "Red+XL". With sp1 empty and sp2 "XL", the text is "XL".
        String sku="";
        String sp1=item.getSp1();
        String sp2=item.getSp2();
        String sp3=item.getSp3();
        if(!StringUtils.isEmpty(sp1)){
            sku+=sp1;
        }
        if(!StringUtils.isEmpty(sp2)){
            sku+=(sku.length()>0?"+":"")+sp2;
        }
        if(!StringUtils.isEmpty(sp3)){
            sku+=(sku.length()>0?"+":"")+sp3;
        }
        textView_sku.setText(sku);
        String url=item.getProductPic();
        ImageUtils.loadImgByPicasso(mContext,url,imageView_product);
        helper.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = ExchangeDetailActivity.DETAIL;
                // The order id is sent, not the item, as DETAIL.
                msg.obj = item.getOrderId();
                handler.dispatchMessage(msg);
            }
        });
    }
    /**
     * These fields only hold views between lookup and use inside convert. Nothing else reads them.
     */
    ImageView imageView_product;
    TextView textView_goodsName;
    TextView textView_sku;
    TextView textView_count;
    TextView textView_unitPrice1;
}
