/*
 * Shows the details of one timetable entry that arrives as a Serializable SchoolTable under the
 * "objKey" extra. initView sets the title and reads that entry. initData copies its class,
 * teachers, weekday, times and room into the bound text views, using getWeekName to turn the day
 * number into a label. When no entry arrived, the views are left unfilled.
 */
package com.android.lelife.ui.university.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.university.model.bean.SchoolTable;
import com.android.lelife.utils.StringUtils;

import butterknife.BindView;

public class SchoolTableInfoActivity extends BaseActivity {

    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;

    @BindView(R.id.textView_className)
    TextView textView_className;
    @BindView(R.id.textView_teacherName)
    TextView textView_teacherName;
    @BindView(R.id.textView_week)
    TextView textView_week;
    @BindView(R.id.textView_startTime)
    TextView textView_startTime;
    @BindView(R.id.textView_endTime)
    TextView textView_endTime;
    @BindView(R.id.textView_roomName)
    TextView textView_roomName;

    /**
     * The entry stays null when the extras are missing or hold no "objKey"; initData checks for
     * that before reading it.
     */
    SchoolTable schoolTable;

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);

        //头标题
        textView_title.setText("课程明细");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The key must match the one SchoolTableActivity uses when it sends an entry.
            schoolTable = (SchoolTable) bundle.getSerializable("objKey");
        }
    }

    @Override
    public void initListener() {
        //返回监听
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The teacher line adds the assistant only when one is set; for example, teacher "X" with
        // assistant "Y" shows "X Y", and an empty assistant shows just "X".
        if (schoolTable != null) {
            textView_className.setText(schoolTable.getClassName());
            String teacherName = schoolTable.getTeacherName();
            if (!StringUtils.isEmpty(schoolTable.getAssistantName()))
                teacherName = teacherName + " " + schoolTable.getAssistantName();
            textView_teacherName.setText(teacherName);
            textView_week.setText(getWeekName(schoolTable.getDayWeek()));
            textView_startTime.setText(schoolTable.getStartTime());
            textView_endTime.setText(schoolTable.getEndTime());
            // The part address and the room are joined with a middle dot, for example "P" and "R"
            // give "P·R".
            textView_roomName.setText(schoolTable.getPartAddress() + "·" + schoolTable.getRoomName());
            // Making the room text selectable lets the user copy the location.
            textView_roomName.setTextIsSelectable(true);
        }
    }

    /**
     * Maps 1 to "周一" through 7 to "周日", matching the 1–7 weekday codes of the list screen's
     * filter. Any other value, such as 0 or 8, returns an empty string.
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

    @Override
    public int getContentView() {
        return R.layout.activity_schooltable_info;
    }
}
