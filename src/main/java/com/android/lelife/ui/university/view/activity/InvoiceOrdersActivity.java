/*
 * Lists the user's orders page by page so that some can be selected for an invoice, then hands the
 * selection to InvoiceAddActivity. InvoiceListPresenter loads each page and answers through
 * addOrderList, cancelLoading, showError and showLogin. pageIndex, isLoading and isGoEnd are
 * shared between the scroll listener, initData and those callbacks. The adapter reports selection
 * counts through handler messages, which recolour the submit button.
 */
package com.android.lelife.ui.university.view.activity;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.InvoiceBean;
import com.android.lelife.bean.InvoiceOrder;
import com.android.lelife.ui.university.contract.InvoiceContract;
import com.android.lelife.ui.university.presenter.InvoiceListPresenter;
import com.android.lelife.ui.university.view.adapter.InvoiceOrderAdapter;
import com.android.lelife.widget.WrapContentLinearLayoutManager;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.io.Serializable;
import java.util.List;

import butterknife.BindView;

public class InvoiceOrdersActivity extends BaseActivity implements InvoiceContract.View {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.progress)
    ProgressActivity progress;

    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView_data;
    @BindView(R.id.relativeLayout_submit)
    RelativeLayout relativeLayout_submit;

    /**
     * Holds the loaded orders and the user's selection; it is created in initView, so initData
     * must run after it.
     */
    InvoiceOrderAdapter adapter;
    /**
     * Pages start at 1. Pull-to-refresh resets to page 1.
     */
    private int pageIndex = 1;
    /**
     * Used both as the page size requested from the presenter and as the load-more threshold given
     * to the adapter.
     */
    private int pageSize = 10;
    /**
     * Set when an empty page arrives, and cleared again when a page with orders arrives.
     */
    private boolean isGoEnd = false;//是否已经到达页尾
    /**
     * Set before each request and cleared by addOrderList or cancelLoading, so only one page is in
     * flight at a time.
     */
    private boolean isLoading = false;

    /**
     * Created with this activity as its view, so its callbacks land on the methods below.
     */
    InvoiceListPresenter presenter = new InvoiceListPresenter(this);

    @Override
    public int getContentView() {
        return R.layout.activity_invoice_orders;
    }

    /**
     * Message codes the adapter posts; in each message, msg.obj is the current number of selected
     * orders as an Integer.
     */
    static public final int ADD = 0;
    static public final int DEL = 1;

    /**
     * Both codes are handled the same way: a count above zero turns the submit button blue and
     * zero turns it gray. For example, selecting one order gives blue, and clearing it again gives
     * gray.
     */
    private android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ADD) {
                //选中
                int selectCount = (Integer) msg.obj;
                if (selectCount > 0) {
                    relativeLayout_submit.setBackgroundColor(ContextCompat.getColor(InvoiceOrdersActivity.this, R.color.colorMainTitleBlue));
                } else {
                    relativeLayout_submit.setBackgroundColor(ContextCompat.getColor(InvoiceOrdersActivity.this, R.color.colorCommentGray));
                }
            }
            if (msg.what == DEL) {
                //取消选中
                int selectCount = (Integer) msg.obj;
                if (selectCount > 0) {
                    relativeLayout_submit.setBackgroundColor(ContextCompat.getColor(InvoiceOrdersActivity.this, R.color.colorMainTitleBlue));
                } else {
                    relativeLayout_submit.setBackgroundColor(ContextCompat.getColor(InvoiceOrdersActivity.this, R.color.colorCommentGray));
                }
            }
        }
    };

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);
        textView_title.setText("开票选择");
        // The handler is passed to the adapter so that selection changes can reach the submit
        // button.
        adapter = new InvoiceOrderAdapter(R.layout.item_invoice_order, null,handler);
        recyclerView_data.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView_data.setAdapter(adapter);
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
                // Pull-to-refresh reloads from page 1 through initData.
                initData();
            }
        });
        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires on every scroll event at the bottom of the list. isLoading stays set until
                // the pending page has ended, so repeated events at the bottom request one page.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange() && isGoEnd == false && !isLoading) {
                    // Marked before the request so the repeated scroll events at the bottom are
                    // ignored. For example, after page 1 has loaded, reaching the bottom asks for
                    // page 2.
                    isLoading = true;
                    pageIndex++;
                    presenter.loadOrderData(pageIndex, pageSize);
                }
            }
        });
        relativeLayout_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast below requires the list returned by the adapter to be Serializable, or
                // putSerializable fails.
                List<InvoiceOrder> items = adapter.getSelectedItems();
                if (items.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("items", (Serializable) items);
                    // The request code 10086 must match the check in onActivityResult.
                    InvoiceOrdersActivity.this.startActivityForResult(InvoiceAddActivity.class, bundle, 10086);
                } else {
                    InvoiceOrdersActivity.this.showAlert("请至少选择一条记录");
                }
            }
        });
    }

    @Override
    public void initData() {
        // Clears the list and resets to page 1. isLoading is set so that a scroll during this
        // first load requests nothing more.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        isLoading = true;
        presenter.loadOrderData(pageIndex, pageSize);
    }

    @Override
    public void addDataList(List<InvoiceBean> data) {

    }

    @Override
    public void addOrderList(List<InvoiceOrder> data) {
        // Clears isLoading so that cancelLoading does not step the page back after a page that did
        // arrive.
        isLoading = false;
        progress.showContent();
        // A page with orders keeps loading more enabled. An empty page marks the end, so no later
        // scroll asks for more; for example, if page 4 comes back empty, page 5 is never
        // requested.
        if (data != null && data.size() != 0) {
            adapter.addData(data);
            adapter.openLoadMore(pageSize, true);//传入每页加载的个数
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        } else {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A loading footer is added while more pages may come, and a loaded footer after the end.
        // The previous footer is removed first.
        // A next page that failed is asked for again on the next scroll.
        if (isLoading) {
            // This runs only when addOrderList did not clear the flag for the pending request. For
            // example, if page 3 fails, pageIndex returns to 2.
            pageIndex--;
            isLoading = false;
        }
        adapter.removeAllFooterView();
        if (adapter.isLoadMore()) {
            View view_loading = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(view_loading);
        } else {
            View view_loaded = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(view_loaded);
        }
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String msg) {
        // Stops the refresh spinner and shows the message, leaving the loaded list in place.
        swipeLayout.setRefreshing(false);
        showAlert(msg);
    }

    @Override
    public void showLogin(String msg) {
        // Replaces the content with an error state whose button opens the login screen.
        progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry), "请重新登录", msg, "点击登录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toLogin();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Once creation, started with request code 10086, returns OK, the caller learns of it and
        // reloads its invoice list.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            // RESULT_OK is passed back to this screen's own caller before closing.
            setResult(RESULT_OK);
            finish();
        }
    }
}
