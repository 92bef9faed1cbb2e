/*
 * Lists the articles of one category in a RecyclerView, with pull-to-refresh and page-by-page
 * loading when the list is scrolled to the bottom. initData goes back to page 1 and asks
 * ArticleCenterPresenter for data. The answer comes back through the ArticleCenterContract.View
 * methods below: addNetArticleList adds a page, cancelLoading ends a request, and showError shows
 * an error state. The scroll listener and these callbacks share pageIndex, isLoading and isGoEnd,
 * which keep only one request in flight and stop paging once an empty page arrives.
 */
package com.android.lelife.ui.article.view.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.ArticleBean;
import com.android.lelife.ui.article.contract.ArticleCenterContract;
import com.android.lelife.ui.article.model.bean.ArticleCategory;
import com.android.lelife.ui.article.presenter.ArticleCenterPresenter;
import com.android.lelife.ui.article.view.adapter.NetArticleAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

public class ArticleListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, ArticleCenterContract.View {
    /**
     * Pages are numbered from 1. The scroll listener adds one to this before each request, and
     * cancelLoading takes it back if that request did not finish.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set when a page comes back null or empty, which stops scroll loading. It is cleared only
     * when a later page arrives with items; initData does not reset it.
     */
    private boolean isGoEnd = false;
    /**
     * True while a request is out. It is set before each presenter call and cleared by
     * addNetArticleList, cancelLoading and showError.
     */
    private boolean isLoading = false;
    private BaseQuickAdapter articleAdapter;
    /**
     * Stays 0L when no category extra is given, and is sent as is with every page request.
     */
    Long categoryId = 0L;
    private List<ArticleBean> articles = new ArrayList<>();

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_right)
    TextView textView_right;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;

    ArticleCenterPresenter presenter = new ArticleCenterPresenter(this);

    @Override
    public int getContentView() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleGreen);
        findViewById(R.id.relativeLayout_title).setBackgroundColor(ContextCompat.getColor(this, R.color.colorMainTitleGreen));
        Bundle bundle = getIntent().getExtras();
        ArticleCategory category = null;
        // Extras and the category are both optional; without them the title keeps its layout text
        // and categoryId stays 0L.
        if (bundle != null) {
            category = (ArticleCategory) bundle.getSerializable("category");
        }
        if (null != category) {
            categoryId = category.getCategoryId();
            textView_title.setText(category.getName());
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView_data.setLayoutManager(linearLayoutManager);

        articleAdapter = new NetArticleAdapter(articles);
        recyclerView_data.setAdapter(articleAdapter);
        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // True at the bottom of the list. For example, with a range of 3000, an extent of
                // 1200 and an offset of 1800, 1200 + 1800 >= 3000, so the next page is requested.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    //已经滚动到底部
                    if (!isGoEnd && !isLoading) {
                        isLoading = true;
                        pageIndex++;
                        presenter.loadArticleList(pageIndex, pageSize, categoryId);
                    }
                }
            }
        });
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
                // Pull-to-refresh reloads from page 1 through the same path as the first load.
                initData();
            }
        });
    }

    @Override
    public void initData() {
        // Guards the case where initData runs before initView has created the adapter.
        if (null != articleAdapter) {
            articleAdapter.getData().clear();
            articleAdapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        // Marking a load as running also stops the scroll listener from asking for page 2 while
        // page 1 is on its way.
        isLoading = true;
        presenter.loadArticleList(pageIndex, pageSize, categoryId);
    }

    @Override
    public void addArticleTabs(List<ArticleCategory> list) {

    }

    @Override
    public void addNetArticleList(List<ArticleBean> list) {
        isLoading = false;
        // A null or empty page is treated as the end of the data: load-more is turned off and no
        // more pages are asked for on scroll.
        if (null == list || list.size() == 0) {
            isGoEnd = true;
            articleAdapter.openLoadMore(false);
            articleAdapter.notifyDataSetChanged();
        } else {
            articleAdapter.addData(list);
            articleAdapter.openLoadMore(pageSize, true);
            articleAdapter.notifyDataSetChanged();
            isGoEnd = false;
        }
    }

    @Override
    public void onLoadMoreRequested() {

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
        if (null != articleAdapter) {
            // Old footers are removed first so that repeated calls do not stack them. A loading
            // footer is added while load-more is still open, and a "loaded" footer after it.
            articleAdapter.removeAllFooterView();
            if (articleAdapter.isLoadMore()) {
                View footView_loading = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) recyclerView_data.getParent(), false);
                articleAdapter.addFooterView(footView_loading);
            } else {
                View footView_loaded = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) recyclerView_data.getParent(), false);
                articleAdapter.addFooterView(footView_loaded);
            }
        }
        progress.showContent();
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError() {
        // Clears the request flag and the refresh spinner. The retry button runs initData, which
        // starts again from page 1.
        isLoading = false;
        swipeLayout.setRefreshing(false);
        progress.showError(ContextCompat.getDrawable(ArticleListActivity.this, R.mipmap.view_icon_data_emtry), Constant.ERROR_TITLE,
                Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
    }
}
