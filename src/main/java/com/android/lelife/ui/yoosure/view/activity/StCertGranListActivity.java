/*
 * Shows a paged list of StCertGran records that StCertGranListPresenter loads and hands back
 * through addDataList, while showLoading, cancelLoading, showError and showLogin drive the refresh
 * indicator, the footer and the error views. initData empties the list and requests page 1, and
 * scrolling to the bottom requests the next page. The scroll listener and the callbacks share
 * pageIndex, isLoading and isGoEnd: isLoading holds back further requests while one is pending,
 * and isGoEnd stops paging after an empty page. A VIEW_DETAIL message on the Handler, which the
 * adapter receives, opens DiplomaActivity with the record.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.yoosure.contract.StCertGranListContract;
import com.android.lelife.ui.yoosure.model.bean.StCertGran;
import com.android.lelife.ui.yoosure.presenter.StCertGranListPresenter;
import com.android.lelife.ui.yoosure.view.adapter.StCertGranAdapter;
import com.android.lelife.widget.WrapContentLinearLayoutManager;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

public class StCertGranListActivity extends BaseActivity implements StCertGranListContract.View {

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

    /**
     * Page number of the last page asked for, starting at 1; it is raised before each next-page
     * request and lowered again by cancelLoading when that request is still pending.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set when a page comes back null or empty, which stops the scroll listener from asking for
     * more; only a non-empty page clears it.
     */
    private boolean isGoEnd = false;
    /**
     * True from a next-page request until addDataList or cancelLoading runs, so repeated scroll
     * events at the bottom send only one request.
     */
    private boolean isLoading = false;

    StCertGranListPresenter presenter = new StCertGranListPresenter(this);
    StCertGranAdapter adapter;
    public static final int VIEW_DETAIL = 0;

    /**
     * Built during construction on the main thread, so the messages the adapter sends are handled
     * there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case VIEW_DETAIL:
                    // For VIEW_DETAIL, msg.obj must be a StCertGran, or this cast throws.
                    StCertGran obj = (StCertGran)msg.obj;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("objKey", obj);
                    startActivity(DiplomaActivity.class, bundle);
                    break;
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_st_recyclerview;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleOrange);

        textView_title.setText("游学证书");

        recyclerView_data.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter receives the Handler so that it can post VIEW_DETAIL messages.
        adapter = new StCertGranAdapter(R.layout.item_st_cert_gran, handler);
        recyclerView_data.setAdapter(adapter);
        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // At the end of the list the next page is requested, unless paging has ended or a
                // page request is still pending.
                if (recyclerView.computeVerticalScrollOffset() + recyclerView.computeVerticalScrollExtent() >= recyclerView.computeVerticalScrollRange() && !isGoEnd && !isLoading) {
                    isLoading = true;
                    // Example: after page 1 has loaded, this asks for page 2 with 10 rows.
                    pageIndex++;
                    presenter.loadDataList(pageIndex, pageSize);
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
    }

    @Override
    public void initData() {
        // Restarts at page 1; isGoEnd and isLoading are left as they are.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        presenter.loadDataList(pageIndex, pageSize);
    }

    @Override
    public void addDataList(List<StCertGran> dataList) {
        isLoading = false;
        progress.showContent();
        // An empty page ends paging: load-more is switched off and no rows are added, while
        // pageIndex keeps the number of that empty page.
        if(dataList == null || dataList.size()==0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(dataList);
            // Load-more stays on after every non-empty page, even a short one such as 3 of 10
            // rows; only a later empty page ends paging.
            adapter.openLoadMore(pageSize,true);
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
            // Example: if the request for page 3 is still pending here, pageIndex goes back to 2
            // and the next scroll asks for page 3 again.
            pageIndex--;
        }
        isLoading = false;
        // The footer is rebuilt each time: a loading row while the adapter still reports
        // load-more, otherwise a row marking the end of the list.
        adapter.removeAllFooterView();
        if(adapter.isLoadMore()) {
            View view = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(view);
        } else {
            View view = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup)recyclerView_data.getParent(), false);
            adapter.addFooterView(view);
        }
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String msg) {
        // Only stops the refresh indicator and shows the message; isLoading and pageIndex are not
        // touched here.
        swipeLayout.setRefreshing(false);
        showAlert(msg);
    }

    @Override
    public void showLogin(String msg) {
        // Replaces the content with an error view whose button starts the login flow through
        // toLogin.
        progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry), "请重新登录", msg, "点击登录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toLogin();
            }
        });
    }
}
