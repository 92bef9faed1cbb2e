/*
 * Shows a paged list of payment records for one order, filled page by page through
 * PayMeberListPresenter. initData clears the list and asks for page 1, and scrolling to the bottom
 * asks for the next page. The presenter answers through addDataList, showLoading, cancelLoading or
 * showError. isLoading keeps a second request from starting while one is pending, and isGoEnd, set
 * when a page comes back empty, stops further scroll requests. Pull to refresh, the error view's
 * retry button and reloadData all restart at page 1.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.veteran.contract.PayMeberListContract;
import com.android.lelife.ui.veteran.model.bean.MemberPayBean;
import com.android.lelife.ui.veteran.presenter.PayMeberListPresenter;
import com.android.lelife.ui.veteran.view.adapter.MemberPayAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class PayMemberListActivity extends BaseActivity implements PayMeberListContract.View{
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView_data)
    RecyclerView mRecyclerView;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.progress)
    ProgressActivity progress;
    PayMeberListPresenter presenter = new PayMeberListPresenter(this);
    /**
     * Page numbers start at 1; each scroll request raises the number before asking.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private boolean isGoEnd = false;
    /**
     * True from the moment a request is sent until addDataList, cancelLoading or showError clears
     * it.
     */
    private boolean isLoading = false;
    MemberPayAdapter adapter;
    List<MemberPayBean> dataList = new ArrayList<>();
    String orderNo = "";
    Integer orderStatus;

    @Override
    public void initView() {
        Bundle b = getIntent().getExtras();
        orderNo = b.getString("orderNo");
        orderStatus = b.getInt("orderStatus");
        // -1 marks "no status" and becomes null for the presenter; a missing extra reads as 0,
        // which stays 0.
        if(orderStatus==-1){
            orderStatus= null;
        }
        textView_title.setText("支付记录");
        progress.showLoading();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MemberPayAdapter(R.layout.item_activitypay_member,dataList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //列表顶部可见时才允许下拉刷新；滑到底部且未加载完时加载下一页
                int topRowVerticalPosition =
                        recyclerView == null || recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);
                // The bottom is reached when the visible part plus the scrolled distance covers
                // the whole content, e.g. 800 + 1200 >= 2000.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    if(!isGoEnd && !isLoading){
                        isLoading = true;
                        // With page 1 loaded, the first bottom scroll asks for page 2.
                        pageIndex++;
                        presenter.loadDataList(orderNo,orderStatus,pageIndex, pageSize);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayMemberListActivity.this.finish();
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    @Override
    public void initData() {
        // Clearing before the reload keeps page 1 from being appended to the old rows.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        // Set before the request so that a scroll during the reload cannot ask for page 2 as well.
        isLoading = true;
        presenter.loadDataList(orderNo,orderStatus,pageIndex, pageSize);
    }

    @Override
    public void addDataList(List<MemberPayBean> list) {
        isLoading = false;
        // An empty or null page ends paging: load-more is switched off, and the loading footer
        // replaces any earlier footer.
        if(list==null||list.size()==0){
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
            View view = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) mRecyclerView.getParent(), false);
            adapter.removeAllFooterView();
            adapter.addFooterView(view);
            return;
        }
        adapter.addData(list);
        // After each non-empty page, load-more stays open with the page size of 10, and isGoEnd is
        // cleared.
        adapter.openLoadMore(pageSize, true);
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
        progress.showContent();
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError() {
        isLoading = false;
        swipeLayout.setRefreshing(false);
        // The retry button restarts from page 1 instead of repeating the failed page.
        progress.showError(ContextCompat.getDrawable(this,R.mipmap.view_icon_data_emtry), Constant.ERROR_TITLE,
                Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
    }

    @Override
    public void reloadData() {
        initData();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_recyclerview;
    }

}
