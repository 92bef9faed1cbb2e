/*
 * Fills each row of the attendance list from an AttendanceBean. It shows the class date, the name,
 * a start-end time cut to hour and minute, and the check-in address when there is one. Status 0
 * shows the clock-in button and statuses 1 to 4 show the checked-in badge instead. A tap on
 * clock-in is passed to the Handler given at construction as a CHECK_IN message carrying the row's
 * bean.
 */
package com.android.lelife.ui.university.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.university.model.bean.AttendanceBean;
import com.android.lelife.ui.university.view.activity.AttendanceListActivity;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class AttendanceAdapter extends BaseQuickAdapter<AttendanceBean>
{
    /**
     * Gets one message for each clock-in tap; the constructor stores it and the adapter does not
     * own or clear it.
     */
    Handler handler;

    public AttendanceAdapter(int layoutResId, List<AttendanceBean> data, Handler handler)
    {
        super(layoutResId, data);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AttendanceBean item)
    {
        final LinearLayout checkInSuccess = (LinearLayout) helper.getView(R.id.linearLayout_checkInSuccess); // 已签到
        LinearLayout linearLayout_address = (LinearLayout) helper.getView(R.id.linearLayout_address); // 签到地址

        TextView textView_createTime = (TextView) helper.getView(R.id.textView_createTime);
        TextView textView_className = (TextView) helper.getView(R.id.textView_className);
        TextView textView_classTime = (TextView) helper.getView(R.id.textView_classTime);
        TextView textView_classAddress = (TextView) helper.getView(R.id.textView_classAddress);
        final RelativeLayout clockIn = (RelativeLayout) helper.getView(R.id.relativeLayout_clockIn); // 签到
        TextView textView_address = (TextView) helper.getView(R.id.textView_address);
        textView_createTime.setText(DateUtil.date2yyyyMMdd(item.getClassDate()));

        String startTime = "";
        if (!StringUtils.isEmpty(item.getStartTime()))
        {
            // Keeps only the first two colon-separated parts, so "08:30:00" becomes "08:30"; a
            // value with no colon has no split[1].
            String[] split = item.getStartTime().split(":");
            startTime = split[0] + ":" + split[1];
        }
        String endTime = "";
        if (!StringUtils.isEmpty(item.getEndTime()))
        {
            String[] split = item.getEndTime().split(":");
            endTime = split[0] + ":" + split[1];
        }
        // Empty start and end times give just "-", and a missing end time gives something like
        // "08:30-".
        String time = startTime + "-" + endTime;

        textView_className.setText(item.getClassName());
        textView_classTime.setText(time);
        // Both branches set visibility because rows are recycled, so a row with no address must
        // hide a container that an earlier item may have shown.
        if (!StringUtils.isEmpty(item.getAttendanceAddress()))
        {
            linearLayout_address.setVisibility(View.VISIBLE);
            textView_address.setText(item.getAttendanceAddress());
        }
        else
        {
            linearLayout_address.setVisibility(View.GONE);
        }
        // The handler receives CHECK_IN with the bean as obj. The listener is reset on every bind,
        // so a recycled row reports its current item.
        clockIn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Message message = new Message();
                message.what = AttendanceListActivity.CHECK_IN;
                message.obj = item;
                handler.sendMessage(message);
            }
        });

        // Statuses 1 to 4 all show the success badge and differ only in their labels; a status
        // outside 0 to 4 matches no case, so the row keeps whatever visibility a recycled view had
        // from its last item.
        switch (item.getStatus())
        {
            case 0: // 未签到
                // Status 0 is the only case where the clock-in button is visible, so it is the
                // only row state that can send CHECK_IN.
                clockIn.setVisibility(View.VISIBLE);
                checkInSuccess.setVisibility(View.GONE);
                break;

            case 1: // 正常
                clockIn.setVisibility(View.GONE);
                checkInSuccess.setVisibility(View.VISIBLE);
                break;

            case 2: // 迟到
                clockIn.setVisibility(View.GONE);
                checkInSuccess.setVisibility(View.VISIBLE);
                break;

            case 3: // 早退
                clockIn.setVisibility(View.GONE);
                checkInSuccess.setVisibility(View.VISIBLE);
                break;

            case 4: // 请假
                clockIn.setVisibility(View.GONE);
                checkInSuccess.setVisibility(View.VISIBLE);
                break;
        }

    }
}
