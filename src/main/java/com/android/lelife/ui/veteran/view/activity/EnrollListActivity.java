/*
 * Lists enrollable activities in pages of ten, with pull-to-refresh and loading of the next page
 * when the list is scrolled to the bottom. EnrollListPresenter fetches pages and calls back
 * addEnrollList, cancelLoading or showError. pageIndex, isLoading and isGoEnd are shared between
 * those callbacks and the scroll listener. initData starts over at page 1 and serves both refresh
 * and the error retry button. The right-hand title action opens StepsHistoryActivity.
 */
package com.android.lelife.ui.veteran.view.activity;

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
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.veteran.contract.EnrollListContract;
import com.android.lelife.ui.veteran.model.bean.ActivityEnrollBean;
import com.android.lelife.ui.veteran.presenter.EnrollListPresenter;
import com.android.lelife.ui.veteran.view.adapter.ActivityEnrollAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动报名
 */

public class EnrollListActivity extends BaseActivity implements EnrollListContract.View {

    @BindView(R.id.textView_title) TextView textView_title;
    @BindView(R.id.imageView_back) ImageView imageView_back;
    @BindView(R.id.mRecyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout) SwipeRefreshLayout swipeLayout;
    @BindView(R.id.progress) ProgressActivity progress;
    @BindView(R.id.view_titleBar) View view_titleBar;
    @BindView(R.id.textView_right) TextView textView_right;

    private BaseQuickAdapter enrollInfoAdapter;
    private List<ActivityEnrollBean> enrollList = new ArrayList<>();

    EnrollListPresenter presenter = new EnrollListPresenter(this);
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set when a page comes back empty and cleared when a non-empty page arrives, such as page 1
     * after a refresh; while it is set, scrolling to the bottom requests nothing.
     */
    private boolean isGoEnd = false;
    /**
     * True from the moment a page is requested until a callback clears it, so repeated bottom
     * scroll events send one request at a time.
     */
    private boolean isLoading = false;

    @Override
    public void initView() {
        textView_title.setText("活动报名");
        textView_right.setText("报名记录");
        textView_right.setVisibility(View.VISIBLE);

        // The placeholder stays until cancelLoading or showError replaces it.
        progress.showLoading();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        enrollInfoAdapter = new ActivityEnrollAdapter(R.layout.item_enroll_info, enrollList);
        mRecyclerView.setAdapter(enrollInfoAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Runs on every scroll. It first toggles pull-to-refresh, then treats extent plus
            // offset reaching the range as the bottom: with range 2000, extent 800 and offset
            // 1200, the sum of 2000 meets the range.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Top of the first visible child, or 0 when the list has no children.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // Pull-to-refresh is enabled only when the first child's top is at or below the
                // list's top edge, so a downward drag in mid-list scrolls instead of refreshing.
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);

                //到了最底部
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                        >= recyclerView.computeVerticalScrollRange()) {
                    //加载数据
                    if (!isGoEnd && !isLoading) {
                        // A bottom-reaching scroll with isGoEnd false and no page pending advances
                        // the page before requesting it.
                        isLoading = true;
                        pageIndex = pageIndex + 1;
                        presenter.loadEnrollList(pageIndex, pageSize);
                    }
                }
            }
        });
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新事件回调
                initData();
            }
        });

        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(StepsHistoryActivity.class);
            }
        });
    }

    @Override
    public void initData() {
        // The old rows are cleared before page 1 is requested, so refreshed rows are not appended
        // to the previous ones.
        enrollInfoAdapter.getData().clear();
        enrollInfoAdapter.notifyDataSetChanged();
        pageIndex = 1;
        isLoading = true;

        presenter.loadEnrollList(pageIndex, pageSize);
    }

    @Override
    public void addEnrollList(List<ActivityEnrollBean> list) {
        isLoading = false;
        // A null or empty page marks the end: load-more is switched off and the footer is replaced
        // with a single item_recycler_loading view.
        if (list==null || list.size()==0){
            isGoEnd = true;
            enrollInfoAdapter.openLoadMore(false);
            enrollInfoAdapter.notifyDataSetChanged();
            View view = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) mRecyclerView.getParent(), false);
            enrollInfoAdapter.removeAllFooterView();
            enrollInfoAdapter.addFooterView(view);
            return;
        }else{
            // Pages are appended in arrival order, and isGoEnd is reset so that later scrolls may
            // load further.
            enrollInfoAdapter.addData(list);
            enrollInfoAdapter.openLoadMore(pageSize, true);
            enrollInfoAdapter.notifyDataSetChanged();
            isGoEnd = false;
        }
    }

    @Override
    public void showLoading() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // Swaps the progress placeholder for the list and stops the refresh spinner.
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            // When addEnrollList has already run, isLoading is false and pageIndex is kept. Only a
            // request that delivered no list rolls back, so page 3 returns to 2.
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
        // The retry button calls initData, which restarts from page 1 rather than repeating the
        // failed page.
        progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry),
                Constant.ERROR_TITLE, Constant.ERROR_CONTEXT,
                Constant.ERROR_BUTTON, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_recyclerview;
    }
}
