/*
 * Lists a school's news articles page by page, asking SchoolNewsPresenter for ten at a time and
 * appending each page to a quick adapter. The school id is read from the launching intent in
 * initView. initData, pull-to-refresh and the error view's retry all restart from page 1, and
 * scrolling to the bottom asks for the next page. The presenter answers through the view contract:
 * addDataList delivers a page, while cancelLoading and showError end a request. The isLoading and
 * isGoEnd flags allow one request at a time and stop paging once an empty page arrives.
 */
package com.android.lelife.ui.university.view.activity;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.ArticleBean;
import com.android.lelife.ui.university.contract.SchoolNewsContract;
import com.android.lelife.ui.university.presenter.SchoolNewsPresenter;
import com.android.lelife.ui.university.view.adapter.UnNetArticleAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

import butterknife.BindView;

public class SchoolNewsListActivity extends BaseActivity implements SchoolNewsContract.View {

    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.relativeLayout_title)
    RelativeLayout relativeLayout_title;

    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;

    @BindView(R.id.progress)
    ProgressActivity progress;
    /**
     * pageIndex is the last page requested and starts at 1. pageSize is both the request size and
     * the load-more threshold given to the adapter.
     */
    private int pageIndex = 1, pageSize = 10;
    private BaseQuickAdapter articleAdapter;

    /**
     * isGoEnd is set by an empty page and blocks further scroll loads. isLoading is set before
     * each request and cleared when the presenter reports back.
     */
    private boolean isGoEnd = false;
    private boolean isLoading = false;

    SchoolNewsPresenter presenter = new SchoolNewsPresenter(this);
    Long schoolId = 0L;

    @Override
    public int getContentView() {
        return R.layout.activity_un_recyclerview;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);
        textView_title.setText("校园资讯");
        // The launching intent must carry extras here; if the schoolId key is absent, the value
        // reads as 0.
        schoolId = getIntent().getExtras().getLong("schoolId");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Created with no data; pages arrive through addDataList.
        articleAdapter = new UnNetArticleAdapter(null);

        recyclerView_data.setLayoutManager(layoutManager);
        recyclerView_data.setAdapter(articleAdapter);
        articleAdapter.notifyDataSetChanged();
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /*滚动加载*/
        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Extent plus offset reaching the range means the bottom of the viewport is at the
                // end of the content. Example: with range 2000 and extent 800, an offset of 1200
                // triggers a load, while 1199 does not.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    if (!isGoEnd && !isLoading) {
                        isLoading = true;
                        // Incremented before the call so that the request is for the next page.
                        // cancelLoading steps it back if the request ends without a page being
                        // added.
                        pageIndex++;
                        presenter.loadDataList(pageIndex, pageSize, schoolId);
                    }
                }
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
        // Clearing first makes a refresh replace the list instead of appending page 1 to the old
        // rows.
        articleAdapter.getData().clear();
        articleAdapter.notifyDataSetChanged();
        pageIndex = 1;
        isLoading = true;
        presenter.loadDataList(pageIndex, pageSize, schoolId);
    }


    @Override
    public void addDataList(List<ArticleBean> data) {
        isLoading = false;
        // A null or empty page marks the end: load-more is closed and further scrolls stop
        // requesting.
        if (data == null || data.size() == 0) {
            isGoEnd = true;
            articleAdapter.openLoadMore(false);
            articleAdapter.notifyDataSetChanged();
        } else {
            articleAdapter.addData(data);
            articleAdapter.openLoadMore(pageSize, true);
            articleAdapter.notifyDataSetChanged();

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
            pageIndex--;
        }
        isLoading = false;
        articleAdapter.removeAllFooterView();
        /*判断是否是上拉加载*/
        if (articleAdapter.isLoadMore()) {
            View view1 = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) recyclerView_data.getParent(), false);
            articleAdapter.addFooterView(view1);
        } else {
            View view1 = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) recyclerView_data.getParent(), false);
            articleAdapter.addFooterView(view1);
        }

        /*切换到内容视图*/
        progress.showContent();
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError() {
        isLoading = false;
        swipeLayout.setRefreshing(false);
        progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry),
                Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
    }

}
