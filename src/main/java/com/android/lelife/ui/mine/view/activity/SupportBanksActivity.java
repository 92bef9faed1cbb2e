/*
 * Lists the banks supported for cash-out page by page through SupportBanksPresenter, which reports
 * back through the BaseListContract.View callbacks below. Pull-to-refresh and initData clear the
 * list and ask for page 1, and scrolling to the bottom asks for the next page. isLoading and
 * isGoEnd gate those scroll requests: queryData sets isLoading, addDataList or cancelLoading
 * clears it, and an empty page sets isGoEnd. With extra "status" 1 the screen is a picker, and a
 * CHOOSE message on handler returns the chosen BankBean as extra "bank" with RESULT_OK.
 */
package com.android.lelife.ui.mine.view.activity;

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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.mine.model.bean.BankBean;
import com.android.lelife.ui.mine.presenter.SupportBanksPresenter;
import com.android.lelife.ui.mine.view.adapter.BankAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupportBanksActivity extends BaseActivity implements BaseListContract.View {
    BankAdapter adapter;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;
    @BindView(R.id.textView_right)
    TextView textView_right;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * 1-based page number sent as "pageNo"; pageSize 10 goes with it as "pageSize".
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set when a page comes back empty and cleared when one has rows; while set, scrolling asks
     * for nothing.
     */
    private boolean isGoEnd = false;
    /**
     * True from queryData until addDataList or cancelLoading, so only one page request is pending
     * at a time.
     */
    private boolean isLoading = false;
    private Integer status = 0;//0:普通查看 1:选择银行

    SupportBanksPresenter presenter = new SupportBanksPresenter(this);

    @Override
    public int getContentView() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void initView() {
        textView_title.setText("支持提现的银行");

        if (getIntent().getExtras()!=null) {
            Bundle bundle = getIntent().getExtras();
            // getInt yields 0 when "status" is absent, and a negative value is turned into 0; only
            // 1 switches to picker mode.
            status = bundle.getInt("status");

            if (status==null || status<0) {
                status = 0;
            }
        }

        if (status == 1) {
            textView_title.setText("银行选择");
        }

        recyclerView_data.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets handler and status, so in picker mode a row can post CHOOSE back here.
        adapter = new BankAdapter(R.layout.item_support_bank,handler,status);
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
                initData();
            }
        });

        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The bottom is reached when extent plus offset covers the range. This can fire
                // repeatedly while the list sits at the bottom; the next page is asked for only
                // when none is pending, until isGoEnd is set by an empty page.
                if (recyclerView.computeVerticalScrollExtent() +
                        recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()){
                    if (isGoEnd || isLoading) return;
                    pageIndex++;
                    queryData();
                }
            }
        });
    }

    @Override
    public void initData() {
        // Rows are cleared in place before page 1 is asked for, so a refresh replaces the list
        // rather than appending to it.
        if (adapter!=null && adapter.getData()!=null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }

        pageIndex = 1;
        queryData();

    }

    private void queryData() {
        Map<String,Object> params = new HashMap<>();
        params.put("pageNo", pageIndex);
        params.put("pageSize", pageSize);
        // Set before the presenter call so a scroll event arriving while the request runs cannot
        // send a duplicate.
        isLoading = true;
        presenter.loadData(params);
    }

    public static final int CHOOSE = 1;

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CHOOSE) {
                // msg.obj must be a BankBean, and it is passed back as a Serializable extra.
                BankBean bankBean = (BankBean) msg.obj;

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bank", bankBean);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    @Override
    public void showLoading(String message) {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // Still loading here means no page came back, so the same page is asked again next time.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        isLoading = false;
        // Any previous footer goes first; a "loading" footer is added while the adapter is still
        // in load-more mode, otherwise a "loaded" one.
        adapter.removeAllFooterView();
        if (adapter.isLoadMore()) {
            View view = getLayoutInflater().inflate(R.layout.item_recycler_loading,
                    (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(view);
        }else{
            View view = getLayoutInflater().inflate(R.layout.item_recycler_loaded,
                    (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(view);
        }

        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String message) {
        // Only the refresh indicator is stopped here; the message is shown in an alert.
        swipeLayout.setRefreshing(false);
        showAlert(message);
    }

    @Override
    public void addDataList(JSONArray dataList) {
        isLoading = false;

        progress.showContent();

        // An empty or null page ends paging, e.g. 23 banks at size 10 give pages of 10, 10 and 3,
        // and page 4 comes back empty and sets isGoEnd.
        if(dataList == null || dataList.size() == 0){
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        } else {
            // Rows are parsed from the array's JSON text into BankBean and appended after the
            // pages already shown.
            List<BankBean> list = JSONObject.parseArray(dataList.toJSONString(),BankBean.class);
            adapter.addData(list);
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        }
    }

    @Override
    public void showLogin(String message) {
        // The login prompt is drawn in the ProgressActivity error state, and its button calls
        // toLogin.
        progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry),
                "请重新登录", message, "点击登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toLogin();
                    }
                });
    }
}
