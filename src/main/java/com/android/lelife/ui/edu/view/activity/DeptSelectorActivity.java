/*
 * Lets the user pick a department (EduDept) from a paged, keyword-searchable server list and hands
 * the choice back to the caller. loadSchools sends keywords, pageNo and pageSize to
 * DeptSelectorPresenter, which reports back through addDataList, cancelLoading, showLoading and
 * showError. The scroll listener and those callbacks share pageIndex, isLoading and isGoEnd to
 * decide when another page may be requested. A tap in EduSelectorAdapter arrives as a CONFRIM
 * message on handler, which saves the department under "edu_dept", returns it as the RESULT_OK
 * extra "objkey" and finishes.
 */
package com.android.lelife.ui.edu.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.edu.model.bean.EduDept;
import com.android.lelife.ui.edu.presenter.DeptSelectorPresenter;
import com.android.lelife.ui.edu.view.adapter.EduSelectorAdapter;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.widget.sortlistview.ClearEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

public class DeptSelectorActivity extends BaseActivity implements BaseListContract.View {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.editText_query)
    ClearEditText editText_query;
    EduSelectorAdapter adapter;

    /**
     * One-based page number sent as pageNo; initData resets it to 1 and each scroll to the bottom
     * raises it by one.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set once the server returns no more rows; while true, reaching the bottom requests nothing.
     */
    private boolean isGoEnd = false;
    /**
     * Raised by loadSchools and cleared by addDataList or cancelLoading, so repeated scroll events
     * cannot send a second request while one is in flight.
     */
    private boolean isLoading = false;
    /**
     * Message code the adapter uses to report a chosen department to handler.
     */
    public static final int CONFRIM = 0;



    DeptSelectorPresenter presenter = new DeptSelectorPresenter(this);

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);
        textView_title.setText("选择");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the handler so a tapped row comes back as a Message rather than as a
        // direct call.
        adapter = new EduSelectorAdapter(handler);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {finish();}
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Bottom of the visible window in scroll units; for example, extent 800 plus
                // offset 1200 gives 2000, which meets a range of 2000 and loads page pageIndex +
                // 1.
                int visibleBottom = recyclerView.computeVerticalScrollExtent()
                        + recyclerView.computeVerticalScrollOffset();
                int scrollRange = recyclerView.computeVerticalScrollRange();
                if (visibleBottom >= scrollRange && !isGoEnd && !isLoading) {
                    //到底部加载更多
                    pageIndex++;
                    loadSchools();
                }
            }
        });

        editText_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //搜索功能在此处添加
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Hides the keyboard, then initData restarts from page one with whatever is
                    // now in the query box.
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    initData();
                    flag = true;

                }
                // Only the search action is reported as consumed; other actions keep their default
                // handling.
                return flag;
            }
        });
    }

    private void loadSchools(){
        // Set before the request so the scroll listener stops firing while it is in flight.
        isLoading = true;
        Map<String,Object> params = new HashMap<>();
        params.put("keywords",editText_query.getText().toString());
        params.put("pageNo",pageIndex);
        params.put("pageSize",pageSize);
        presenter.loadData(params);
    }

    @Override
    public void initData() {
        // Clearing the adapter first makes the page-one result replace the list instead of being
        // appended to old rows; isGoEnd is left as is and is set again by the page-one response.
        if(adapter != null && adapter.getData() != null){
           adapter.getData().clear();
           adapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        if (presenter != null) {
            loadSchools();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_edu_selector;
    }

    @Override
    public void showLoading(String msg) {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void showLogin(String error) {
    }

    @Override
    public void cancelLoading() {

        //加载更多在这里结束
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            // addDataList clears isLoading on any response, so this runs only when the request
            // ended without data reaching it; for example, page 3 ending this way puts pageIndex
            // back to 2.
            pageIndex--;
        }
        isLoading = false;
        // One footer is kept: a loading row while the adapter is still in load-more mode,
        // otherwise a loaded row.
        adapter.removeAllFooterView();
        if (adapter.isLoadMore()) {
            View footer = (getLayoutInflater().inflate(R.layout.item_recycler_loading,
                    (ViewGroup) recyclerView.getParent(), false));
            adapter.addFooterView(footer);

        } else {
            View footer = getLayoutInflater().inflate(R.layout.item_recycler_loaded,
                    (ViewGroup) recyclerView.getParent(), false);
            adapter.addFooterView(footer);
        }
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String error) {
        swipeLayout.setRefreshing(false);
        this.showAlert(error);
    }

    @Override
    public void addDataList(JSONArray datas) {
        // Parsed only when datas is non-null, so the null case never reaches parseArray.
        List<EduDept> deptList = datas == null ? null : JSONObject.parseArray(datas.toJSONString(),EduDept.class);
        isLoading = false;
        if(datas == null || datas.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        } else if (deptList.size() == 1 && deptList.get(0).getDeptId() == 0) {
            // A lone entry with deptId 0 is handled like an empty page: nothing is added and
            // paging stops.
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(deptList);
            // Appends the page and keeps load-more on with the page size; isGoEnd false lets the
            // next bottom scroll fetch more.
            adapter.openLoadMore(pageSize,true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        }
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CONFRIM) {
                //将招考学校存到SP中
                EduDept dept = (EduDept) msg.obj;
                // Stored as JSON under "edu_dept", the key EduHomeActivity reads when no deptId is
                // passed to it.
                SPUtils.getInstance().put("edu_dept", JSON.toJSONString(dept));
                //返回选择结果并关闭当前界面
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("objkey", dept);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK,intent);
                finish();

            }
        }
    };
}
