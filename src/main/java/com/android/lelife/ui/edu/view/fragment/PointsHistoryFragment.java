/*
 * Shows a vertical list of the user's points records that PointsHistoryPresenter loads page by
 * page and PointsAdapter displays. The paging works as in the exchange grid. initData clears the
 * list and asks for page 1, and scrolling to the bottom asks for the next page unless a request is
 * pending or the last page was empty. The presenter answers through the BaseListContract.View
 * callbacks. Here cancelLoading also swaps the list footer between a loading row and a loaded row.
 * Tapping a record opens its detail screen for a result, and a RESULT_OK answer refreshes the
 * list.
 */
package com.android.lelife.ui.edu.view.fragment;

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

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.edu.presenter.PointsHistoryPresenter;
import com.android.lelife.ui.edu.view.activity.ExchangeDetailActivity;
import com.android.lelife.ui.edu.view.adapter.PointsAdapter;
import com.android.lelife.ui.mine.model.bean.IncomeBean;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分历史
 */
public class PointsHistoryFragment extends BaseFragment implements BaseListContract.View {

    /**
     * One-based page number, sent as pageNo; initData resets it to 1 and each scroll that reaches
     * the bottom adds 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set when a page comes back null or empty, which stops scroll paging; only a later non-empty
     * page clears it, because initData leaves it as it is.
     */
    private boolean isGoEnd = false;
    /**
     * True while a page request is pending, so scrolling does not ask for another page meanwhile.
     */
    private boolean isLoading = false;
    /**
     * handleMessage opens the detail screen only for messages whose what equals this value.
     */
    public static int DETAIL = 2;

    PointsHistoryPresenter presenter = new PointsHistoryPresenter(this);
    private PointsAdapter adapter;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView;
    @BindView(R.id.progress)
    ProgressActivity progress;

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each record is drawn with the item_bill layout, and the handler carries taps back to
        // this fragment.
        adapter = new PointsAdapter(R.layout.item_bill,handler);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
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
                int scrollExtent = recyclerView.computeVerticalScrollExtent();
                int mScrollYDistance = recyclerView.computeVerticalScrollOffset();
                int scrollRange = recyclerView.computeVerticalScrollRange();
                // The bottom is reached when extent plus offset is at least the range; for example
                // range 1500, extent 600 and offset 900 meet it, so page 2 is asked for.
                if (scrollExtent + mScrollYDistance >= scrollRange && !isGoEnd && !isLoading) {
                    pageIndex++;
                    loadData();
                }

            }
        });
    }

    @Override
    public void initData() {
        // The old rows are cleared before page 1 loads again, so refreshed data does not land
        // after stale rows.
        if (adapter != null && adapter.getData() != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        if (presenter != null) {
            loadData();
        }
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageIndex);
        params.put("pageSize", pageSize);
        // Marked before the presenter call so that scroll events during the request cannot start
        // another one.
        isLoading = true;
        presenter.loadData(params);
    }

    @Override
    public void showLoading(String message) {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        if(adapter != null){
            View foot = null;
            // All footers are removed first so that exactly one footer, either loading or loaded,
            // is present afterwards.
            adapter.removeAllFooterView();
            // While load-more is open (a non-empty page was last added), a loading row is shown;
            // otherwise a loaded row marks the end of the list.
            if (adapter.isLoadMore()) {
                foot = getActivity().getLayoutInflater().inflate(R.layout.item_recycler_loading,
                        (ViewGroup) recyclerView.getParent(), false);
                adapter.addFooterView(foot);
            }else{
                foot = getActivity().getLayoutInflater().inflate(R.layout.item_recycler_loaded,
                        (ViewGroup) recyclerView.getParent(), false);
                adapter.addFooterView(foot);
            }
        }
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        isLoading = false;

        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void showError(String message) {
        swipeLayout.setRefreshing(false);
        showAlert(message);
    }

    @Override
    public void addDataList(JSONArray items) {
        // Each element becomes an IncomeBean via its JSON string; a null array yields null, and
        // that value is not used in the empty branch.
        List<IncomeBean> dataList = items == null ? null : JSONObject.parseArray(items.toJSONString(), IncomeBean.class);
        isLoading = false;
        progress.showContent();
        // A null or empty result means there are no more pages, so load-more is closed and isGoEnd
        // stops scroll paging.
        if (items == null || items.size() == 0
                ) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(dataList);
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        }
    }

    @Override
    public void showLogin(String message) {
        progress.showError(ContextCompat.getDrawable(getActivity(), R.mipmap.view_icon_data_emtry), "请重新登录", message, "点击登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.view_swipe_recyclerview;
    }

    /**
     * For DETAIL messages msg.obj must be an IncomeBean; its incomeId goes to the detail activity,
     * which is started with request code 10086.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if(msg.what == DETAIL){
                //积分历史
                IncomeBean incomeBean = (IncomeBean) msg.obj;
                //详情页面
                Bundle bundle = new Bundle();
                bundle.putLong("incomeId",incomeBean.getIncomeId());
                startActivityForResult(ExchangeDetailActivity.class,bundle,10086);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10086 matches the detail activity started from handleMessage; RESULT_OK
        // from it reloads the list from page 1.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            initData();
        }
    }
}
