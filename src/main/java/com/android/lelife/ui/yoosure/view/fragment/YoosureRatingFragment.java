/*
 * Shows a paged, pull-to-refresh list of study-trip ratings for one status, read from the fragment
 * arguments: 0 for trips still to rate and 1 for rated ones. initData resets to page 1 and asks
 * StRatingPresenter for data, and scrolling to the bottom asks for the next page. Results come
 * back through the StRatingContract.View methods addDataList, cancelLoading, showError and
 * showLogin. pageIndex, isGoEnd and isLoading are shared by the scroll listener and these
 * callbacks so that only one request is out at a time. Row actions reach the handler as messages
 * and open the rating, detail or rating-list screen, and a successful rating reloads the list.
 */
package com.android.lelife.ui.yoosure.view.fragment;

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

import com.android.lelife.R;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.yoosure.contract.StRatingContract;
import com.android.lelife.ui.yoosure.model.bean.StEnrollEntity;
import com.android.lelife.ui.yoosure.model.bean.StRating;
import com.android.lelife.ui.yoosure.model.bean.YoosureRating;
import com.android.lelife.ui.yoosure.presenter.StRatingPresenter;
import com.android.lelife.ui.yoosure.view.activity.StEnrollInfoActivity;
import com.android.lelife.ui.yoosure.view.activity.StRatingActivity;
import com.android.lelife.ui.yoosure.view.activity.StRatingListActivity;
import com.android.lelife.ui.yoosure.view.adapter.YoosureRatingAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

/**
 * 游学评价列表：0 待评价，1 已评价
 */
