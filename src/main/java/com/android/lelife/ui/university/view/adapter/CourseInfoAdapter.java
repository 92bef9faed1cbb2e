/*
 * Fills each row of a course timetable from a CourseTableBean. It shows the weekday name, the
 * start and end times, the location as "partAddress,roomName" and the teacher, hiding the address
 * and teacher rows when their values are empty. It also hides the vertical connecting line on the
 * last row and shows it on all others. Each visibility is set in both branches, so recycled rows
 * are reset.
 */
package com.android.lelife.ui.university.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.university.model.bean.CourseTableBean;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class CourseInfoAdapter extends BaseQuickAdapter<CourseTableBean>
{
    public CourseInfoAdapter(int layoutResId, List<CourseTableBean> data)
    {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseTableBean item)
    {
        TextView textView_teacherName = (TextView) helper.getView(R.id.textView_teacherName);
        TextView textView_week = (TextView) helper.getView(R.id.textView_week);
        TextView textView_startTime = (TextView) helper.getView(R.id.textView_startTime);
        TextView textView_endTime = (TextView) helper.getView(R.id.textView_endTime);
        TextView textView_roomName = (TextView) helper.getView(R.id.textView_roomName);

        // Turns the numeric day into a label through getWeekName; a day outside 1 to 7 shows empty
        // text.
        textView_week.setText(getWeekName(item.getDayWeek()));
        textView_startTime.setText(item.getStartTime());
        textView_endTime.setText(item.getEndTime());
        // The text is set even when the room name is empty, because that case is handled by hiding
        // the whole address row below.
        textView_roomName.setText(item.getPartAddress() + "," + item.getRoomName());

        LinearLayout linearLayout_address = (LinearLayout) helper.getView(R.id.linearLayout_address);

        // Only the room name decides whether the address row is visible; an empty partAddress
        // alone does not hide it.
        if (StringUtils.isEmpty(item.getRoomName()))
        {
            linearLayout_address.setVisibility(View.GONE);
        }
        else
        {
            linearLayout_address.setVisibility(View.VISIBLE);
        }

        if (!StringUtils.isEmpty(item.getTeacherName()))
        {
            View linearLayout_teacherName = helper.getView(R.id.linearLayout_teacherName);
            linearLayout_teacherName.setVisibility(View.VISIBLE);
            textView_teacherName.setText(item.getTeacherName());
        }
        else
        {
            helper.getView(R.id.linearLayout_teacherName).setVisibility(View.GONE);
        }

        linearLayout_address.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        });

        // 最后一项隐藏竖线
        int position = helper.getAdapterPosition();
        // Compares the holder's adapter position with the last data index: with three items,
        // position 2 hides the line and positions 0 and 1 show it.
        if (position == (getData().size() - 1))
        {
            View linearLayout_vertical = helper.getView(R.id.linearLayout_vertical);
            linearLayout_vertical.setVisibility(View.GONE);
        }
        else
        {
            // Shows the line again explicitly, because a recycled view may last have been bound as
            // the final row with its line hidden.
            helper.getView(R.id.linearLayout_vertical).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps 1 to 7 to the Chinese labels for Monday through Sunday, so 1 is Monday and 7 is Sunday;
     * any other number, such as 0, returns an empty string.
     */
    private String getWeekName(int dayWeek)
    {
        String result = "";
        switch (dayWeek)
        {
            case 1:
                result = "周一";
                break;
            case 2:
                result = "周二";
                break;
            case 3:
                result = "周三";
                break;
            case 4:
                result = "周四";
                break;
            case 5:
                result = "周五";
                break;
            case 6:
                result = "周六";
                break;
            case 7:
                result = "周日";
                break;
        }
        return result;
    }
}
