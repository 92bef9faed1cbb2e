/*
 * Lists the departments of one chosen senior university so the user can sign up online, one page
 * at a time. The school comes either from the "schoolInfo" JSON kept in SPUtils or from
 * UniversitySelectorActivity, which is opened with request code 10086.
 * SignupPresenter.loadData(schoolId, pageIndex, pageSize) fetches a page, and the results come
 * back through addDataList, cancelLoading, showError or showLogin. The scroll listener and those
 * callbacks share pageIndex, isLoading and isGoEnd to decide when the next page may be requested.
 */
package com.android.lelife.ui.university.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.SchoolInfo;
import com.android.lelife.ui.university.contract.SignupContract;
import com.android.lelife.ui.university.model.bean.DeptBean;
import com.android.lelife.ui.university.model.bean.SignupClassBean;
import com.android.lelife.ui.university.presenter.SignupPresenter;
import com.android.lelife.ui.university.view.adapter.DeptAdapter;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 网上报名页面
 *
 */
public class SignUpActivity extends BaseActivity implements SignupContract.View {
    /**
     * Assigned by SignUpActivity_ViewBinding; the college labels and progress below are looked up
     * in initView instead.
     */
    SwipeRefreshLayout swipeLayout;
    TextView textView_title;
    ImageView imageView_back;
    TextView textView_right;
    LinearLayout linearLayout_courseTable;
    RecyclerView mRecyclerView;
    ProgressActivity progress;
    TextView textView_collegeName, textView_signUp;
    DeptAdapter deptAdapter;
    /**
     * Backing list handed to DeptAdapter; initData empties it through deptAdapter.getData() before
     * a reload.
     */
    List<DeptBean> deptList = new ArrayList<>();
    /**
     * 0 means no school has been chosen, and initData then opens the selector instead of loading.
     */
    private long schoolId = 0;

    /**
     * Built with this activity as its view, so the presenter's results arrive in the
     * SignupContract.View methods below.
     */
    SignupPresenter presenter = new SignupPresenter(this);

    /**
     * Page numbers start at 1. A scroll to the bottom raises it by one, a refresh resets it to 1,
     * and cancelLoading rolls back a page that failed.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set when a page comes back empty, which stops scroll-triggered loads until a non-empty page
     * arrives.
     */
    private boolean isGoEnd = false;
    /**
     * True while a request is in flight, so repeated onScrolled calls at the bottom do not send
     * the same page twice.
     */
    private boolean isLoading = false;


    @Override
    public int getContentView() {
        return R.layout.activity_university_signup;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);
        textView_title.setText("网上报名");
        textView_right.setText("报名记录");
        textView_right.setVisibility(View.VISIBLE);
        LayoutInflater.from(this);
        deptAdapter = new DeptAdapter(R.layout.item_dept, deptList);

        textView_collegeName = (TextView) findViewById(R.id.textView_collegeName);
        textView_signUp = (TextView) findViewById(R.id.textView_signUp);
        textView_collegeName.setText("未选择学校");
        textView_signUp.setText("请选择");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(deptAdapter);

