/*
 * Lists point records with a remark, a signed point amount in red and a formatted time. A row tap
 * sends the IncomeBean to the handler as PointsListActivity.DETAIL. Holders are marked
 * non-recyclable, so each position keeps its own view.
 */
package com.android.lelife.ui.edu.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.mine.model.bean.IncomeBean;
import com.android.lelife.ui.mine.view.activity.PointsListActivity;
import com.android.lelife.utils.DateUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class PointsAdapter extends BaseQuickAdapter<IncomeBean> {
    Handler handler;

    public PointsAdapter(int layoutResId,Handler handler) {
        super(layoutResId, null);
        this.handler=handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, final IncomeBean item) {
        helper.setIsRecyclable(false);
        TextView name = (TextView) helper.getView(R.id.textView_chargeName);
        TextView fee = (TextView) helper.getView(R.id.textView_chargeFee);
        TextView time = (TextView) helper.getView(R.id.textView_chargeTime);
        helper.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.obj = item;
                msg.what = PointsListActivity.DETAIL;
                handler.dispatchMessage(msg);
            }
        });
        // Only positive amounts get a "+" prefix. For example, 5 shows as "+5", -3 as "-3" and 0
        // as "0".
        fee.setText(""+item.getPoints());
        if(item.getPoints()>0){
            fee.setText("+"+item.getPoints());
        }
        // The color is the same red for every sign, so the prefix alone tells gains from spends.
        fee.setTextColor(ContextCompat.getColor(mContext,R.color.colorMainTitleRed));
        name.setText(item.getRemark());
        // createTime is formatted by DateUtil.date2yyyyMMddHHmmss.
        time.setText(DateUtil.date2yyyyMMddHHmmss(item.getCreateTime()));
    }
}
