/*
 * Lists schools, one row each, showing the school name, a tappable course-table area and a nested
 * list of that school's course-table entries. convert binds the name, wires the tap to send
 * COURSE_TABLE with the school bean, and then calls initItemView. initItemView gives the inner
 * RecyclerView a new CourseTableSubAdapter that shares this adapter's handler. The constructor
 * passes null as the initial data to the base adapter.
 */
package com.android.lelife.ui.university.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.university.model.bean.CourseTableBean;
import com.android.lelife.ui.university.model.bean.SchoolCourseBean;
import com.android.lelife.ui.university.view.activity.CourseTableActivity;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SchoolCourseAdapter extends BaseQuickAdapter<SchoolCourseBean> {

    /**
     * Holds only the sub-adapter made by the most recent convert call, because each bind replaces
     * it.
     */
    CourseTableSubAdapter adapter;
    Handler handler;
    public SchoolCourseAdapter(int layoutResId,Handler hander) {
        super(layoutResId, null);
        this.handler = hander;
    }

    @Override
    protected void convert(BaseViewHolder holder, final SchoolCourseBean item) {

        TextView textView_universityName;
        RecyclerView recyclerView;
        textView_universityName = holder.getView(R.id.textView_universityName);
        recyclerView = holder.getView(R.id.recyclerView_items);

        textView_universityName.setText(item.getSchoolName());

        holder.getView(R.id.linearLayout_courseTable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message= new Message();
                // COURSE_TABLE marks a tap on a school's course table, with the school bean as obj.
                message.what = CourseTableActivity.COURSE_TABLE;
                message.obj = item;
                handler.sendMessage(message);
            }
        });

        // Runs after the click wiring. Every bind rebuilds the inner list from this school's
        // entries.
        initItemView(recyclerView,item.getList());
    }

    //初始化内部recyclerView
    private void initItemView(RecyclerView recyclerView, List<CourseTableBean> courseTableBeenList){


         // A new sub-adapter and layout manager are made on each bind, so a recycled row never
         // keeps another school's entries. Taps inside the inner list reach the same handler as
         // COURSE_TABLE.
         adapter = new CourseTableSubAdapter(R.layout.item_coursetable_content,handler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // Turns a null list into an empty one, so setNewData always gets a list and a school with
        // no entries shows an empty inner list.
        if(courseTableBeenList == null) courseTableBeenList = new ArrayList<>();
        adapter.setNewData(courseTableBeenList);
    }
}