        progress = (ProgressActivity) findViewById(R.id.progress);
        findViewById(R.id.linearLayout_collegeSelector).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(UniversitySelectorActivity.class, 10086);
            }
        });

        // The error view is the starting state; showCollegeData replaces it with the content once
        // a school name is known.
        progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry),
                "乐享提示", "请先选择要报名的老年大学", "去选择",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击按钮的逻辑
                        startActivityForResult(UniversitySelectorActivity.class, 10086);
                    }
                });
        // Restores the previously chosen school so the list can load without visiting the
        // selector.
        String json = SPUtils.getInstance().getString("schoolInfo");
        if (!StringUtils.isEmpty(json)) {
            SchoolInfo schoolInfo = JSONObject.parseObject(json, SchoolInfo.class);
            if (schoolInfo != null) {
                schoolId = schoolInfo.getSchoolId();
                showCollegeData(schoolInfo.getSchoolName());
            }
        }


    }

    @Override
    public void initData() {
        // Without a school there is nothing to query, so the selector opens and no request is
        // sent.
        if (schoolId == 0) {
            startActivityForResult(UniversitySelectorActivity.class, 10086);
            return;
        }
        // Clearing before page 1 keeps a refresh from appending the same departments a second
        // time.
        deptAdapter.getData().clear();
        deptAdapter.notifyDataSetChanged();

        pageIndex = 1;
        isLoading = true;
        presenter.loadData(schoolId, pageIndex, pageSize);

    }

    /**
     * An empty name returns early, which leaves the placeholder texts and the error view in place.
     */
    private void showCollegeData(String schoolName) {
        if (StringUtils.isEmpty(schoolName)) {
            return;
        }
        textView_collegeName.setText(schoolName);
        textView_signUp.setText("切换学校");
        progress.showContent();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selector returns the chosen SchoolInfo under "objkey", and
        // the list is reloaded for that school.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            SchoolInfo object = (SchoolInfo) data.getSerializableExtra("objkey");
            // The school id is taken from the result before initData runs, so the reload queries
            // the new school from page 1.
            schoolId = object.getSchoolId();
            showCollegeData(object.getSchoolName());
            initData();
        }
    }

    /**
     * Any reply clears isLoading and shows the content. An empty or null list marks the end and
     * turns load-more off without adding rows.
     */
    @Override
    public void addDataList(List<DeptBean> list) {
        isLoading = false;
        progress.showContent();
        if (list == null || list.size() == 0) {
            isGoEnd = true;
            deptAdapter.openLoadMore(false);
            deptAdapter.notifyDataSetChanged();
            return;
        }
        deptAdapter.addData(list);
        // Load-more stays on after each non-empty page, so cancelLoading shows the loading footer
        // rather than the finished one.
        deptAdapter.openLoadMore(pageSize, true);
        deptAdapter.notifyDataSetChanged();
        isGoEnd = false;
    }

    @Override
    public void showLoading() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // The footer type depends on whether the adapter still has load-more enabled.
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        isLoading = false;
        // Removing the old footer first keeps exactly one footer after each load.
        deptAdapter.removeAllFooterView();
        if (deptAdapter.isLoadMore()) {
            View view = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) mRecyclerView.getParent(), false);
            deptAdapter.addFooterView(view);
        } else {
            View view = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) mRecyclerView.getParent(), false);
            deptAdapter.addFooterView(view);
        }
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String errorMsg) {
        swipeLayout.setRefreshing(false);
        showAlert(errorMsg);
    }

    @Override
    public void showLogin(String errorMsg) {
        progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry),
                "请重新登录", errorMsg, "点击登录",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击按钮的逻辑
                        toLogin();
                    }
                });
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });

        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(RecordListActivity.class);
            }
        });

        // The school timetable opens for the current school with yearId 0.
        linearLayout_courseTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putLong("schoolId", schoolId);
                bundle.putLong("yearId", 0);
                startActivity(SchoolTableActivity.class, bundle);
            }
        });


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // When the list has no children it counts as being at the top. Otherwise,
                // swipe-to-refresh is enabled only while the first row's top is at or below the
                // list's top edge, so pulling down mid-list scrolls instead of refreshing.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);

                // The bottom is reached when the visible extent plus the offset covers the full
                // range. For example, extent 800 and offset 1200 against a range of 2000 triggers
                // the next page.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    if (!isGoEnd && !isLoading) {
                        isLoading = true;
                        pageIndex++;
                        presenter.loadData(schoolId, pageIndex, pageSize);
                    }

                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // initData resets the page to 1 and clears the rows, so a pull always reloads from
                // the start.
                swipeLayout.setRefreshing(true);
                initData();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key returns RESULT_OK, the same as the title-bar back button, and
        // consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void addSignClassList(List<SignupClassBean> list) {

    }
}
