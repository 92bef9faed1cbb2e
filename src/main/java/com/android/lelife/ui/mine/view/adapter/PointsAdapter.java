/*
 * Shows points records, each with content text, creation time and a points value in orange. A tap
 * on the content area goes to the screen's handler with the IncomeBean under
 * PointsListActivity.DETAIL.
 */
package com.android.lelife.ui.mine.view.adapter;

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

    public PointsAdapter(int layoutResId, Handler handler) {
        // Starts with null data; the list is supplied later through the base adapter.
        super(layoutResId, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, final IncomeBean item) {
        // Rows are not recycled, so each listener stays bound to the item it captured.
        helper.setIsRecyclable(false);

        TextView chargeName = helper.getView(R.id.textView_chargeName);
        TextView chargeFee = helper.getView(R.id.textView_chargeFee);
        TextView chargeTime = helper.getView(R.id.textView_chargeTime);

        helper.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.obj = item;
                message.what = PointsListActivity.DETAIL;
                // Delivered with dispatchMessage, so the handler runs synchronously inside
                // onClick.
                handler.dispatchMessage(message);
            }
        });

        // The points value always follows a fixed "+", for example 30 becomes "+30"; unlike
        // IncomeAdapter there is no sign check.
        chargeFee.setText("+" + item.getPoints());
        chargeFee.setTextColor(ContextCompat.getColor(mContext, R.color.colorDeDaoOrange));
        chargeName.setText(item.getContent());
        chargeTime.setText(DateUtil.date2yyyyMMddHHmmss(item.getCreateTime()));
    }
}
