/*
 * Shows a paged list of bills in a RecyclerView: pull-to-refresh reloads from page one, and
 * scrolling to the bottom asks BillPresenter for the next page. Each request sends pageNo and
 * pageSize in a map, and the presenter answers through the BaseListContract.View callbacks, where
 * addDataList appends rows and cancelLoading sets the footer and stops the spinner. pageIndex,
 * isLoading and isGoEnd are shared by the scroll listener and these callbacks, so a next page is
 * not asked for twice while one is pending and paging stops after an empty page. Messages that the
 * adapter posts to the Handler open one of two detail screens, chosen by bill type.
 */
package com.android.lelife.ui.mine.view.activity;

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
import com.android.lelife.ui.mine.model.bean.BillBean;
import com.android.lelife.ui.mine.model.bean.IncomeBean;
import com.android.lelife.ui.mine.presenter.BillPresenter;
import com.android.lelife.ui.mine.view.adapter.BillAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

public class BillListActivity extends BaseActivity implements BaseListContract.View {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView_data)
    RecyclerView mRecyclerView;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.textView_right)
    TextView textView_right;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.progress)
    ProgressActivity progress;


    /**
     * Page number that is sent as pageNo. It starts at 1, and initData resets it to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private BillAdapter adapter;
    /**
     * Set once a page comes back empty, which stops scroll paging until a non-empty page arrives.
     */
    private boolean isGoEnd = false;
    /**
     * True while a next-page request from the scroll listener is pending; cancelLoading uses it to
     * roll pageIndex back.
     */
    private boolean isLoading = false;
    public static int BILL_DETAIL;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message's obj must be a BillBean, because it is cast without a check.
            if(msg.what == BILL_DETAIL){
                BillBean billBean = (BillBean) msg.obj;
                // Bill types 4 and 5 open the income detail screen, keyed by the bill id with
                // income type 1. Every other type opens the bill detail screen with the order
                // number and the bill type.
                if (billBean.getBillType() == 4 || billBean.getBillType() == 5) {
                    Bundle bundle = new Bundle();
                    IncomeBean incomeBean = new IncomeBean();
                    incomeBean.setIncomeId(billBean.getBillId());
                    incomeBean.setIncomeType(1);
                    bundle.putSerializable("objKey",incomeBean);
                    startActivity(IncomeDetailActivity.class,bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", billBean.getOrderNo());
                    bundle.putInt("billType", billBean.getBillType());
                    startActivity(BillDetailActivity.class, bundle);
                }
            }
        }
    };

    BillPresenter presenter = new BillPresenter(this);


    @Override
    public void initView() {
        textView_title.setText("账户明细");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the handler, and it is the route by which bill messages reach
        // handleMessage.
        adapter = new BillAdapter(R.layout.item_bill,handler);
        mRecyclerView.setAdapter(adapter);
    }

    private void loadBillList() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageIndex);
        map.put("pageSize", pageSize);
        presenter.loadData(map);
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
        // 以上使用SwipeRefreshLayout同RecyclerView的组合设置下拉刷新
        //   下面实现上拉加载更多
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // At the bottom when extent plus offset reaches range; for example 800 + 1200 >=
                // 2000.
                if (recyclerView.computeVerticalScrollExtent()
                        + recyclerView.computeVerticalScrollOffset() >= recyclerView
                        .computeVerticalScrollRange()) {
                    // 当滚动到底部的时候,执行加载
                    if (!isGoEnd && !isLoading) {
                        isLoading = true;

                        // For example, from page 1 this requests pageNo 2.
                        pageIndex+=1;
                        loadBillList();
                    }
                }
            }
        });
    }


    @Override
    public void initData() {
        // Clearing the old rows first stops a refresh from adding page 1 below the stale list.
        if (adapter!=null&&adapter.getData() != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        // Resetting isLoading means cancelLoading will not decrement the fresh pageIndex of 1.
        pageIndex = 1;
        isLoading = false;
        loadBillList();
    }

    @Override
    public void showLoading(String msg) {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading) {
            pageIndex -= 1;
            isLoading = false;
        }
        adapter.removeAllFooterView();
        if (adapter.isLoadMore()) {
            View view = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) mRecyclerView.getParent(), false);
            adapter.addFooterView(view);
        } else {
            View view = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) mRecyclerView.getParent(), false);
            adapter.addFooterView(view);
        }
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String errorMsg) {

        swipeLayout.setRefreshing(false);
        showAlert(errorMsg);
    }


    @Override
    public void addDataList(JSONArray obj) {
        // Clearing the flag here means a cancelLoading that runs after this call keeps the page
        // that just arrived.
        isLoading = false;
        List<BillBean> bills = obj == null ? null : JSONObject.parseArray(obj.toJSONString(), BillBean.class);
        progress.showContent();
        // An empty or null page is taken as the end of the list.
        if (obj == null || obj.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        } else {
            // openLoadMore is given pageSize so the adapter can judge from the page size whether
            // more may follow.
            adapter.addData(bills);
            // 判断是否需要加载
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
            //是否可以加载更多
            isGoEnd = false;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void showLogin(String msg) {
        // Replaces the content with an error view whose button goes to login.
        progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry), "请重新登录", msg, "点击登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin();
            }
        });
    }
}
