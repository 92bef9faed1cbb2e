/*
 * Shows a course learning history as a vertical list that pages in ten records at a time. initView
 * builds the list and adapter, and initListener wires back, pull-to-refresh and scroll-to-bottom
 * paging. Each page request goes through loadHistory to the presenter, and results come back
 * through addDataList, cancelLoading, showError and showLogin. These share pageIndex, isLoading
 * and isGoEnd: isLoading blocks overlapping requests and isGoEnd stops paging once an empty page
 * arrives. Tapping an item posts a DETAIL message that opens CourseActivity for that course.
 */
package com.android.lelife.ui.edu.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.edu.model.bean.EduCourseHistory;
import com.android.lelife.ui.edu.presenter.CourseHistoryPresenter;
import com.android.lelife.ui.edu.view.adapter.EduHistoryAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学习记录
 */
public class CourseHistoryActivity extends BaseActivity implements BaseListContract.View {

    /**
     * The handler opens a course only for messages whose what equals this value.
     */
    public static int DETAIL = 1;

    SwipeRefreshLayout swipeLayout;
    RecyclerView mRecyclerView;
    TextView textView_title;
    TextView textView_right;
    ImageView imageView_back;
    ProgressActivity progress;

    /**
     * 1-based page number sent as pageNo; initData resets it to 1 and each scroll-triggered load
     * raises it by one first.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Becomes true when a page comes back null or empty and false when a page has rows; while
     * true, reaching the bottom loads nothing.
     */
    private boolean isGoEnd = false;
    private boolean isLoading = false;
    EduHistoryAdapter adapter;

    CourseHistoryPresenter presenter = new CourseHistoryPresenter(this);

    @Override
    public void initView() {
        textView_title.setText("学习记录");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // The handler is passed in so list items can post messages back to this activity.
        adapter = new EduHistoryAdapter(R.layout.item_edu_history, handler);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // True when the visible extent plus the scroll offset reaches the total scroll
                // range, that is, the list is at its bottom; for example 800 + 1200 >= 2000
                // triggers a load. onScrolled can fire many times at the bottom, so the isLoading
                // check keeps one request in flight.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    if (!isGoEnd && !isLoading) {
                        pageIndex++;
                        loadHistory();
                    }
                }
            }
        });
    }

    private void loadHistory() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageIndex);
        map.put("pageSize", pageSize);
        isLoading = true;
        presenter.loadData(map);
    }

    @Override
    public void initData() {
        // Drops the shown rows first, since addDataList only appends pages.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        loadHistory();
    }

    @Override
    public void showLoading(String title) {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // Replaces any earlier footer with a loading or a loaded one, depending on whether load
        // more is still open after the last page.
        adapter.removeAllFooterView();
        if (adapter.isLoadMore()) {
            View loading = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) mRecyclerView.getParent(), false);
            adapter.addFooterView(loading);
        } else {
            View loaded = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) mRecyclerView.getParent(), false);
            adapter.addFooterView(loaded);
        }
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        isLoading = false;
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String errorMsg) {
        swipeLayout.setRefreshing(false);
        showAlert(errorMsg);
    }

    @Override
    public void addDataList(JSONArray array) {
        // isLoading is cleared here, so if cancelLoading runs after a delivered page it keeps
        // pageIndex instead of stepping back.
        isLoading = false;
        progress.showContent();
        if (array != null && array.size() != 0) {
            List<EduCourseHistory> historyList = JSONObject.parseArray(array.toJSONString(), EduCourseHistory.class);
            adapter.addData(historyList);
            // A non-empty page reopens load more with the page size and clears isGoEnd, so the
            // next bottom scroll requests the following page.
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        } else {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLogin(String errorMsg) {
        // Swaps the page content for an error panel whose button starts the login flow.
        progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry), "请重新登录", errorMsg, "点击登录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toLogin();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_recyclerview;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Opens CourseActivity with the record's course id under "id"; msg.obj must be an
            // EduCourseHistory or the cast fails.
            if (msg.what == DETAIL) {
                EduCourseHistory history = (EduCourseHistory) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putLong("id", history.getCourseId());
                startActivity(CourseActivity.class, bundle);
            }
        }
    };
}
