/*
 * Shows a paged list of push messages of one type, chosen by the msgType extra, and lets the user
 * clear that type's messages. initView picks the adapter, and initData resets to page 1 and asks
 * MsgPresenter for it. The presenter answers through the MsgListView callbacks addDataList,
 * cancelLoading, showError, showLogin and successCallBack. Scrolling to the bottom requests the
 * next page, and pageIndex, isLoading and isGoEnd are shared between the scroll listener and these
 * callbacks to stop duplicate or past-the-end requests. Pull-to-refresh, the error retry button,
 * the successCallBack alert and request code 10086 each restart from page 1 through initData.
 */
package com.android.lelife.ui.home.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.PushMsgBean;
import com.android.lelife.ui.home.contract.MsgContract;
import com.android.lelife.ui.home.presenter.MsgPresenter;
import com.android.lelife.ui.home.view.adapter.MsgArticleAdapter;
import com.android.lelife.ui.home.view.adapter.MsgUniversityAdapter;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

public class MsgListActivity extends BaseActivity implements MsgContract.MsgListView {

    SwipeRefreshLayout swipeLayout;

    TextView textView_title;

    ImageView imageView_back;

    RecyclerView recyclerView_data;

    ProgressActivity progress;

    TextView textView_right;

    /**
     * Stays -1 until initView reads the extra; it selects the adapter and is passed to every
     * presenter request.
     */
    int msgType = -1;
    String msgTitle = "";

    /**
     * Set in initView: MsgArticleAdapter for type 0, MsgUniversityAdapter for types 1 to 5.
     */
    BaseQuickAdapter adapter;

    /**
     * Footer currently shown under the list, kept so cancelLoading can detach it before adding the
     * next one.
     */
    View footView;
    private int pageIndex = 1;//页码
    private int pageSize = 10;//每页显示个数
    /**
     * Set by an empty page in addDataList and cleared by a non-empty one; while true, scrolling to
     * the bottom requests nothing.
     */
    private boolean isGoEnd = false;// 是否到底部，默认为False

    /**
     * True from a scroll-triggered page request until addDataList or cancelLoading runs, so a
     * second request is not sent while one is pending.
     */
    private boolean isLoading = false;

    /**
     * Built with this activity as its view, so its results come back through the callbacks below.
     */
    MsgPresenter presenter = new MsgPresenter(this);

    @Override
    public int getContentView() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void initView() {
        // Bundle.getInt yields 0 when the key is absent, which selects the article adapter.
        msgType = getIntent().getExtras().getInt("msgType");
        msgTitle = getIntent().getExtras().getString("msgTitle");
        textView_title.setText("消息中心");
        // Types 1 to 5 all share the university item layout; only type 0 uses the article layout.
        switch (msgType) {
            case 0:
                adapter = new MsgArticleAdapter(R.layout.item_msg_article, null);
                break;
            case 1:
                adapter = new MsgUniversityAdapter(R.layout.item_msg_university, null);
                break;
            case 2:
                adapter = new MsgUniversityAdapter(R.layout.item_msg_university, null);
                break;
            case 3:
                adapter = new MsgUniversityAdapter(R.layout.item_msg_university, null);
                break;
            case 4:
                adapter = new MsgUniversityAdapter(R.layout.item_msg_university, null);
                break;
            case 5:
                adapter = new MsgUniversityAdapter(R.layout.item_msg_university, null);
                break;
        }

        // The right-hand title button is shown here and acts as the clear-messages action wired in
        // initListener.
        textView_right.setVisibility(View.VISIBLE);
        textView_right.setText("清空消息");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_data.setLayoutManager(layoutManager);
        recyclerView_data.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The list is at its end when the visible extent plus the scrolled offset reaches
                // the total range, e.g. extent 800 plus offset 1200 against range 2000; onScrolled
                // fires on every scroll step, so the flags below gate repeat requests.
                if (recyclerView.computeVerticalScrollExtent() +
                        recyclerView.computeVerticalScrollOffset() >=
                        recyclerView.computeVerticalScrollRange()) {// 到底部
                    if (!isGoEnd && !isLoading) {
                        isLoading = true;
                        // The page number is advanced before the request, and cancelLoading moves
                        // it back if no data arrived.
                        pageIndex++;
                        presenter.selectMsgHistoryList(pageIndex, pageSize, msgType);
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

        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(MsgListActivity.this, "您是否确定要清空消息？");
                // A dismiss listener runs on any dismissal, so the clear is sent only when the
                // dialog reports it was confirmed.
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (centerConfirmDialog.isConfirmed()) {
                            presenter.msgHistoryClear(msgType);
                        }
                    }
                });
                centerConfirmDialog.show();
            }
        });
    }

    @Override
    public void initData() {
        // addDataList appends, so the shown items are dropped first to let page 1 replace them
        // rather than follow them.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        // isGoEnd is not reset here; it stays set until a non-empty page arrives, although this
        // direct request still goes out.
        pageIndex = 1;
        presenter.selectMsgHistoryList(pageIndex, pageSize, msgType);
    }

    @Override
    public void showLoading(String loading) {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        // 底部状态
        isLoading = false;
        // Detaches the previous footer from its parent so the old footer does not stay next to the
        // new one.
        if (footView != null && footView.getParent() != null) {
            ((ViewGroup) footView.getParent()).removeView(footView);
        }
        // isLoadMore follows openLoadMore in addDataList: a loading footer while more pages may
        // follow, a loaded footer once an empty page has closed loading.
        if (adapter.isLoadMore()) {
            footView = getLayoutInflater().inflate(R.layout.item_recycler_loading,
                    (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(footView);
        } else {
            footView = getLayoutInflater().inflate(R.layout.item_recycler_loaded,
                    (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(footView);
        }

        // Switches the progress container back to the list content, undoing any earlier error
        // view.
        progress.showContent();
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String error) {
        swipeLayout.setRefreshing(false);
        // Replaces the list with an error view whose button reloads from page 1.
        progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry),
                Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
    }

    @Override
    public void addDataList(List<PushMsgBean> list) {
        isLoading = false;
        // A null or empty page marks the end: further scroll requests stop and load-more is
        // closed.
        if (list == null || list.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
            return;
        }

        adapter.addData(list);
        // Reopens load-more with the page size after each non-empty page.
        adapter.openLoadMore(pageSize, true);
        adapter.notifyDataSetChanged();

        isGoEnd = false;
    }

    @Override
    public void showLogin(String info) {
        // The login screen is opened only after the alert is dismissed.
        showAlert(info, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                toLogin();
            }
        });
    }

    @Override
    public void successCallBack(String info) {
        // After the alert is dismissed, the list is reloaded from page 1 so it reflects the server
        // state, such as after a clear.
        showAlert(info, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                initData();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 10086 trigger a reload from page 1.
        if (requestCode == 10086) {
            initData();
        }
    }
}
