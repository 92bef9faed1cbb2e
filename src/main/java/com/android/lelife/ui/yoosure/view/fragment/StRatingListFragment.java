/*
 * Shows the ratings of one package as a paged list with pull-to-refresh, acting as the view that
 * StRatingPresenter calls back. initData clears the list and asks for page 1. The scroll listener
 * asks for the next page when the list reaches its bottom. addRatingList appends each page that
 * arrives, and marks the end when a page comes back empty. cancelLoading undoes the page step of a
 * request that produced no data and swaps the list footer. pageIndex, isLoading and isGoEnd are
 * shared by these methods and keep the requests in order.
 */
package com.android.lelife.ui.yoosure.view.fragment;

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
import com.android.lelife.ui.common.view.activity.ImageLookActivity;
import com.android.lelife.ui.yoosure.contract.StRatingContract;
import com.android.lelife.ui.yoosure.model.bean.StEnrollEntity;
import com.android.lelife.ui.yoosure.model.bean.StRating;
import com.android.lelife.ui.yoosure.model.bean.YoosureRating;
import com.android.lelife.ui.yoosure.presenter.StRatingPresenter;
import com.android.lelife.ui.yoosure.view.adapter.StRatingAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 评分列表
 */
public class StRatingListFragment extends BaseFragment implements StRatingContract.View {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.recyclerView_data)
    RecyclerView mRecyclerView;
    StRatingAdapter adapter;
    /**
     * The page counter starts at 1, goes up by one for each next-page request, and goes back down
     * in cancelLoading when a request brings no data.
     */
    private int pageIndex = 1;
    /**
     * Sent with every request and also passed to the adapter's openLoadMore.
     */
    private int pageSize = 10;
    /**
     * Set when a page comes back empty; while it is true, scrolling requests no further pages.
     */
    private boolean isGoEnd = false;
    /**
     * True from the moment a request is sent until addRatingList or cancelLoading runs; it keeps
     * repeated scroll events from sending the same request twice.
     */
    private boolean isLoading = false;
    /**
     * Value of msg.what that makes handler open the image viewer.
     */
    public static final int VIEW_LARGER_IMG = 0;//点击评论查看大图
    /**
     * Built together with the fragment, with this fragment as its view, so its callbacks arrive in
     * the contract methods below.
     */
    StRatingPresenter presenter = new StRatingPresenter(this);
    /**
     * Stays 0 when the arguments hold no entity.
     */
    private long _packageId = 0;

    @Override
    public int getContentView() {
        return R.layout.view_swipe_recyclerview;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            StEnrollEntity entity = (StEnrollEntity) bundle.getSerializable("objKey");
            if (entity != null) {
                _packageId = entity.getPackageId();
            }
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets handler; any VIEW_LARGER_IMG message that handler receives opens the
        // image viewer.
        adapter = new StRatingAdapter(R.layout.item_rating, handler);
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh runs the same reset-to-page-1 path as the first load.
                initData();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //判断页面是否滚动到底部
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    if (isGoEnd == false && !isLoading) {
                        // pageIndex advances once per page; isLoading holds it while one is pending.
                        isLoading = true;
                        pageIndex++;
                        presenter.loadRatingList(_packageId, pageIndex, pageSize, 1);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // The list is cleared first because addRatingList only appends, so page 1 has to replace
        // what was shown.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        // Setting isLoading here keeps a scroll during the refresh from asking for page 2. Because
        // pageIndex is 1, cancelLoading does not step it back.
        isLoading = true;
        presenter.loadRatingList(_packageId, pageIndex, pageSize, 1);
    }

    @Override
    public void addDataList(List<YoosureRating> ratings) {

    }

    @Override
    public void addRatingList(List<StRating> ratings) {
        isLoading = false;
        progress.showContent();
        // A null or empty page marks the end of the list and turns load-more off.
        if (ratings == null || ratings.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(ratings);
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        }
    }

    @Override
    public void showLoading() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            // For example, page 3 was asked for and cancelLoading comes before any data: pageIndex
            // goes back to 2, and the next scroll asks for page 3 again. When addRatingList ran
            // first, isLoading is already false and nothing is undone.
            pageIndex--;
        }
        // The footer is replaced on every call. Which one depends on the adapter's current
        // load-more state.
        isLoading = false;
        adapter.removeAllFooterView();
        // A loading footer when the adapter still expects more pages, a finished footer otherwise;
        // removeAllFooterView first keeps this to a single footer.
        if (adapter.isLoadMore()) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) mRecyclerView.getParent(), false);
            adapter.addFooterView(view);
        } else {
            View loaded = getActivity().getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) mRecyclerView.getParent(), false);
            adapter.addFooterView(loaded);
        }
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String errorMsg) {
        swipeLayout.setRefreshing(false);
        showAlert(errorMsg);
    }

    @Override
    public void showLogin(String message) {
        // Replaces the list content with an error view whose button calls toLogin.
        progress.showError(ContextCompat.getDrawable(getActivity(), R.mipmap.view_icon_data_emtry), "请重新登录", message, "点击登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin();
            }
        });
    }

    /**
     * Runs on the thread that created the fragment, so the activity start below happens there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case VIEW_LARGER_IMG://查看大图
                    String images = (String) msg.obj;
                    // msg.obj holds comma-separated image addresses; for example "a.jpg,b.jpg"
                    // becomes a list of two entries.
                    String[] strings = images.split(",");
                    List<String> imgList = new ArrayList<>();
                    for (String img : strings) {
                        imgList.add(img);
                    }
                    Bundle bundle = new Bundle();
                    // The ArrayList is Serializable, so the cast lets it go into the Bundle under
                    // "images".
                    bundle.putSerializable("images", (Serializable) imgList);
                    startActivity(ImageLookActivity.class, bundle);
                    break;
            }
        }
    };

    public static StRatingListFragment newInstance(StEnrollEntity stEnrollEntity) {
        StRatingListFragment fragment = new StRatingListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("objKey", stEnrollEntity);
        fragment.setArguments(bundle);
        return fragment;
    }
}
