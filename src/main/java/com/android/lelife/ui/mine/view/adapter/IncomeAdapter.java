/*
 * Renders income history rows in one of two modes chosen at construction. A non-zero incomeType
 * shows money amounts formatted by NumberUtil.getPrice, and zero or null shows point counts.
 * Non-negative values get a leading "+", and negative values keep their own sign. A tap on the
 * content area hands the IncomeBean to the activity's handler under IncomeListActivity.DETAIL, and
 * rows whose status is 0 are drawn in grey.
 */
package com.android.lelife.ui.mine.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.mine.model.bean.IncomeBean;
import com.android.lelife.ui.mine.view.activity.IncomeListActivity;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.NumberUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class IncomeAdapter extends BaseQuickAdapter<IncomeBean> {

    /**
     * Mode switch: 0 or null means points, and any other value means money.
     */
    Integer incomeType = 0;
    Handler handler;

    public IncomeAdapter(int layoutResId, Handler handler, Integer incomeType) {
        // Starts with no data; rows appear only once the base adapter is given a list.
        super(layoutResId, null);
        this.handler = handler;
        this.incomeType = incomeType;
    }

    @Override
    protected void convert(BaseViewHolder helper, final IncomeBean incomeBean) {
        // Rows are not recycled, so each listener stays tied to the IncomeBean it captured.
        helper.setIsRecyclable(false);

        TextView chargeName = helper.getView(R.id.textView_chargeName);
        TextView chargeFee = helper.getView(R.id.textView_chargeFee);
        TextView chargeTime = helper.getView(R.id.textView_chargeTime);

        Long fee = 0L;
        // Example: incomeType 1 with amount 1500 shows "+" followed by getPrice(1500), while
        // incomeType 0 with points -20 shows "-20".
        if (incomeType != null && incomeType.intValue() != 0) {
            if (incomeBean.getAmount() != null && incomeBean.getAmount() >= 0L) {
                fee = incomeBean.getAmount();
                chargeFee.setText("+" + NumberUtil.getPrice(fee));
            } else {
                fee = incomeBean.getAmount();
                chargeFee.setText(NumberUtil.getPrice(fee) + "");
            }
        } else {
            if (incomeBean.getPoints() >= 0)
                chargeFee.setText("+" + incomeBean.getPoints());
            else
                chargeFee.setText(incomeBean.getPoints() + "");
        }

                helper.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message message = new Message();
                        message.what = IncomeListActivity.DETAIL;
                        message.obj = incomeBean;
                        // dispatchMessage runs the handler's handling at once, inside this click,
                        // rather than queuing it as sendMessage would.
                        handler.dispatchMessage(message);
                    }
                });

        // Orange is applied on every bind before the status check. Only status 0 overrides it with
        // grey, and any other or null status keeps orange.
        chargeFee.setTextColor(ContextCompat.getColor(mContext, R.color.colorDeDaoOrange));
        chargeName.setText(incomeBean.getRemark());
        chargeTime.setText(DateUtil.date2yyyyMMddHHmmss(incomeBean.getCreateTime()));
        if (incomeBean.getStatus() != null && incomeBean.getStatus().intValue() == 0) {
            chargeName.setTextColor(ContextCompat.getColor(mContext, R.color.colorGapGray));
            chargeFee.setTextColor(ContextCompat.getColor(mContext, R.color.colorGapGray));
            chargeTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGapGray));
        }
    }
}
