/*
 * Builds one status sentence per leave record and turns a row tap into a message for the handler
 * given at construction. convert formats the creation time with DateUtil, turns the numeric leave
 * type into a label with getLeaveType, and then chooses between two wordings by the number of
 * days.
 */
package com.android.lelife.ui.university.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.university.model.bean.LeaveBean;
import com.android.lelife.ui.university.view.activity.LeaveListActivity;
import com.android.lelife.utils.DateUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

/**
 * Binds one leave record per row. A row tap sends LeaveListActivity.DETAIL to the supplied
 * handler, with the record as obj.
 */
public class LeaveAdapter extends BaseQuickAdapter<LeaveBean> {
    /**
     * Shared by every row's click listener. It must be non-null before any row is tapped.
     */
    private Handler handler;
    public LeaveAdapter(int layoutResId, List<LeaveBean> dataList,Handler handler) {
        super(layoutResId, dataList);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder holder, final LeaveBean item) {

        //单个item界面逻辑
        TextView textView1 = holder.getView(R.id.leave_desc);
        String time = DateUtil.date2yyyyMMddHHmmss(item.getCreateTime());
        int days = item.getLeaveDay();
        String type = getLeaveType(item.getLeaveType());
        // Requests of 60 days or more get the wording saying the request waits for school review,
        // and shorter ones get the wording saying the leave succeeded. For example, 59 days reads
        // as granted and 60 days reads as pending.
        if(days>= 60){
            textView1.setText("您于" + time + "申请" + type + days + "天,申请已提交校方，正等待校方审核!");
        }else {
            textView1.setText("您于" + time + "申请" + type + days + "天,已请假成功!");

        }
        // The listener is set again on every bind, so a recycled row view sends its current item
        // and not the item it showed before.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sendMessage queues the message on the handler's looper, so the activity handles
                // it after onClick returns.
                Message message = new Message();
                message.what = LeaveListActivity.DETAIL;
                message.obj = item;
                handler.sendMessage(message);
            }
        });
    }
    //1-事假;2-病假;3-丧假;4-婚假;5-产假;6-年假7-公休；8-调休
    private String getLeaveType(int leaveType){
        // Codes 1 to 8 map to the labels listed above. Any other code, including 0 or a negative
        // value, falls through to the catch-all label.
        switch(leaveType){
            case 1:
                return "事假";
            case 2:
                return "病假";
            case 3:
                return "丧假";
            case 4:
                return "婚假";
            case 5:
                return "产假";
            case 6:
                return "年假";
            case 7:
                return "公休";
            case 8:
                return "调休";
        }
        return "其他";
    }
}
