/*
 * Binds each MemberPayBean to a row showing the member's name and phone, the fee, insurance and
 * total, each prefixed with "¥", and a text label for the order status.
 */
package com.android.lelife.ui.veteran.view.adapter;

import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.veteran.model.bean.MemberPayBean;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class MemberPayAdapter extends BaseQuickAdapter<MemberPayBean> {
    public MemberPayAdapter(int layoutResId, List<MemberPayBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MemberPayBean item) {
        TextView textView_cname = holder.getView(R.id.textView_cname);
        TextView textView_tel = holder.getView(R.id.textView_tel);
        TextView textView_fee = holder.getView(R.id.textView_fee);
        TextView textView_insurance = holder.getView(R.id.textView_insurance);
        TextView textView_orderStatus = holder.getView(R.id.textView_orderStatus);
        TextView textView_totalAmount = holder.getView(R.id.textView_totalAmount);
        textView_fee.setText("¥" + item.getFee());
        textView_insurance.setText("¥" + item.getInsurance());
        textView_totalAmount.setText("¥" + item.getTotalFee());
        textView_cname.setText(item.getMemberName());
        textView_tel.setText(item.getMemberPhone());
        // Status 0 is shown as unpaid, 1 as paid and 2 as cancelled, the same mapping
        // PayRecordAdapter uses; any other value leaves the label with whatever text the row had
        // before, because nothing here clears it.
        switch (item.getOrderStatus()) {
            case 0:
                textView_orderStatus.setText("未付款");
                break;
            case 1:
                textView_orderStatus.setText("已付款");
                break;
            case 2:
                textView_orderStatus.setText("已取消");
                break;
        }
    }
}
