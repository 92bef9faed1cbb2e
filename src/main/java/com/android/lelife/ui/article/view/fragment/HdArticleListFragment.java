/*
 * Lists the articles of one category page by page, ten at a time, through
 * ArticleCenterPresenter.loadNetArticleList. initView takes categoryId from the arguments, sets up
 * the adapter and adds a scroll listener that requests the next page once the list is scrolled to
 * its end. Pull-to-refresh and the error retry button both call initData, which empties the list
 * and asks for page 1 again. Replies come back through addNetArticleList, cancelLoading and
 * showError. The isLoading and isGoEnd flags keep the scroll listener from firing a second request
 * while one is pending, or any request after an empty page.
 */
package com.android.lelife.ui.article.view.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.bean.ArticleBean;
import com.android.lelife.ui.article.contract.ArticleCenterContract;
import com.android.lelife.ui.article.model.bean.ArticleCategory;
import com.android.lelife.ui.article.presenter.ArticleCenterPresenter;
import com.android.lelife.ui.article.view.adapter.NetArticleAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

public class HdArticleListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, ArticleCenterContract.View {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.relativeLayout_title)
    RelativeLayout relativeLayout_title;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;
    @BindView(R.id.progress)
    ProgressActivity progress;
    /**
     * Backing list given to NetArticleAdapter.
     */
    private List<ArticleBean> articles = new ArrayList<>();
    private BaseQuickAdapter articleAdapter;
    /**
     * Last page asked for, counted from 1; scrolling raises it, initData resets it and
     * cancelLoading can lower it.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * True after a null or empty page; the scroll listener then requests nothing until a non-empty
     * page resets it.
     */
    private boolean isGoEnd = false;
    /**
     * Raised by the scroll listener and lowered by each reply callback.
     */
    private boolean isLoading = false;

    // 加载数据
    ArticleCenterPresenter presenter;

    // 接受的数据
    Long categoryId = 0L;

    /**
     * The presenter is created with this fragment as its view before the layout exists.
     */
    public HdArticleListFragment() {
        presenter = new ArticleCenterPresenter(this);
    }

    @Override
    public void initView() {
        // Expects the arguments that newInstance puts in place.
        categoryId = getArguments().getLong("categoryId");
        relativeLayout_title.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_data.setLayoutManager(layoutManager);
        articleAdapter = new NetArticleAdapter(articles);
        recyclerView_data.setAdapter(articleAdapter);
        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // True once the visible extent plus the scrolled offset covers the whole range,
                // e.g. 600 + 1400 >= 2000.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    if (!isGoEnd && !isLoading) {
                        isLoading = true;
                        // Raises the page before the call, so from page 3 the next request is for
                        // page 4.
                        pageIndex += 1;
                        presenter.loadNetArticleList(pageIndex, pageSize, categoryId);
                    }
                }
            }
        });

    }

    @Override
    public int getContentView() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    @Override
    public void initData() {
        // Drops the shown items so that page 1 starts a fresh list.
        articleAdapter.getData().clear();
        articleAdapter.notifyDataSetChanged();
        pageIndex = 1;
        presenter.loadNetArticleList(pageIndex, pageSize, categoryId);
    }

    @Override
    public void addArticleTabs(List<ArticleCategory> categories) {

    }

    /**
     * 获取文章列表的fragment
     */
    public static HdArticleListFragment newInstance(Long categoryId) {
        HdArticleListFragment fragment = new HdArticleListFragment();
        Bundle bundle = new Bundle();
        // initView reads this key back; a missing key yields 0.
        bundle.putLong("categoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void addNetArticleList(List<ArticleBean> beans) {
        isLoading = false;
        // No data means no further pages, so load-more is closed and scrolling stops requesting.
        if (beans == null || beans.size() == 0) {
            isGoEnd = true;
            articleAdapter.openLoadMore(false);
            articleAdapter.notifyDataSetChanged();
        } else {
            // Appends the page and reopens load-more with pageSize.
            articleAdapter.addData(beans);
            articleAdapter.openLoadMore(pageSize, true);
            articleAdapter.notifyDataSetChanged();
            isGoEnd = false;
        }
    }

    /**
     * Unused for paging, which the scroll listener drives.
     */
    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void showLoading() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // Uses articleAdapter directly, so initView must already have created it.
        articleAdapter.removeAllFooterView();
        // The footer is a loading row while load-more is open, and the loaded row once it is
        // closed.
        if (articleAdapter.isLoadMore()) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) recyclerView_data.getParent(), false);
            articleAdapter.addFooterView(view);
        } else {
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) recyclerView_data.getParent(), false);
            articleAdapter.addFooterView(view);
        }
        progress.showContent();
        swipeLayout.setRefreshing(false);
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        isLoading = false;
    }

    @Override
    public void showError() {
        swipeLayout.setRefreshing(false);
        isLoading = false;
        // The retry button reloads from page 1 through initData.
        progress.showError(ContextCompat.getDrawable(getActivity(), R.mipmap.view_icon_data_emtry), Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();

            }
        });
    }
}
