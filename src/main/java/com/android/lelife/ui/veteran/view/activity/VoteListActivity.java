/*
 * Shows a paged list of vote activities with pull-to-refresh and loading on scroll. initData
 * clears the list and asks the presenter for page 1, and the scroll listener asks for the next
 * page when the list reaches its end. The presenter answers through addVoteList, cancelLoading and
 * showError. Three shared fields coordinate this: pageIndex is the last requested page, isLoading
 * blocks overlapping requests, and isGoEnd stops further paging after an empty page.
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
import com.android.lelife.ui.veteran.contract.VoteListContract;
import com.android.lelife.ui.veteran.model.bean.ActivityVoteBean;
import com.android.lelife.ui.veteran.presenter.VoteListPresenter;
import com.android.lelife.ui.veteran.view.adapter.ActivityVoteAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动投票：分页列出投票活动，点击进入投票页面
 */
public class VoteListActivity extends BaseActivity implements VoteListContract.View {

    @BindView(R.id.textView_title) TextView textView_title;
    @BindView(R.id.imageView_back) ImageView imageView_back;
    @BindView(R.id.recyclerView_data) RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout) SwipeRefreshLayout swipeLayout;
    @BindView(R.id.progress) ProgressActivity progress;

    private BaseQuickAdapter voteAdapter;
    /**
     * Handed to the adapter at construction. Later pages are added through the adapter's addData.
     */
    private List<ActivityVoteBean> voteList = new ArrayList<>();

    /**
     * Created during field initialization with this view, before initView runs.
     */
    VoteListPresenter presenter = new VoteListPresenter(this);
    /**
     * Page numbers start at 1. The scroll listener increments the page before requesting, and
     * cancelLoading steps it back after an unanswered next page.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * 最后一页为空时置为 true，之后滑到底部不再加载
     */
    private boolean isGoEnd = false;
    /**
     * True from a request until addVoteList, cancelLoading or showError clears it. The scroll
     * listener requests a page only while it is false.
     */
    private boolean isLoading = false;

    @Override
    public void initView() {
        textView_title.setText("活动投票");

        progress.showLoading();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        voteAdapter = new ActivityVoteAdapter(R.layout.item_vote_info, voteList);
        mRecyclerView.setAdapter(voteAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The top of the first visible child, or 0 when there are no children, so an empty
                // list keeps refresh enabled.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // Refresh is enabled only when the first visible row's top is at or below the
                // list's top edge. For example, a row scrolled to a top of -40 disables it.
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);

                //到了最底部
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                        >= recyclerView.computeVerticalScrollRange()) {
                    // Example: after page 1 is shown, reaching the end sets isLoading and requests
                    // page 2 with size 10. Further end-of-list scroll events are ignored until an
                    // answer arrives.
                    if (!isGoEnd && !isLoading) {
                        isLoading = true;
                        pageIndex = pageIndex + 1;
                        presenter.loadVoteList(pageIndex, pageSize);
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
                initData();
            }
        });
    }

    @Override
    public void initData() {
        // Resets to page 1 but leaves isGoEnd unchanged. addVoteList sets it again from the first
        // page's result.
        voteAdapter.getData().clear();
        voteAdapter.notifyDataSetChanged();
        pageIndex = 1;
        // Set before the request so that scrolling to the end during a refresh cannot start a
        // second load.
        isLoading = true;

        presenter.loadVoteList(pageIndex, pageSize);
    }

    @Override
    public void addVoteList(List<ActivityVoteBean> list) {
        isLoading = false;
        // A null or empty page marks the end: load-more is turned off and one footer is shown.
        // Because removeAllFooterView runs first, repeated empty pages never stack footers.
        if (list == null || list.size() == 0) {
            isGoEnd = true;
            voteAdapter.openLoadMore(false);
            voteAdapter.notifyDataSetChanged();
            // Inflated with the list's parent for layout parameters but not attached, since
            // attachToRoot is false. addFooterView attaches it.
            View view = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) mRecyclerView.getParent(), false);
            voteAdapter.removeAllFooterView();
            voteAdapter.addFooterView(view);
        } else {
            voteAdapter.addData(list);
            // Load-more is reopened with the page size after each non-empty page.
            voteAdapter.openLoadMore(pageSize, true);
            voteAdapter.notifyDataSetChanged();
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
            // Example: if no answer arrived for page 3, pageIndex drops back to 2, and the next
            // end-of-list scroll requests page 3 again.
            pageIndex--;
        }
        // Also ends the first-load state by switching progress to content and stopping the refresh
        // spinner.
        isLoading = false;
        progress.showContent();
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError() {
        // Does not step pageIndex back. The retry button calls initData, which restarts from page
        // 1.
        isLoading = false;
        swipeLayout.setRefreshing(false);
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
