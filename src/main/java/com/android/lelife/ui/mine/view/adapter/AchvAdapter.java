/*
 * Fills one row per AchvBean with its remark, its signed achievement amount and its creation time,
 * all in the same orange color.
 */
package com.android.lelife.ui.mine.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.mine.model.bean.AchvBean;
import com.android.lelife.ui.mine.view.activity.AchvListActivity;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.NumberUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

/**
 * One achievement entry per row. A row tap hands the item to the handler as DETAIL through
 * dispatchMessage, which runs it at once on the clicking thread without queueing.
 */
public class AchvAdapter extends BaseQuickAdapter<AchvBean> {
    Handler handler;

    public AchvAdapter(int layoutResId, Handler handler) {
        // The list starts with no data; the screen supplies items later.
        super(layoutResId, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, AchvBean item) {
        // Holders are not recycled, so each row keeps its own views and the listener bound to its
        // own item.
        helper.setIsRecyclable(false);
        TextView chargeName = (TextView) helper.getView(R.id.textView_chargeName);
        TextView chargeFee = (TextView) helper.getView(R.id.textView_chargeFee);
        TextView chargeTime = (TextView) helper.getView(R.id.textView_chargeTime);

        // Zero or positive amounts get a plus sign, so 0 shows + before getPrice(0); negative or
        // null amounts are shown exactly as getPrice formats them.
        if (null != item.getAchievement() && item.getAchievement() >= 0) {
            chargeFee.setText("+" + NumberUtil.getPrice(item.getAchievement()));
        } else {
            chargeFee.setText("" + NumberUtil.getPrice(item.getAchievement()));
        }

        helper.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                message.what = AchvListActivity.DETAIL;
                message.obj = item;
                handler.dispatchMessage(message);
            }
        });
        // The color is the same whatever the sign.
        chargeFee.setTextColor(ContextCompat.getColor(mContext, R.color.colorDeDaoOrange));
        chargeName.setText(item.getRemark());
        chargeTime.setText(DateUtil.date2yyyyMMddHHmmss(item.getCreateTime()));
    }
}
