/*
 * Feeds a RecyclerView with a school's course timetable, drawn from a shared list of MyBaseData
 * items plus one loading row at the end. Each item's own view type picks the holder: a header, a
 * course row or the loading row. The header and each course's address row post Messages to the
 * handler given at construction, so the owning screen reacts to taps. The loading holder is kept
 * once it is bound, and loadReset, loadFailed and loadNoMoreData later change its text and
 * spinner. Before that row has been bound, those three methods do nothing.
 */
package com.android.lelife.ui.university.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.ui.common.model.bean.MyBaseData;
import com.android.lelife.ui.university.model.bean.CourseTableBean;
import com.android.lelife.ui.university.model.bean.SchoolCourseBean;
import com.android.lelife.ui.university.view.activity.CourseTableActivity;
import com.android.lelife.utils.StringUtils;

import java.util.List;

public class CourseTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * View type of the trailing loading row. onCreateViewHolder also builds the loading holder for
     * any type that is neither ITEM_TOP nor ITEM_GOODS.
     */
    private final int ITEM_LOADING = 291;

    /**
     * The caller's list, held by reference, so changes to it show up only after the caller
     * notifies the adapter.
     */
    private List<MyBaseData> dataList;

    private Handler handler;

    /**
     * Set when the loading row is bound and kept after that, so the load methods can reach its
     * views. It stays null until that row has been bound once.
     */
    private LoadingViewHolder loadingViewHolder;

    public CourseTableAdapter(Context context, List<MyBaseData> dataList, Handler handler) {
        super();
        this.context = context;
        this.dataList = dataList;
        this.handler = handler;
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the loading row. Four items give a count of 5, with position 4 as
        // the loading row; an empty list gives 1, the loading row alone.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The slot just past the data is the loading row; every other position asks its own item
        // for its type.
        if (position == dataList.size()) {
            return ITEM_LOADING;
        } else {
            return dataList.get(position).getItemViewType();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onBindViewHolder casts by holder class, so ITEM_TOP items must be SchoolCourseBean and
        // ITEM_GOODS items must be CourseTableBean.
        if (viewType == MyBaseData.ITEM_TOP) {
            return new TopViewHolder(LayoutInflater.from(context).inflate(
                    R.layout.item_coursetable_top, parent, false));
        } else if (viewType == MyBaseData.ITEM_GOODS) {
            return new ContentViewHolder(LayoutInflater.from(context).inflate(
                    R.layout.item_coursetable_content, parent, false));
        } else {
            return new LoadingViewHolder(LayoutInflater.from(context).inflate(
                    R.layout.item_recycler_loaded, parent, false)) ;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopViewHolder) {
            final TopViewHolder viewHolder = (TopViewHolder) holder;
            final SchoolCourseBean courseBean = (SchoolCourseBean) dataList.get(position);
            viewHolder.textView_universityName.setText(courseBean.getSchoolName());
            viewHolder.linearLayout_courseTable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Handler codes from this adapter: COURSE_TABLE carries the SchoolCourseBean from
                    // the header, and NAVI carries a CourseTableBean from the address row.
                    Message mm = new Message();
                    mm.obj = courseBean;
                    mm.what = CourseTableActivity.COURSE_TABLE;
                    handler.sendMessage(mm);
                }
            });
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder viewHolder = (ContentViewHolder)holder;
            final CourseTableBean courseTable = (CourseTableBean) dataList.get(position);
            viewHolder.textView_className.setText(courseTable.getClassName());
            // A dayWeek of 3 shows as 周三, and values outside 1 to 7 show an empty label.
            viewHolder.textView_week.setText(getWeekName(courseTable.getDayWeek()));
            viewHolder.textView_startTime.setText(courseTable.getStartTime());
            viewHolder.textView_endTime.setText(courseTable.getEndTime());
            // The school part arrives as a JSON string. Its partAddress value is parsed out and
            // stored back on the bean, then the room text joins part address and room, so a part
            // address A and room 101 give A,101.
            if (!StringUtils.isEmpty(courseTable.getSchoolPart())) {
                JSONObject jsonObject = JSONObject.parseObject(courseTable.getSchoolPart());
                courseTable.setPartAddress(jsonObject.getString("partAddress"));
            }
            viewHolder.textView_roomName.setText(courseTable.getPartAddress() + "," + courseTable.getRoomName());
            // With no room name, the whole address row is hidden, tap target included, even when a
            // part address exists.
            if (StringUtils.isEmpty(courseTable.getRoomName())) {
                viewHolder.linearLayout_address.setVisibility(View.GONE);
            } else {
                viewHolder.linearLayout_address.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(courseTable.getTeacherName())) {
                viewHolder.linearLayout_teacherName.setVisibility(View.VISIBLE);
                viewHolder.textView_teacherName.setText(courseTable.getTeacherName());
            } else {
                viewHolder.linearLayout_teacherName.setVisibility(View.GONE);
                // Holders are reused, so the name is cleared here to stop a previous course's
                // teacher from showing.
                viewHolder.textView_teacherName.setText("");
            }
            viewHolder.linearLayout_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Message mm = new Message();
                    mm.obj = courseTable;
                    mm.what = CourseTableActivity.NAVI;
                    handler.sendMessage(mm);
                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            // Only captures the holder; its text and spinner stay as they are until a load method
            // changes them.
            loadingViewHolder = (LoadingViewHolder) holder;
        }
    }

    /**
     * Puts the loading row back into its loading look: empty text, with both the text and the
     * spinner visible.
     */
    public void loadReset() {
        if (loadingViewHolder == null) {
            return;
        }
        loadingViewHolder.textView_loadState.setText("");
        loadingViewHolder.textView_loadState.setVisibility(View.VISIBLE);
        loadingViewHolder.progressBar_loading.setVisibility(View.VISIBLE);
    }

    /**
     * Shows 到底了 and hides the spinner, the same display that loadNoMoreData sets.
     */
    public void loadFailed() {

        if (loadingViewHolder == null) {
            return;
        }
        loadingViewHolder.textView_loadState.setText("到底了");
        loadingViewHolder.progressBar_loading.setVisibility(View.GONE);
    }

    public void loadNoMoreData() {
        if (loadingViewHolder == null) {
            return;
        }
        loadingViewHolder.textView_loadState.setText("到底了");
        loadingViewHolder.progressBar_loading.setVisibility(View.GONE);
    }
    /**
     * 底部加载
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        protected ProgressBar progressBar_loading;

        protected TextView textView_loadState;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar_loading = (ProgressBar) view.findViewById(R.id.progressBar_loading);
            textView_loadState = (TextView) view.findViewById(R.id.textView_loadState);
        }
    }

    private void setVisibility(boolean isVisible, final View myView) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams)
                myView.getLayoutParams();
        if (isVisible) {
            param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            param.width = RecyclerView.LayoutParams.MATCH_PARENT;
            myView.setVisibility(View.VISIBLE);
        } else {
            myView.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }
        myView.setLayoutParams(param);
    }

    /**
     * 加载头部
     */
    class TopViewHolder extends RecyclerView.ViewHolder {

        protected TextView textView_universityName;
        protected LinearLayout linearLayout_courseTable;

        public TopViewHolder(View view) {
            super(view);
            textView_universityName = (TextView) view.findViewById(R.id.textView_universityName);
            linearLayout_courseTable = (LinearLayout) view.findViewById(R.id.linearLayout_courseTable);
        }
    }

    /**
     * 课程详细内容
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {

        protected LinearLayout linearLayout_address;

        protected LinearLayout linearLayout_teacherName;

        protected TextView textView_className;

        protected TextView textView_week;

        protected TextView textView_startTime;

        protected TextView textView_endTime;

        protected TextView textView_roomName;

        protected TextView textView_teacherName;

        public ContentViewHolder(View view) {
            super(view);
            textView_className = (TextView) view.findViewById(R.id.textView_className);
            textView_week = (TextView) view.findViewById(R.id.textView_week);
            textView_startTime = (TextView) view.findViewById(R.id.textView_startTime);
            textView_endTime = (TextView) view.findViewById(R.id.textView_endTime);
            textView_roomName = (TextView) view.findViewById(R.id.textView_roomName);
            textView_teacherName = (TextView) view.findViewById(R.id.textView_teacherName);
            linearLayout_address = (LinearLayout) view.findViewById(R.id.linearLayout_address);
            linearLayout_teacherName = (LinearLayout) view.findViewById(R.id.linearLayout_teacherName);
        }
    }


    /**
     * Maps 1 through 7 to 周一 through 周日, Monday first; any other number gives an empty string.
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
