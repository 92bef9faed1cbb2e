/*
 * Shows a weekly timetable with one row per day, each holding separate morning and afternoon lists
 * of class slots. convert reads the "am" and "pm" values from the item's course map and converts
 * each into a SchoolTable list through fastjson. initItemView then binds each list to its
 * RecyclerView with a new SchoolTableSubAdapter that shares this adapter's handler. The
 * change-week area sends CHANGE through the same handler, and the slot adapters send DETAIL
 * through it.
 */
package com.android.lelife.ui.university.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.ui.university.model.bean.SchoolTable;
import com.android.lelife.ui.university.model.bean.SchoolTableMain;
import com.android.lelife.ui.university.view.activity.SchoolTableActivity;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SchoolTableAdapter extends BaseQuickAdapter<SchoolTableMain> {

    Handler handler;
    public SchoolTableAdapter(Handler handler) {
        super(R.layout.item_schooltable, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder holder, SchoolTableMain item) {

        TextView textView_dayWeek;
        RecyclerView recyclerView_am, recyclerView_pm;

        textView_dayWeek = (TextView) holder.getView(R.id.textView_dayWeek);
        recyclerView_am = (RecyclerView) holder.getView(R.id.recyclerView_am);
        recyclerView_pm = (RecyclerView) holder.getView(R.id.recyclerView_pm);

        textView_dayWeek.setText(item.getWeek());

        // The course map must be non-null, because both lookups below read from it directly.
        Map<String, Object> course = item.getCourse();

        // The map values are untyped objects. Writing them to JSON text and parsing that text with
        // parseArray turns them into typed SchoolTable lists.
        String am = JSON.toJSONString(course.get("am"));
        String pm = JSON.toJSONString(course.get("pm"));

        initItemView(recyclerView_am, JSONObject.parseArray(am, SchoolTable.class));
        initItemView(recyclerView_pm, JSONObject.parseArray(pm, SchoolTable.class));
        
        holder.getView(R.id.linearLayout_changeWeek).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = SchoolTableActivity.CHANGE;
                // dispatchMessage handles CHANGE at once on the current thread instead of queuing
                // it. No obj is attached.
                handler.dispatchMessage(message);
            }
        });
    }

    //传入item中的am/pm 的 recyclerView 获取数据进行绑定
    private void initItemView(RecyclerView recyclerView, List<SchoolTable> schoolTableList){
        // A new sub-adapter is made per list on every bind, so a recycled day row never shows
        // another day's slots.
        SchoolTableSubAdapter adapter = new SchoolTableSubAdapter(handler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);


        // Replaces a null list with an empty one, so setNewData always receives a list and that
        // half-day shows no slots.
        if(schoolTableList == null){
            schoolTableList = new ArrayList<>();
        }

        adapter.setNewData(schoolTableList);
    }
}
