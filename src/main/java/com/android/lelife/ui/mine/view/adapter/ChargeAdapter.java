package com.android.lelife.ui.mine.view.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.mine.model.bean.RechargeBean;
import com.android.lelife.utils.DateUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;
import java.util.Locale;

/**
 * Lists recharge records: a payment-method tag, the remark as title, the amount and the creation
 * time.
 */
public class ChargeAdapter extends BaseQuickAdapter<RechargeBean> {

    public ChargeAdapter(int layoutResId, List<RechargeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeBean item) {
        TextView chargeName = helper.getView(R.id.textView_chargeName);
        TextView chargeFee = helper.getView(R.id.textView_chargeFee);
        TextView chargeTime = helper.getView(R.id.textView_chargeTime);
        TextView payType = helper.getView(R.id.textView_payType);
        int rechargeType = item.getRechargeType();
        // Only recharge types 1 and 2 set a label and colour here; the tag is made visible on
        // every bind and hidden again for any other type.
        payType.setVisibility(View.VISIBLE);
        switch (rechargeType) {
            case 1:
                payType.setText("支付宝支付");
                payType.setBackground(ContextCompat.getDrawable(mContext, R.color.colorGaoDeBlue));
                break;
            case 2:
                payType.setText("微信支付");
                payType.setBackground(ContextCompat.getDrawable(mContext, R.color.colorDingDingGreen));
                break;
            default:
                payType.setVisibility(View.GONE);
                break;
        }

        chargeName.setText(item.getRemark());

        // The amount is in cents and is shown in yuan with two decimal places.
        chargeFee.setText("¥" + String.format(Locale.US, "%.2f", item.getAmount() / 100.0));
        chargeTime.setText(DateUtil.date2yyyyMMddHHmmss(item.getCreateTime()));
    }
}
