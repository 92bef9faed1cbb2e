/*
 * Fills each BillBean row with its order content, an amount whose sign and color are chosen by
 * bill type, and its creation time. A tap passes the bill to the handler as BILL_DETAIL through
 * dispatchMessage, which handles it at once inside the click.
 */
package com.android.lelife.ui.mine.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.mine.model.bean.BillBean;
import com.android.lelife.ui.mine.view.activity.BillListActivity;
import com.android.lelife.utils.DateUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class BillAdapter extends BaseQuickAdapter<BillBean> {
    Handler handler;

    public BillAdapter(int layoutResId, Handler handler) {
        super(layoutResId, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, BillBean item) {
        // Holders are not recycled, so a row whose type sets no text never shows an amount left by
        // another bill.
        helper.setIsRecyclable(false);
        TextView chargeName = (TextView) helper.getView(R.id.textView_chargeName);
        TextView chargeFee = (TextView) helper.getView(R.id.textView_chargeFee);
        TextView chargeTime = (TextView) helper.getView(R.id.textView_chargeTime);

        // Type 1 is shown as money out, black with a minus sign; types 2 to 5 as money in, orange
        // with a plus, so type 3 shows + then the amount. Any other type sets neither text nor
        // color, leaving the layout's defaults.
        switch (item.getBillType()) {
            case 1:
                chargeFee.setText("-" + item.getAmount());
                chargeFee.setTextColor(ContextCompat.getColor(mContext, R.color.colorBillBlack));
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                chargeFee.setText("+" + item.getAmount());
                chargeFee.setTextColor(ContextCompat.getColor(mContext, R.color.colorDeDaoOrange));
                break;
        }
        chargeName.setText(item.getOrderContent());
        chargeTime.setText(DateUtil.date2yyyyMMddHHmmss(item.getCreateTime()));
        helper.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                message.obj = item;
                message.what = BillListActivity.BILL_DETAIL;
                handler.dispatchMessage(message);
            }
        });
    }
}
