/*
 * Binds CourseTableBean items into BaseQuickAdapter rows showing a course's name, weekday, time
 * span, place and teacher. The adapter starts with no data, so rows appear only once the caller
 * supplies a list. The handler given at construction receives a NAVI message when a row's address
 * is tapped. The layout passed in must contain every view id that convert looks up.
 */
package com.android.lelife.ui.university.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.ui.university.model.bean.CourseTableBean;
import com.android.lelife.ui.university.view.activity.CourseTableActivity;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

/**
 * 课程适配器
 */
public class CourseTableSubAdapter extends BaseQuickAdapter<CourseTableBean> {

    Handler handler;

    public CourseTableSubAdapter(int layoutResId, Handler handler) {
        super(layoutResId, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CourseTableBean item) {

            TextView textView_className = (TextView) helper.getView(R.id.textView_className);
            TextView textView_week = (TextView) helper.getView(R.id.textView_week);
            TextView textView_startTime = (TextView) helper.getView(R.id.textView_startTime);
            TextView textView_endTime = (TextView) helper.getView(R.id.textView_endTime);
            TextView textView_roomName = (TextView) helper.getView(R.id.textView_roomName);
            LinearLayout linearLayout_address = (LinearLayout) helper.getView(R.id.linearLayout_address);
            LinearLayout linearLayout_teacherName = (LinearLayout) helper.getView(R.id.linearLayout_teacherName);
            TextView textView_teacherName = (TextView) helper.getView(R.id.textView_teacherName);

            textView_className.setText(item.getClassName());
            textView_week.setText(getWeekName(item.getDayWeek()));
            textView_startTime.setText(item.getStartTime());
            textView_endTime.setText(item.getEndTime());

            // The part address is parsed from the schoolPart JSON and written back onto the bean
            // before the room text is built from it.
            if (!StringUtils.isEmpty(item.getSchoolPart())) {
                JSONObject jsonObject = JSONObject.parseObject(item.getSchoolPart());
                item.setPartAddress(jsonObject.getString("partAddress"));
            }
            textView_roomName.setText(item.getPartAddress()+"," +  item.getRoomName());

            // Without a room name the address row is hidden, and the NAVI tap target goes with it.
            if (StringUtils.isEmpty(item.getRoomName())) {
                linearLayout_address.setVisibility(View.GONE);
            } else {
                linearLayout_address.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(item.getTeacherName())) {
                linearLayout_teacherName.setVisibility(View.VISIBLE);
                textView_teacherName.setText(item.getTeacherName());
            } else {
                linearLayout_teacherName.setVisibility(View.GONE);
            }
            // NAVI carries the tapped CourseTableBean, matching the code CourseTableAdapter
            // sends for its address row.
            linearLayout_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Message mm = new Message();
                    mm.obj = item;
                    mm.what = CourseTableActivity.NAVI;
                    handler.sendMessage(mm);
                }
            });

            // Only the last row hides linearLayout_vertical. With three items, position 2 hides it
            // and positions 0 and 1 show it.
            if (helper.getAdapterPosition() == getData().size() - 1) {
                helper.getView(R.id.linearLayout_vertical).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.linearLayout_vertical).setVisibility(View.VISIBLE);
            }
    }

    /**
     * Same mapping as CourseTableAdapter: 5 gives 周五, while 0 or 8 give an empty string.
     */
    private String getWeekName(int week) {
        String weekName = "";
        switch (week) {
            case 1:
                weekName = "周一";
                break;
            case 2:
                weekName = "周二";
                break;
            case 3:
                weekName = "周三";
                break;
            case 4:
                weekName = "周四";
                break;
            case 5:
                weekName = "周五";
                break;
            case 6:
                weekName = "周六";
                break;
            case 7:
                weekName = "周日";
                break;
        }
        return weekName;
    }

}
