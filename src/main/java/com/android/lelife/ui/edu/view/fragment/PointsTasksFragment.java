/*
 * Shows a fixed list of tasks that arrives as a JSON string under the "tasks" argument, with no
 * network request. initView parses the argument and sets up TaskAdapter, and initData hands the
 * parsed list to the adapter. Pull-to-refresh only shows that same list again.
 */
package com.android.lelife.ui.edu.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.edu.model.bean.EduTask;
import com.android.lelife.ui.edu.view.adapter.TaskAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

public class PointsTasksFragment extends BaseFragment {

    public static int DETAIL = 2;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView;
    @BindView(R.id.progress)
    ProgressActivity progress;
    List<EduTask> taskList;

    TaskAdapter adapter;
    @Override
    public void initView() {
        // Without arguments taskList stays null, and initData then leaves the list empty.
        Bundle bundle = getArguments();
        if(bundle != null){
            // The "tasks" string is parsed once, so later refreshes reuse this same list.
            taskList = JSONObject.parseArray(bundle.getString("tasks"),EduTask.class);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TaskAdapter(handler);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    @Override
    public void initData() {
        // There is nothing to fetch, so the refresh indicator is turned off at once.
        swipeLayout.setRefreshing(false);
        if(taskList != null){
            // setNewData replaces the adapter's contents instead of appending, so repeated
            // refreshes do not duplicate rows.
            adapter.setNewData(taskList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.view_swipe_recyclerview;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if(msg.what == DETAIL){
            }
        }
    };
}
