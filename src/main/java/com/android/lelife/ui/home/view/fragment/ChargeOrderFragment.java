/*
 * Shows the user's bills in a paged, pull-to-refresh list and opens a bill's detail screen when
 * the list adapter sends a message. initData clears the list and asks BillPresenter for page 1,
 * and scrolling to the bottom asks for the next page. The presenter answers through the
 * BaseListContract.View callbacks: addDataList appends a page or marks the end, and cancelLoading
 * ends a request, rolls back the page number when no data arrived and sets the footer. isLoading
 * and isGoEnd together gate further page requests.
 */
package com.android.lelife.ui.home.view.fragment;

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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.home.view.activity.MainActivity;
import com.android.lelife.ui.mine.model.bean.BillBean;
import com.android.lelife.ui.mine.presenter.BillPresenter;
import com.android.lelife.ui.mine.view.activity.BillDetailActivity;
import com.android.lelife.ui.mine.view.activity.BillListActivity;
import com.android.lelife.ui.mine.view.adapter.BillAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

public class ChargeOrderFragment extends BaseFragment implements BaseListContract.View {


    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView;
    @BindView(R.id.progress)
    ProgressActivity progress;


    /**
     * Created with this fragment as its callback target, so its results arrive through the
     * contract methods below.
     */
    BillPresenter presenter = new BillPresenter(this);
    private BillAdapter adapter;
    /**
     * pageIndex is 1-based and holds the page most recently requested; pageSize goes out with each
     * request and is also the page size given to the adapter's load-more.
     */
    private int pageIndex = 1, pageSize = 10;
    /**
     * Set when a page comes back empty, which stops scroll-triggered paging until a later page has
     * data.
     */
    private boolean isGoEnd = false;
    /**
     * Set while a page request is pending; scrolling requests no further page until it finishes.
     */
    private boolean isLoading = false;


    @Override
    public int getContentView() {
        return R.layout.view_swipe_recyclerview;
    }


    @Override
    public void initView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The handler is passed to the adapter, which is how taps on a bill reach handleMessage
        // below.
        adapter = new BillAdapter(R.layout.item_bill, handler);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 through initData.
                initData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Both values are pixel scroll measures. Extent plus offset
                // reaching the range means the bottom is reached, e.g. extent 800 + offset 1200 >=
                // range 2000.
                int scrolledBottom = recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset();
                int scrollRange = recyclerView.computeVerticalScrollRange();

                //滑动到底部且还有数据时加载下一页
                if (scrolledBottom >= scrollRange) {
                    // Every scroll event at the bottom reaches this check, so isLoading blocks a
                    // second request while one is pending, and isGoEnd blocks requests once an
                    // empty page was seen.
                    if (!isGoEnd && !isLoading) {
                        // The page number is raised before the request; cancelLoading lowers it
                        // again if that page brings no data.
                        pageIndex += 1;
                        loadBillList();
                    }
                }
            }
        });
    }

    /**
     * Bound to the looper of the thread that creates the fragment; only BILL_DETAIL messages are
     * handled, and they must carry a BillBean in obj or the cast fails.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == BillListActivity.BILL_DETAIL) {
                BillBean menuItem = (BillBean) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", menuItem.getOrderNo());
                bundle.putInt("billType", menuItem.getBillType());
                startActivity(BillDetailActivity.class, bundle);
            }
        }
    };

    @Override
    public void initData() {
        // Clearing the adapter first keeps old pages from staying on screen above the fresh page
        // 1.
        if (adapter != null && adapter.getData() != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        if (presenter != null) loadBillList();
    }

    private void loadBillList() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageIndex);
        params.put("pageSize", pageSize);
        // Set before the request so the scroll listener cannot queue a duplicate while this one is
        // pending.
        isLoading = true;
        presenter.loadData(params);
    }


    @Override
    public void showLoading(String content) {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        isLoading = false;
        // Old footers are removed first so only one is shown: a loading row while the adapter has
        // load-more on, or a loaded row once addDataList has switched it off.
        if (adapter != null) {
            adapter.removeAllFooterView();
            if (adapter.isLoadMore()) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) recyclerView.getParent(), false);
                adapter.addFooterView(view);
            } else {
                View view = getActivity().getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) recyclerView.getParent(), false);
                adapter.addFooterView(view);
            }
        }
        if (null != swipeLayout) {
            swipeLayout.setRefreshing(false);
        }

    }

    @Override
    public void showError(String msg) {
        swipeLayout.setRefreshing(false);
        showAlert(msg);
    }

    @Override
    public void addDataList(JSONArray dataArray) {
        isLoading = false;
        List<BillBean> list = JSONObject.parseArray(dataArray.toJSONString(), BillBean.class);
        progress.showContent();
        // An empty page marks the end: load-more is switched off, so the next cancelLoading shows
        // the loaded footer.
        if (dataArray == null || dataArray.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
            return;
        }
        adapter.addData(list);
        // Load-more stays on, with pageSize as its page size, after each non-empty page.
        adapter.openLoadMore(pageSize, true);
        adapter.notifyDataSetChanged();
        isGoEnd = false;
    }

    @Override
    public void showLogin(String msg) {
        isLoading = false;
        // isLoading is cleared first so paging is not left blocked, then a login prompt replaces
        // the list and its button calls toLogin.
        progress.showError(ContextCompat.getDrawable(getActivity(), R.mipmap.view_icon_data_emtry), "请重新登录", msg, "点击登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086 is the same request code ShopModuleAdapter uses when it starts its "网上报名" item; on
        // success the bills reload from page 1, and inside MainActivity its order fragment is
        // refreshed too.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            //更新数据
            initData();
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).refreshOrderFragment();
            }
        }
    }
}
