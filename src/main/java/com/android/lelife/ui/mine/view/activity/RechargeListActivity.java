/*
 * Shows the account's recharge records page by page, ten per request. A refresh restarts at page
 * 1, and reaching the bottom fetches pageIndex+1 unless a request is pending or an empty page has
 * marked the end. The presenter hands lists that are already parsed to addDataList. It ends each
 * request with cancelLoading, which undoes the page increase of a next-page request that did not
 * finish and sets the footer. A RESULT_OK from a screen started with request code 10086 reloads
 * the list from the start.
 */
package com.android.lelife.ui.mine.view.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.mine.contract.RechargeContract;
import com.android.lelife.ui.mine.model.bean.RechargeBean;
import com.android.lelife.ui.mine.presenter.RechargePresenter;
import com.android.lelife.ui.mine.view.adapter.ChargeAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

import butterknife.BindView;

/**
 * 账户充值列表
 *
 */
public class RechargeListActivity extends BaseActivity implements RechargeContract.View {
    private ChargeAdapter adapter;
    private int pageIndex=1;
    private int pageSize=10;
    private boolean isGoEnd=false;
    /**
     * Only the scroll path sets this flag. So a failed first page from initData leaves pageIndex
     * at 1 instead of rolling it back.
     */
    private boolean isLoading=false;
    RechargePresenter presenter = new RechargePresenter(this);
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

    @Override
    public int getContentView() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void initView() {

        textView_title.setText("充值记录");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChargeAdapter(R.layout.item_charge,null);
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
                // This is the same bottom test as the points list: the visible extent plus the
                // offset reaching the total range. isLoading is set before pageIndex moves, so
                // cancelLoading can tell this request apart from a first-page load.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    if (!isGoEnd && !isLoading) {
                        isLoading=true;
                        pageIndex=pageIndex+1;
                        presenter.loadData(pageIndex,pageSize);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // This assumes initView has already created the adapter. The rows are cleared before page
        // 1 is requested so a refresh does not add duplicates.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageIndex=1;
        presenter.loadData(pageIndex,pageSize);
    }

    @Override
    public void addDataList(List<RechargeBean> dataList) {
        progress.showContent();
        isLoading=false;
        // A null or empty list stops the paging and switches load-more off. The next cancelLoading
        // then shows the finished footer instead of the loading one.
        if(dataList==null||dataList.size()==0){
            isGoEnd=true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
            return;
        }
        adapter.addData(dataList);
        // Load-more stays on after each non-empty page, so scrolling to the bottom keeps asking
        // for the next page.
        adapter.openLoadMore(pageSize,true);
        adapter.notifyDataSetChanged();
        isGoEnd=false;
    }

    @Override
    public void showLoading(String msg) {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading) {
            pageIndex=pageIndex-1;
            isLoading=false;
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
    public void showError(String msg) {
        swipeLayout.setRefreshing(false);
        showAlert(msg);
    }

    @Override
    public void showLogin(String msg) {
        progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry), "请重新登录", msg, "点击登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10086 with RESULT_OK triggers a reload, which clears the rows and
        // starts again from page 1.
        if(requestCode==10086&&resultCode == RESULT_OK){
            initData();
        }
    }
}
