/*
 * Shows a paged list of past attendance records and lets the user open a check-in screen for one
 * of them. initData resets paging and asks the presenter for page 1. The presenter answers through
 * the AttendanceContract.View callbacks: addDataList appends rows and records the page, and
 * cancelLoading clears the in-flight flag. The scroll listener asks for the next page only when
 * the list is at its bottom, no load is pending and the last page was not empty. A CHECK_IN
 * message on the handler starts the check-in screen, and an OK result from that screen reloads
 * from page 1.
 */
package com.android.lelife.ui.university.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.university.contract.AttendanceContract;
import com.android.lelife.ui.university.model.bean.AttendanceBean;
import com.android.lelife.ui.university.presenter.AttendancePresenter;
import com.android.lelife.ui.university.view.adapter.AttendanceHistoryAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

import butterknife.BindView;

/**
 * 考勤记录
 */

public class AttendanceHistoryActivity extends BaseActivity implements AttendanceContract.View {

    @BindView(R.id.swipeLayout) SwipeRefreshLayout swipeLayout;
    @BindView(R.id.imageView_back) ImageView imageView_back;
    @BindView(R.id.textView_title) TextView textView_title;
    @BindView(R.id.recyclerView_data) RecyclerView recyclerView_data;
    @BindView(R.id.progress) ProgressActivity progress;

    /**
     * Built during field initialisation with this activity as its view, so its results arrive
     * through the callbacks below.
     */
    AttendancePresenter presenter = new AttendancePresenter(this);
    AttendanceHistoryAdapter adapter;

    /**
     * Pages are 1-based. initData resets to 1 and each bottom-of-list scroll asks for the page after
     * loadedPage, the last one that brought rows, so a page that failed is asked for again.
     */
    private int pageIndex = 1;
    private int loadedPage = 0;
    /**
     * Passed with every request and to openLoadMore, so the server page size and the adapter's
     * load-more size stay the same.
     */
    private int pageSize = 10;

    // 是否已经滑动到底部
    private boolean isGoEnd = false;
    /**
     * Set true just before each request and cleared only in cancelLoading, so the scroll listener
     * cannot start a second request while one is pending.
     */
    private boolean isLoading = false;

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Uses the code AttendanceListActivity defines (0), and msg.obj must be an
            // AttendanceBean or the cast throws ClassCastException.
            if(msg.what == AttendanceListActivity.CHECK_IN) {
                AttendanceBean bean = (AttendanceBean) msg.obj;

                Bundle bundle = new Bundle();
                bundle.putSerializable("objkey", bean);

                // Request code 10086 is matched in onActivityResult below, which reloads the list
                // on RESULT_OK.
                startActivityForResult(CheckInActivity.class,bundle,10086);
            }
        }
    };
    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);
        textView_title.setText("考勤记录");
        recyclerView_data.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no rows, and the adapter is given the handler so it can post CHECK_IN
        // messages.
        adapter = new AttendanceHistoryAdapter(R.layout.item_checkin, null,handler);
        recyclerView_data.setAdapter(adapter);



    }

    @Override
    public void initListener() {

        // 返回
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK tells AttendanceListActivity, which opened this screen with request
                // code 10086, to reload its list.
                setResult(RESULT_OK);
                finish();
            }
        });
        // 刷新
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        // RecyclerView 滑动事件
        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滑动到底部时加载下一页
                if (recyclerView.computeVerticalScrollExtent()+recyclerView.computeVerticalScrollOffset()>=recyclerView.computeVerticalScrollRange()&&!isGoEnd&&!isLoading) {
                    isLoading = true;
                    // With loadedPage 2 this requests page 3, even when an earlier request for
                    // page 3 brought nothing back.
                    pageIndex = loadedPage + 1;
                    presenter.loadAttendanceHistoryList(pageIndex,pageSize);
                }
            }

        });

    }







    @Override
    public void initData() {
        pageIndex = 1;
        loadedPage = 0;
        // Rows are cleared before the request, so an empty reply leaves an empty list and
        // cancelLoading shows the no-data view.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        // Marked as loading before the call, so scroll events during the first page cannot request
        // page 2.
        isLoading = true;
        presenter.loadAttendanceHistoryList(pageIndex,pageSize);
    }


    @Override
    public void addDataList(List<AttendanceBean> list) {

        // An empty or null page sets isGoEnd, which blocks further scroll loads, and leaves
        // loadedPage unchanged.
        if(list == null || list.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(list);
            loadedPage = pageIndex;
            adapter.openLoadMore(pageSize,true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
            progress.showContent();
        }

    }

    @Override
    public void showLoading() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        isLoading = false;
        swipeLayout.setRefreshing(false);

        // Runs after every load, so the no-data view appears only when no page has added rows.
        if(adapter.getData() == null || adapter.getData().size() == 0) {
            showNodata("没有考勤数据");
        }
    }

    @Override
    public void showError(String msg) {
        swipeLayout.setRefreshing(false);
        showAlert(msg);
    }

    @Override
    public void showLogin(String msg) {
        progress.showError(ContextCompat.getDrawable(this,
                R.mipmap.view_icon_data_emtry), "请重新登录",msg, "点击登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin();
            }
        });
    }

    @Override
    public void showNodata(String msg) {
        progress.showEmpty(ContextCompat.getDrawable(this,R.mipmap.no_order),
                "没有数据", msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful check-in reloads from page 1, so the updated record replaces the old list.
        if(requestCode == 10086 && resultCode == RESULT_OK) {
            initData();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_un_recyclerview;
    }
}
