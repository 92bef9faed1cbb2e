/*
 * Lists feedback entries page by page, with StFeedBackPresenter loading the data and calling back
 * through the StFeedBackListContract.View methods. initData clears the list and asks for page 1.
 * Scrolling to the bottom asks for the next page, with isLoading preventing overlapping requests
 * and isGoEnd set once an empty page arrives. addDataList appends pages, and cancelLoading
 * restores the page number and swaps the footer. The right-hand button opens
 * StFeedBackAddActivity, and a RESULT_OK return reloads from page 1. The handler opens image or
 * detail screens for taps reported by the adapter.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.app.Activity;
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

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.common.view.activity.ImageLookActivity;
import com.android.lelife.ui.yoosure.contract.StFeedBackListContract;
import com.android.lelife.ui.yoosure.model.bean.StFeedBack;
import com.android.lelife.ui.yoosure.presenter.StFeedBackPresenter;
import com.android.lelife.ui.yoosure.view.adapter.StFeedBackAdapter;
import com.android.lelife.widget.WrapContentLinearLayoutManager;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StFeedBackListActivity extends BaseActivity implements StFeedBackListContract.View{


    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;
    @BindView(R.id.textView_right)
    TextView textView_right;

    StFeedBackAdapter adapter;

    /**
     * One-based page number of the last page requested; it advances before each next-page request
     * and is reset to 1 by initData.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set when a page comes back empty and cleared by the next non-empty page; initData leaves it
     * unchanged.
     */
    private boolean isGoEnd = false;
    /**
     * True from the moment a request is sent until addDataList or cancelLoading runs, so scroll
     * events in between send nothing.
     */
    private boolean isLoading = false;

    StFeedBackPresenter presenter = new StFeedBackPresenter(this);

    @Override
    public int getContentView() {
        return R.layout.activity_st_recyclerview;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleOrange);
        textView_title.setText("游学反馈");
        textView_right.setVisibility(View.VISIBLE);
        textView_right.setText("我要反馈");

        // Passing true here, against false in the detail screen, is the only difference in how the
        // two screens build this adapter.
        adapter = new StFeedBackAdapter(R.layout.item_yoosure_complaint,handler,true);
        recyclerView_data.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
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
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 10086 is the request code that onActivityResult checks before reloading.
                startActivityForResult(StFeedBackAddActivity.class,10086);
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 可见区域的高度
                int visibleHeight = recyclerView.computeVerticalScrollExtent();
                // 获取已经滑动的距离，可能已经不在屏幕内
                int scrolledHeight = recyclerView.computeVerticalScrollOffset();
                // 内容的总高度
                int contentHeight = recyclerView.computeVerticalScrollRange();

                // All three values are in pixels. For example, an extent of 1200 plus an offset of
                // 800 reaches a range of 2000, so the next page is requested, unless isGoEnd is set
                // or a page request is still pending.
                if ((scrolledHeight + visibleHeight) >= contentHeight && !isGoEnd && !isLoading) {
                    isLoading = true;
                    pageIndex ++;
                    presenter.loadDataList(pageIndex,pageSize);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Old rows are cleared before page 1 is requested, so a refresh never mixes new rows with
        // stale ones.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        isLoading = true;
        presenter.loadDataList(pageIndex,pageSize);
    }

    @Override
    public void addDataList(List<StFeedBack> list) {
        // Cleared first so that, whatever the page holds, the next scroll to the bottom can send a
        // request again.
        isLoading = false;
        progress.showContent();
        if (list == null || list.size() == 0) {
            isGoEnd = true;
            // Nothing is appended for an empty or null page; further scrolling stops requesting
            // until a later non-empty page clears isGoEnd.
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
            return ;
        }
        adapter.addData(list);
        adapter.openLoadMore(pageSize,true);
        adapter.notifyDataSetChanged();
        isGoEnd = false;
    }

    @Override
    public void showLoading() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        isLoading = false;
        // Old footers are removed first so repeated calls never stack several footers.
        adapter.removeAllFooterView();
        if (adapter.isLoadMore()) {
            View view = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(view);
        } else {
            View view = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(view);
        }
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String msg) {
        swipeLayout.setRefreshing(false);
        showAlert(msg);
    }
    @Override
    public void showLogin(String msg) {
        // The data area is replaced by an error view whose button runs toLogin; the list itself is
        // left untouched.
        progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry),
                "请重新登录",msg,"点击登录",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toLogin();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add screen reloads; a cancelled one keeps the current
        // pages.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            initData();
        }
    }

    public static final int VIEW_LARGER_IMG = 0;
    public static final int VIEW_DETAIL = 1;
    /**
     * Dispatches adapter messages by what: VIEW_LARGER_IMG expects a String array in obj,
     * VIEW_DETAIL expects an StFeedBack.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == VIEW_LARGER_IMG) {
                String[] picStringArray = (String[])msg.obj;
                List<String> picUrls = new ArrayList<>();
                for (String str:picStringArray) {
                    picUrls.add(str);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("images", (Serializable) picUrls);
                startActivity(ImageLookActivity.class, bundle);
            }
            if (msg.what == VIEW_DETAIL) {
                StFeedBack yoosureComplaint = (StFeedBack)msg.obj;
                Bundle bundle = new Bundle();
                // "objKey" is the key StFeedBackDetailActivity reads in initView, so the two must
                // stay identical.
                bundle.putSerializable("objKey", yoosureComplaint);
                startActivity(StFeedBackDetailActivity.class, bundle);
            }
        }
    };
}
