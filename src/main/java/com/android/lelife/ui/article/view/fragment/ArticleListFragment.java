/*
 * Shows the articles of one category as a vertical list that is filled page by page, ten items at
 * a time, through ArticleCenterPresenter.loadArticleList. initView reads categoryId from the
 * arguments, builds the adapter and adds a scroll listener that asks for the next page at the
 * bottom of the list. initData runs on pull-to-refresh and on the error retry button, and restarts
 * at page 1. The presenter answers through the contract callbacks: addNetArticleList appends a
 * page or marks the end, cancelLoading sets the footer, and showError shows a retry view. The
 * isLoading and isGoEnd flags stop the scroll listener from starting a request while one is
 * pending or after an empty page.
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

public class ArticleListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, ArticleCenterContract.View {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.relativeLayout_title)
    RelativeLayout relativeLayout_title;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;
    @BindView(R.id.progress)
    ProgressActivity progress;
    /**
     * List handed to NetArticleAdapter in initView.
     */
    private List<ArticleBean> articles = new ArrayList<>();
    private BaseQuickAdapter articleAdapter;
    /**
     * 1-based number of the last page requested: the scroll listener raises it, initData resets it
     * to 1, and cancelLoading may step it back.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set when a page comes back null or empty, which blocks further scroll requests until a
     * non-empty page clears it.
     */
    private boolean isGoEnd = false;
    /**
     * Set just before a scroll request; addNetArticleList, cancelLoading and showError clear it.
     */
    private boolean isLoading = false;


    // 加载数据
    ArticleCenterPresenter presenter;

    // 接受的数据
    Long categoryId = 0L;


    /**
     * The presenter is made before any view exists and is given this fragment as its view.
     */
    public ArticleListFragment() {
        presenter = new ArticleCenterPresenter(this);
    }

    @Override
    public void initView() {
        // Relies on the arguments set by newInstance.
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
                // Extent plus offset reaching the range means the bottom edge of the viewport is
                // at the end of the content, e.g. 800 + 1200 >= 2000.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    if (!isGoEnd && !isLoading) {
                        isLoading = true;
                        // The page number is raised before the call, so after page 1 the request
                        // is for page 2 with size 10.
                        pageIndex += 1;
                        presenter.loadArticleList(pageIndex, pageSize, categoryId);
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
        // The items shown are cleared first, so the page-1 reply replaces the list rather than
        // extending it.
        articleAdapter.getData().clear();
        articleAdapter.notifyDataSetChanged();
        pageIndex = 1;
        presenter.loadArticleList(pageIndex, pageSize, categoryId);
    }

    @Override
    public void addArticleTabs(List<ArticleCategory> categories) {

    }

    /**
     * 获取文章列表的fragment
     */
    public static ArticleListFragment newInstance(Long categoryId) {
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle bundle = new Bundle();
        // Read back in initView; getLong gives 0 if the key is absent.
        bundle.putLong("categoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void addNetArticleList(List<ArticleBean> beans) {
        isLoading = false;
        // A null or empty page ends paging: load-more is closed and isGoEnd blocks the scroll
        // listener.
        if (beans == null || beans.size() == 0) {
            isGoEnd = true;
            articleAdapter.openLoadMore(false);
            articleAdapter.notifyDataSetChanged();
        } else {
            // Appends the new page after the earlier ones, then reopens load-more with the page
            // size.
            articleAdapter.addData(beans);
            articleAdapter.openLoadMore(pageSize, true);
            articleAdapter.notifyDataSetChanged();
            isGoEnd = false;
        }
    }

    /**
     * Paging is started by the scroll listener in initView, not by this callback.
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
        // The adapter exists only after initView has run.
        if (articleAdapter != null) {
            articleAdapter.removeAllFooterView();
            // Chooses the footer: a loading row while load-more is open, otherwise the loaded row.
            if (articleAdapter.isLoadMore()) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) recyclerView_data.getParent(), false);
                articleAdapter.addFooterView(view);
            } else {
                View view = getActivity().getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) recyclerView_data.getParent(), false);
                articleAdapter.addFooterView(view);
            }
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
        // The retry button reruns initData, starting again from page 1.
        progress.showError(ContextCompat.getDrawable(getActivity(), R.mipmap.view_icon_data_emtry), Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();

            }
        });
    }
}
