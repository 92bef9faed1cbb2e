/*
 * Binds each EduModule row to a title and a nested vertical list of its courses, backed by a fresh
 * EduCourseAdapter that shares this adapter's handler, so course taps and "more" taps go to the
 * same place. Each bind sets the title, attaches a new layout manager and inner adapter, loads the
 * module's list into it, and wires the "more" button. The content area is then shown or hidden
 * depending on whether that list has entries.
 */
package com.android.lelife.ui.edu.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.edu.model.bean.EduModule;
import com.android.lelife.ui.edu.view.activity.EduHomeActivity;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

/**
 * 模块适配器
 */
public class EduModuleAdapter extends BaseQuickAdapter<EduModule> {

    /**
     * The handler receives the "more" tap as EduHomeActivity.MORE, with the module title as obj.
     */
    public EduModuleAdapter(Handler handler) {
        super(R.layout.item_edu_module, null);
        this.handler = handler;
    }


    Handler handler;
    /**
     * Reassigned on every bind, so it only points to the inner adapter of the row bound most
     * recently.
     */
    EduCourseAdapter adapter;

    @Override
    protected void convert(BaseViewHolder helper, final EduModule item) {
        TextView textView_mTitle = helper.getView(R.id.textView_mTitle);
        RecyclerView recyclerView_items = helper.getView(R.id.recyclerView_items);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        //设置LayoutManager布局管理器
        recyclerView_items.setLayoutManager(linearLayoutManager);
        textView_mTitle.setText(item.getTitle());
        // The inner adapter gets the same handler, so course rows report to the activity that owns
        // this list.
        adapter = new EduCourseAdapter(R.layout.item_edu_course, handler);
        recyclerView_items.setAdapter(adapter);
        adapter.setNewData(item.getList());
        adapter.notifyDataSetChanged();
        // A new listener is set on each bind and captures the current item, so a reused row
        // reports its current module title.
        helper.getView(R.id.linearLayout_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = EduHomeActivity.MORE;
                msg.obj = item.getTitle();
                handler.dispatchMessage(msg);
            }
        });
        // A null or empty course list hides the content block. Because row views are reused, the
        // else branch must turn it back on for a row that has courses.
        if(item.getList()==null||item.getList().size()==0){
            helper.getView(R.id.linearLayout_content).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.linearLayout_content).setVisibility(View.VISIBLE);
        }
    }
}