public class YoosureRatingFragment extends BaseFragment implements StRatingContract.View {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.recyclerView_data)
    RecyclerView mRecyclerView;
    YoosureRatingAdapter adapter;
    /**
     * Footer rows, added once: "loading" while more pages may come, "loaded" at the end.
     */
    private View loadingView, loadedView;
    private int pageIndex = 1;
    /**
     * pageSize also decides where the list ends: a page shorter than it marks the list finished.
     * With 10, a page of 7 rows sets isGoEnd.
     */
    private int pageSize = 10;
    /**
     * Set once a page comes back empty or short; it blocks further scroll requests until initData
     * clears it.
     */
    private boolean isGoEnd = false;
    /**
     * True while a page request is out, so scrolling does not ask for the same page twice.
     */
    private boolean isLoading = false;
    /**
     * 0 待评价，1 已评价; sent as isRated and used as the adapter's model.
     */
    private int _status = 0;
    /**
     * EVALUATE, DETAIL and VIEW are the msg.what codes the handler switches on.
     */
    public static final int EVALUATE = 0;//去评价
    public static final int DETAIL = 1;//游学详情
    public static final int VIEW = 2;//查看评价
    /**
     * Request code that ties the rating screen's result back to onActivityResult.
     */
    public static final int REQUEST_RATING = 10010;
    /**
     * Created with the fragment as its view when the field is initialized, before any views are
     * bound.
     */
    StRatingPresenter presenter = new StRatingPresenter(this);

    @Override
    public int getContentView() {
        return R.layout.view_swipe_recyclerview;
    }

    @Override
    public void initView() {
        // Arguments are read before the adapter is built because the adapter takes _status;
        // without arguments the status stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            _status = bundle.getInt("status");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets the handler, so row actions reach this fragment as messages.
        adapter = new YoosureRatingAdapter(R.layout.item_yoosure_rating, handler, _status);
        mRecyclerView.setAdapter(adapter);
        // Footers are inflated against the list's parent without attaching, so that parent's
        // layout params apply while the adapter holds the views.
        loadingView = getActivity().getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) mRecyclerView.getParent(), false);
        loadedView = getActivity().getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) mRecyclerView.getParent(), false);
        // Both footers start hidden; cancelLoading decides which one shows.
        loadingView.setVisibility(View.GONE);
        loadedView.setVisibility(View.GONE);
        adapter.addFooterView(loadingView);
        adapter.addFooterView(loadedView);
    }

    @Override
    public void initListener() {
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
                //判断页面是否滚动到底部
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    // isLoading is set before the request, so further onScrolled calls during the
                    // same fling are ignored until a callback clears it.
                    if (!isGoEnd && !isLoading) {
                        isLoading = true;
                        // pageIndex advances before the request is sent; cancelLoading steps it
                        // back if no page arrived.
                        pageIndex++;
                        presenter.loadDataList(pageIndex, pageSize, _status);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Clearing the adapter first means page 1 is appended to an empty list, so a refresh never
        // shows old rows.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        isGoEnd = false;
        // Set here too, so a scroll during the first load cannot request page 2 early.
        isLoading = true;
        showLoading();
        presenter.loadDataList(pageIndex, pageSize, _status);
    }

    @Override
    public void addDataList(List<YoosureRating> dataList) {
        // Cleared first so that a later cancelLoading does not roll back pageIndex for a page that
        // did arrive.
        isLoading = false;
        progress.showContent();
        // An empty or null page ends paging. Only on page 1 does it show the empty state, so an
        // empty later page keeps the rows already shown.
        if (dataList == null || dataList.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            if (pageIndex == 1) {
                // Status 0 shows the no-pending-trips text; any other status shows the no-ratings
                // text.
                progress.showEmpty(ContextCompat.getDrawable(getActivity(), R.mipmap.view_icon_data_emtry), _status == 0 ? "暂无待评价的游学" : "暂无评价", "");
            }
        } else {
            adapter.addData(dataList);
            adapter.openLoadMore(pageSize, true);
            // pageSize 10 with 10 rows keeps paging open; 4 rows set isGoEnd, so the next scroll
            // to the bottom sends nothing.
            isGoEnd = dataList.size() < pageSize;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addRatingList(List<StRating> ratingList) {

    }

    @Override
    public void showLoading() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            // Example: a scroll raises pageIndex to 3, and the request ends without addDataList,
            // so isLoading is still true and pageIndex drops back to 2; the next scroll asks for
            // page 3 again. Page 1 is never decremented.
            pageIndex--;
        }
        isLoading = false;
        // With no rows both footers hide; with rows and more to come the loading footer shows;
        // with rows at the end the loaded footer shows.
        boolean hasData = adapter.getData().size() > 0;
        loadingView.setVisibility(hasData && !isGoEnd ? View.VISIBLE : View.GONE);
        loadedView.setVisibility(hasData && isGoEnd ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String message) {
        // Only the spinner stops here; isLoading and pageIndex are left as they are.
        swipeLayout.setRefreshing(false);
        showAlert(message);
    }

    @Override
    public void showLogin(String message) {
        swipeLayout.setRefreshing(false);
        // The login prompt replaces the list through the progress view, and its button calls
        // toLogin.
        progress.showError(ContextCompat.getDrawable(getActivity(), R.mipmap.view_icon_data_emtry), "请重新登录", message, "点击登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 评价成功后刷新列表
        if (requestCode == REQUEST_RATING && resultCode == Activity.RESULT_OK) {
            initData();
        }
    }

    /**
     * msg.obj is the row's YoosureRating.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is cast before the switch without a check, so every message sent here must
            // carry a YoosureRating, even one with an unknown code.
            YoosureRating rating = (YoosureRating) msg.obj;
            Bundle bundle = new Bundle();
            switch (msg.what) {
                case EVALUATE:
                    bundle.putSerializable("objKey", rating);
                    // Started for a result, so a successful rating comes back to onActivityResult
                    // and reloads the list.
                    startActivityForResult(StRatingActivity.class, bundle, REQUEST_RATING);
                    break;
                case DETAIL:
                    // The detail screen takes an StEnrollEntity, so only the enroll id, package id
                    // and package name are copied from the row.
                    StEnrollEntity enrollEntity = new StEnrollEntity();
                    enrollEntity.setEnrollId(rating.getEnrollId());
                    enrollEntity.setPackageId(rating.getPackageId());
                    enrollEntity.setPackageName(rating.getPackageName());
                    bundle.putSerializable("objKey", enrollEntity);
                    startActivity(StEnrollInfoActivity.class, bundle);
                    break;
                case VIEW:
                    // A null packageId is sent as 0L because Bundle.putLong takes a primitive
                    // long.
                    bundle.putLong("packageId", rating.getPackageId() == null ? 0L : rating.getPackageId());
                    startActivity(StRatingListActivity.class, bundle);
                    break;
            }
        }
    };

    /**
     * The status is stored under "status", the key initView reads back.
     */
    public static YoosureRatingFragment newInstance(int status) {
        YoosureRatingFragment fragment = new YoosureRatingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }
}
