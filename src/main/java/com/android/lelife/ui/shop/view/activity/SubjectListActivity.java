/*
 * Lists shop subjects in a single column, loading them page by page from SubjectPresenter and
 * opening a subject's products on tap. initData clears the list and asks for page 1,
 * pull-to-refresh calls initData, and scrolling to the bottom asks for the next page. Results come
 * back through addDataList, and both cancelLoading and showError stop the refresh spinner.
 * pageIndex, isLoading and isGoEnd are shared between the scroll listener and these callbacks.
 */
package com.android.lelife.ui.shop.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.shop.contract.SubjectContract;
import com.android.lelife.ui.shop.model.bean.MallSubject;
import com.android.lelife.ui.shop.presenter.SubjectPresenter;
import com.android.lelife.ui.shop.view.adapter.SubjectAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

public class SubjectListActivity extends BaseActivity implements SubjectContract.View {

    /**
     * Message code checked by the handler; it is public so code outside this class can use it.
     */
    public static final int VIEW_SUBJECT = 1;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.recyclerView_data)
    RecyclerView mRecyclerView;
    @BindView(R.id.textView_title)
    TextView textView_title;

    @BindView(R.id.imageView_back)
    ImageView imageView_back;


    SubjectPresenter presenter;
    SubjectAdapter adapter;
    private int pageIndex = 1;
    private int pageSize = 10;
    private boolean isGoEnd = false;
    private boolean isLoading = false;
    /**
     * A VIEW_SUBJECT message carries a MallSubject in obj and opens SubjectProductsActivity with
     * its id under "subjectId". The adapter is given this handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == VIEW_SUBJECT) {
                MallSubject mallSubject = (MallSubject) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putLong("subjectId", mallSubject.getId());
                startActivity(SubjectProductsActivity.class, bundle);
            }
        }
    };

    @Override
    public void initView() {
        textView_title.setText("精选专题");
        presenter = new SubjectPresenter(this);

        mRecyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The layout id selects the large subject row, and the list stays empty until addDataList.
        adapter = new SubjectAdapter(R.layout.item_shop_subject_large, handler);
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Bottom-of-list test: extent plus offset reaching the range. An onScrolled call
                // there with isGoEnd false and no page loading advances pageIndex and requests the
                // next page.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    //数据未全部加载时才去加载下一页
                    if (!isGoEnd && !isLoading) {
                        isLoading = true;
                        pageIndex = pageIndex + 1;
                        presenter.loadData(pageIndex, pageSize);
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
    public void initData() {
        // Rows are cleared and redrawn before page 1 is requested.
        if (adapter != null && adapter.getData() != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        // isLoading is not set for page 1, and cancelLoading's pageIndex > 1 check would leave
        // page 1 alone either way.
        pageIndex = 1;
        presenter.loadData(pageIndex, pageSize);
    }

    @Override
    public void showLoading(String title) {
        // Only the swipe spinner is used here; title is ignored.
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            // For example, a failed request for page 2 returns pageIndex to 1.
            pageIndex--;
        }
        isLoading = false;
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String msg) {
        // Stops the spinner but, unlike cancelLoading, leaves isLoading and pageIndex unchanged.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void addDataList(List<MallSubject> list) {
        isLoading = false;
        // A null or empty page ends paging: isGoEnd blocks further scroll loads until a non-empty
        // page resets it, and the progress view is not switched to content.
        if (list == null || list.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
            return;
        }
        // New subjects are appended after those already shown and load-more is reopened with
        // pageSize. showContent is reached only on this path.
        adapter.addData(list);
        adapter.openLoadMore(pageSize, true);
        adapter.notifyDataSetChanged();
        isGoEnd = false;
        progress.showContent();
    }
}
