/*
 * Shows the user's leave records in a paged list fed by LeaveListPresenter, which answers through
 * the LeaveListContract.View methods here. initData restarts from page 1, pull-to-refresh calls it
 * again, and scrolling to the bottom asks for the next page. pageIndex, isLoading and isGoEnd are
 * shared by the scroll listener and these callbacks. isLoading blocks overlapping requests,
 * isGoEnd stops paging after an empty page, and cancelLoading rolls pageIndex back when no page
 * arrived.
 */
package com.android.lelife.ui.university.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.university.contract.LeaveListContract;
import com.android.lelife.ui.university.model.bean.LeaveBean;
import com.android.lelife.ui.university.presenter.LeaveListPresenter;
import com.android.lelife.ui.university.view.adapter.LeaveAdapter;
import com.android.lelife.widget.WrapContentLinearLayoutManager;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

/**
 * @Description 请假记录
 */
public class LeaveListActivity extends BaseActivity implements LeaveListContract.View{
    //===================================================布局控件==============================================================
    TextView textView_title;//标题
    ImageView imageView_back;//返回
    SwipeRefreshLayout swipeLayout;//下拉刷新
    RecyclerView recyclerView_data;//列表数据
    ProgressActivity progress;//加载页面
    private LeaveAdapter adapter;//请假记录适配器
    //======================================================参数==============================================================
    private int pageIndex = 1;// 开始页
    private int pageSize = 10;// 每页条数
    /**
     * Set by addDataList: true after an empty page, false after a non-empty one.
     */
    private boolean isGoEnd = false;//是否到底
    /**
     * Set before every request and cleared by addDataList or cancelLoading. Its value in
     * cancelLoading tells whether a page arrived.
     */
    private boolean isLoading = false;
    //====================================================请求数据===========================================================
    public static final int DETAIL = 0;

    //=================================================MVP参数==========================================================
    LeaveListPresenter presenter = new LeaveListPresenter(this);

    //=================================================Handler传值========================================================
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // DETAIL is the only case, and it does nothing beyond the base Handler call.
            switch (msg.what) {
                case DETAIL://预留
                    break;
            }
        }
    };
    @Override
    public int getContentView() {
        return R.layout.activity_un_recyclerview;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);
        textView_title.setText("请假记录");
        //设置Adapter和列表布局
        adapter = new LeaveAdapter(R.layout.item_leave,null,handler);
        // The adapter starts with null data and receives the handler. Rows arrive only through
        // addDataList.
        recyclerView_data.setLayoutManager(new WrapContentLinearLayoutManager(LeaveListActivity.this,RecyclerView.VERTICAL,false));
        recyclerView_data.setAdapter(adapter);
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
                // A refresh goes through initData, so it resets the page and replaces the rows
                // instead of appending.
                initData();
            }
        });

        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滚动到底部且未到最后一页时加载下一页
                if ((recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()) >= recyclerView.computeVerticalScrollRange() && !isGoEnd && !isLoading) {
                    // The bottom is reached when visible extent plus offset covers the full range,
                    // for example 800 + 1200 >= 2000. Setting isLoading before the request keeps
                    // later scroll events of the same fling from requesting again.
                    isLoading = true;
                    pageIndex ++;
                    presenter.loadData(pageIndex,pageSize);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Clearing the rows and resetting pageIndex to 1 before loading makes a refresh replace
        // the list rather than append to it.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageIndex=1;
        isLoading = true;
        presenter.loadData(pageIndex,pageSize);
    }

    @Override
    public void addDataList(List<LeaveBean> leaveBeans) {
        isLoading = false;
        progress.showContent();
        // A null or empty page marks the end: load-more is switched off and the scroll listener
        // stops asking. A non-empty page, even one shorter than pageSize, keeps paging on, so the
        // end is found by one further, empty, request.
        if(leaveBeans!=null&&leaveBeans.size()!=0){
            adapter.addData(leaveBeans);
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        }else{
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // Chooses a "loading" footer while load-more is on and a "loaded" footer once it is off.
        // Both end the refresh spinner.
        // A next page that failed is asked for again on the next scroll.
        if (isLoading) {
            // Example: page 3 was requested and no addDataList came before this call, so pageIndex
            // goes back to 2. After a failed first load from initData it becomes 0, and the next
            // scroll's increment asks for page 1 again.
            pageIndex--;
            isLoading = false;
        }
        // Old footers are removed first so that at most one footer shows.
        adapter.removeAllFooterView();
        if(adapter.isLoadMore()){
            View footerView = getLayoutInflater().inflate(R.layout.item_recycler_loading,
                    (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(footerView);
        }else{
            View footerView = getLayoutInflater().inflate(R.layout.item_recycler_loaded,
                    (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(footerView);
        }
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String msg) {
        // Stops the refresh spinner before showing the message.
        swipeLayout.setRefreshing(false);
        showAlert(msg);
    }

    @Override
    public void showLogin(String msg) {
        // Switches the progress view to an error state whose button calls toLogin.
        progress.showError(ContextCompat.getDrawable(LeaveListActivity.this, R.mipmap.view_icon_data_emtry),
                "请重新登录", msg, "点击登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toLogin();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 10086 result with RESULT_OK reloads the list from page 1.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            initData();
        }
    }
}
