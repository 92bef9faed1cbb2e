/*
 * Searches courses by keyword, optionally scoped by a deptId passed in the launching intent, and
 * lists the results ten per page. initView reads the extras and builds the list. initListener
 * wires back, pull-to-refresh, scroll-to-bottom paging and the keyboard search action. Every
 * request goes through loadData, which reads the current text of the search box. pageIndex,
 * isLoading and isGoEnd are shared by the scroll listener and the contract callbacks that receive
 * results. Choosing a course posts a TO_LEARN message that opens CourseActivity.
 */
package com.android.lelife.ui.edu.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.edu.model.bean.EduCourse;
import com.android.lelife.ui.edu.presenter.CourseQueryPresenter;
import com.android.lelife.ui.edu.view.adapter.EduCourseAdapter;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.sortlistview.ClearEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseQueryActivity extends BaseActivity implements BaseListContract.View {

    /**
     * The handler opens a course only for messages whose what equals this value.
     */
    public static int TO_LEARN = 3;

    SwipeRefreshLayout swipeLayout;
    RecyclerView recyclerView;
    ImageView imageView_back;
    TextView textView_title;
    ClearEditText editText_query;

    private int pageIndex = 1;
    private int pageSize = 10;
    private boolean isGoEnd = false;
    private boolean isLoading = false;
    CourseQueryPresenter presenter = new CourseQueryPresenter(this);
    EduCourseAdapter adapter;

    /**
     * Stays null when the activity is launched without extras, and is then sent as a null deptId.
     */
    private Long deptId;

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);
        textView_title.setText("课程查询");
        editText_query.setHint("搜索课程");
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // Bundle.getLong returns 0 when the key is missing, so a bundle without deptId gives 0
            // rather than null.
            deptId = bundle.getLong("deptId");
            String keywords = bundle.getString("keywords");
            // Prefills the search box; since loadData reads the box each time, these keywords
            // become the first query.
            if(!StringUtils.isEmpty(keywords)){
                editText_query.setText(keywords);
            }
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new EduCourseAdapter(R.layout.item_edu_course, handler);
        recyclerView.setAdapter(adapter);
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

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // At the bottom of the list (extent plus offset reaching the range, e.g. 600 +
                // 1400 >= 2000) the next page is requested, unless one is already in flight or the
                // last page was empty.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    if (!isGoEnd && !isLoading) {
                        pageIndex++;
                        loadData();
                    }
                }
            }
        });

        editText_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isFilter = false;
                // Only the keyboard's search action hides the keyboard and restarts the query from
                // page one. Returning true marks that action as handled, while other actions
                // return false and keep their default behavior.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    initData();
                    isFilter = true;
                }
                return isFilter;
            }
        });
    }

    private void loadData() {
        // The box text is read at request time, so later pages use whatever is typed now, not the
        // text that produced the first page.
        String keywords = editText_query.getText().toString();
        Map<String, Object> _map = new HashMap<>();
        _map.put("deptId", deptId);
        _map.put("keywords", keywords);
        _map.put("pageNo", pageIndex);
        _map.put("pageSize", pageSize);
        isLoading = true;
        presenter.loadData(_map);
    }

    @Override
    public void initData() {
        // The guards let initData run before initView has built the adapter; pageIndex is reset
        // either way.
        if(adapter != null && adapter.getData() != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        if(presenter != null) {
            loadData();
        }
    }

    @Override
    public void showLoading(String title) {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        isLoading = false;
        // The footer shows loading while load more is open and loaded once a page came back empty.
        adapter.removeAllFooterView();
        if (adapter.isLoadMore()) {
            View loading = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) recyclerView.getParent(), false);
            adapter.addFooterView(loading);
        } else {
            View loaded = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) recyclerView.getParent(), false);
            adapter.addFooterView(loaded);
        }
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String errorMsg) {
        swipeLayout.setRefreshing(false);
        showAlert(errorMsg);
    }

    /**
     * Does nothing; this screen shows no login prompt.
     */
    @Override
    public void showLogin(String errorMsg) {

    }

    @Override
    public void addDataList(JSONArray array) {
        // Clearing isLoading here means a later cancelLoading keeps pageIndex for a page that did
        // arrive.
        isLoading = false;
        if (array != null && array.size() != 0) {
            List<EduCourse> courseList = JSONObject.parseArray(array.toJSONString(), EduCourse.class);
            adapter.addData(courseList);
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        } else {
            // An empty or null page ends paging: the scroll listener requests nothing more until a
            // later page with rows clears isGoEnd.
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 10086 with RESULT_OK reloads the search from page one.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            initData();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_edu_selector;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be an EduCourse; its id goes to CourseActivity under "id".
            if (msg.what == TO_LEARN) {
                EduCourse course = (EduCourse) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putLong("id", course.getId());
                startActivity(CourseActivity.class, bundle);
            }
        }
    };
}
