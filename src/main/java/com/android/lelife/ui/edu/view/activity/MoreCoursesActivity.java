/*
 * Shows a paged, pull-to-refresh list of courses for the deptId and title passed in the intent.
 * initData clears the adapter and asks MorePresenter for page 1. Reaching the bottom of the list
 * asks for the next page unless a request is outstanding (isLoading) or the last page was empty
 * (isGoEnd). addDataList appends each page's rows, cancelLoading ends a request and swaps the
 * footer, and showError and showLogin report failures. A TO_LEARN message to the handler opens
 * CourseActivity with the course id.
 */
package com.android.lelife.ui.edu.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.android.lelife.ui.edu.model.bean.EduCourse;
import com.android.lelife.ui.edu.presenter.MorePresenter;
import com.android.lelife.ui.edu.view.adapter.EduCourseAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

public class MoreCoursesActivity extends BaseActivity implements BaseListContract.View {

    @BindView(R.id.recyclerView_data)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.progress)
    ProgressActivity progress;

    /**
     * pageIndex starts at 1 and is sent as "pageNo". initData() resets it to 1, and each
     * bottom-of-list scroll advances it by one, which a page that fails takes back.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set when a page comes back null or empty, and while it holds, scrolling asks for no more
     * pages. A non-empty page, including a refreshed page 1, clears it.
     */
    private boolean isGoEnd = false;
    /**
     * True while a page request is outstanding. Scrolling requests no further page until it ends.
     */
    private boolean isLoading = false;
    MorePresenter presenter = new MorePresenter(this);

    EduCourseAdapter adapter;
    private String title;
    /**
     * Stays 0 when the intent has no extras, and is still sent as deptId with every page request.
     */
    private Long deptId = 0l;

    /**
     * The msg.what value for which the handler opens a course; the handler is given to the adapter
     * in initView.
     */
    public static int TO_LEARN = 3;//详情

    @Override
    public int getContentView() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            deptId = bundle.getLong("deptId");
            textView_title.setText(title);
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new EduCourseAdapter(R.layout.item_edu_course, handler);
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

        //给RecyclerView添加滚动事件的监听器
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //在RecyclerView滚动到底部时执行加载更多的数据
                int visibleBottom = recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset();
                // The bottom is reached when visible extent plus scroll offset covers the full
                // range, e.g. extent 800 + offset 1200 >= range 2000. The isLoading check keeps
                // repeated scroll events from stacking requests.
                if (visibleBottom >= recyclerView.computeVerticalScrollRange() && !isGoEnd && !isLoading) {
                    pageIndex++;
                    loadData();
                }
            }
        });
    }

    /**
     * Created with the activity, so it handles messages on that thread; messages with any other
     * what value are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TO_LEARN) {
                EduCourse course = (EduCourse) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putLong("id", course.getId());
                startActivity(CourseActivity.class, bundle);
            }
        }
    };

    /**
     * isLoading is set before the presenter call so scroll events arriving in the meantime skip
     * paging. A null title from a missing extra is put into the map as is.
     */
    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("deptId", deptId);
        map.put("title", title);
        map.put("pageNo", pageIndex);
        map.put("pageSize", pageSize);
        isLoading = true;
        presenter.loadData(map);
    }

    @Override
    public void initData() {
        // Old rows are cleared first because addDataList appends; otherwise a refresh would repeat
        // page 1 after the earlier rows.
        if (adapter != null) {
            if (adapter.getData() != null) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        }
        pageIndex = 1;
        if (presenter != null) loadData();
    }

    @Override
    public void showLoading(String msg) {
        // The message is not shown; only the refresh spinner signals the request.
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        // Shows a "loading" footer while the adapter still expects more pages, and a "loaded"
        // footer otherwise.
        isLoading = false;
        // Removing every footer first keeps exactly one status footer under the list.
        adapter.removeAllFooterView();
        if (adapter.isLoadMore()) {
            View inflate = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) mRecyclerView.getParent(), false);
            adapter.addFooterView(inflate);
        } else {
            View inflate = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) mRecyclerView.getParent(), false);
            adapter.addFooterView(inflate);
        }
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String msg) {
        // Only stops the spinner and shows the message; pageIndex and isLoading are left as they
        // are.
        swipeLayout.setRefreshing(false);
        showAlert(msg);
    }

    @Override
    public void addDataList(JSONArray json) {
        List<EduCourse> list = json == null ? null : JSONObject.parseArray(json.toJSONString(), EduCourse.class);
        isLoading = false;
        // Switches the progress view back to content, replacing any login prompt that showLogin
        // put there.
        progress.showContent();
        if (json != null && json.size() != 0) {
            adapter.addData(list);
            // Keeps load-more open with the page size; cancelLoading then picks its footer from
            // isLoadMore.
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        } else {
            // Example with 25 courses: pages 1 to 3 bring 10, 10 and 5 rows, the next scroll asks
            // for page 4, it comes back empty, and paging stops here.
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLogin(String msg) {
        // Replaces the list with an error panel whose button starts the login flow through
        // toLogin.
        progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry), "请重新登录", msg, "点击登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 10086 with RESULT_OK reloads the list from page 1.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            initData();
        }
    }
}
