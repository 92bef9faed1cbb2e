/*
 * Shows the signed-in user's education orders as a paged list with pull-to-refresh and
 * load-on-scroll, and lets each order be opened, cancelled or deleted. Page requests go through an
 * OrderListPresenter built with this activity as its view, and results come back through the
 * BaseListContract.View methods here, which append rows, swap footers and stop the refresh
 * spinner. The pageIndex, isLoading and isGoEnd fields are shared by the scroll listener and those
 * callbacks to keep one request in flight and to stop paging after an empty page. Row actions
 * arrive as messages on the handler given to the adapter; cancel and delete ask for confirmation,
 * call the server, and on success reload from page one.
 */
package com.android.lelife.ui.edu.view.activity;

import android.content.DialogInterface;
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.edu.model.EduHomeModel;
import com.android.lelife.ui.edu.model.bean.EduOrder;
import com.android.lelife.ui.edu.presenter.OrderListPresenter;
import com.android.lelife.ui.edu.view.adapter.EduOrderListAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EduOrderListActivity extends BaseActivity implements BaseListContract.View{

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
     * Created in initView, so initData and the view callbacks need initView to have run first; it
     * holds every row loaded so far across pages.
     */
    EduOrderListAdapter adapter;

    /**
     * Pages start at 1. initData resets this to 1, and each scroll to the bottom raises it by one
     * before the next request; a request that fails takes it back.
     */
    private int pageIndex = 1;
    /**
     * Rows asked for per request; the same value is passed to openLoadMore when a page with rows
     * arrives.
     */
    private int pageSize=10;
    /**
     * Set when a page comes back null or empty, which stops the scroll listener from asking for
     * more; only a page with rows clears it, so a refresh that returns rows turns paging back on.
     */
    private boolean isGoEnd = false;
    /**
     * True while a page request is outstanding, so the scroll listener asks for one page at a time.
     */
    private boolean isLoading = false;

    /**
     * Built with this activity as its view; loadData passes the page parameters through it.
     */
    OrderListPresenter presenter = new OrderListPresenter(this);

    /**
     * Message what codes read by the handler below; the adapter receives that handler, so these
     * three values select opening, cancelling or deleting an order.
     */
    public static int DETAIL =2;
    public static int CANCEL =3;
    public static int DELETE =4;

    @Override
    public int getContentView() {
        return R.layout.activity_un_recyclerview;
    }

    @Override
    public void initView() {
        textView_title.setText("我的订单");
        setStatusBar(R.color.colorMainTitleBlue);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_data.setLayoutManager(manager);
        // The adapter gets the handler so row actions come back to this activity as messages on
        // the main thread.
        adapter = new EduOrderListAdapter(handler);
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
        // Pull-to-refresh starts over from page one rather than loading the next page.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This compares pixel sizes. The bottom is in view once extent
                // plus offset reaches the range. For example, extent 800 plus offset 1200 reaches
                // a range of 2000, so the next page is requested.
                int scrollExtent = recyclerView.computeVerticalScrollExtent();
                int scrollRange = recyclerView.computeVerticalScrollRange();
                int scrollOffset = recyclerView.computeVerticalScrollOffset();
                // Both guards are needed: without isLoading, each scroll event while a request is
                // pending would raise pageIndex again and skip pages; without isGoEnd, scrolling
                // at the end would keep asking past the last page.
                if (scrollExtent + scrollOffset >= scrollRange && !isGoEnd && !isLoading) {
                    pageIndex++;
                    loadData();
                }
            }
        });
    }

    /**
     * Sends pageIndex and pageSize as pageNo and pageSize, for example pageNo 3 and pageSize 10.
     * isLoading is set before the call so a scroll event during the request cannot start a second
     * one.
     */
    private void loadData(){
        Map<String,Object> map = new HashMap<>();
        map.put("pageNo",pageIndex);
        map.put("pageSize",pageSize);
        isLoading = true;
        presenter.loadData(map);
    }

    @Override
    public void initData() {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageIndex=1;
        loadData();
    }

    @Override
    public void showLoading(String message) {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        adapter.removeAllFooterView();
        if (adapter.isLoadMore()){//上拉加载更多
            View loadingView = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(loadingView);
        }else {
            View loadedView = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(loadedView);
        }
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            // addDataList clears isLoading, so once it has run nothing is undone here; the
            // pageIndex > 1 guard keeps page one from dropping to zero.
            pageIndex--;
        }
        isLoading = false;
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String message) {
        swipeLayout.setRefreshing(false);
        showAlert(message);
    }

    @Override
    public void addDataList(JSONArray data) {
        isLoading = false;
        // Parsing is skipped for null data; list is then null only in the branch that does not use
        // it.
        List<EduOrder> list = data==null ? null : JSONObject.parseArray(data.toJSONString(),EduOrder.class);
        // Switches the progress view back to the list in both branches, so an earlier error or
        // login panel is cleared.
        progress.showContent();
        if (data==null||data.size()==0){//暂无数据
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        }else {
            adapter.addData(list);
            adapter.openLoadMore(pageSize,true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        }
    }

    @Override
    public void showLogin(String message) {
        progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry), "请重新登录",
                message, "点击登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toLogin();
                    }
                });
    }

    /**
     * Created on the thread that builds the activity, the main thread, so it may start activities
     * and show dialogs. msg.obj must be the EduOrder of the row concerned, or the cast fails.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==DETAIL){
                EduOrder item = (EduOrder) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putLong("orderId",item.getOrderId());
                // Opens the detail screen with the order id in the bundle under orderId, using
                // request code 10086.
                startActivityForResult(EduOrderDetailActivity.class,bundle,10086);
            }
            if (msg.what==CANCEL){
                final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(EduOrderListActivity.this,"您是否确定要取消该订单？",CenterConfirmDialog.BLUE);
                // The dialog reports its answer through isConfirmed when it closes, so the cancel
                // call is made from the dismiss listener and only when the user confirmed; closing
                // it any other way does nothing.
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (centerConfirmDialog.isConfirmed()){
                            EduOrder item = (EduOrder) msg.obj;
                            cancalOrder(item.getOrderId());
                        }
                    }
                });
                centerConfirmDialog.show();
            }

            if (msg.what==DELETE){
                // Same confirm-on-dismiss pattern as cancel, but leads to deleteOrder.
                final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(EduOrderListActivity.this,"您是否确定要删除该订单？",CenterConfirmDialog.BLUE);
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (centerConfirmDialog.isConfirmed()){
                            EduOrder item = (EduOrder) msg.obj;
                            deleteOrder(item.getOrderId());
                        }
                    }
                });
                centerConfirmDialog.show();
            }

        }
    };


    /**
     * 取消订单
     */
    private void cancalOrder(Long orderId){
        showProgress("正在提交数据,请稍后...");
        EduHomeModel.getInstance().orderCancel(ApiUtils.getAuthorization(),orderId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // The progress message is closed on completion or on error, not in onNext.
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelProgress();
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // A reply without code makes unboxing the null Integer throw; the
                            // catch logs it and nothing is shown to the user.
                            int code = jsonObject.getInteger("code");
                            String msg = jsonObject.getString("msg");
                            if (code==0){
                                initData();
                            }else if (code==401){
                                showAlert(msg, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        toLogin();
                                    }
                                });
                            }else{
                                showAlert(msg);
                            }
                        }catch (Exception e){
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 删除订单
     */
    private void deleteOrder(Long orderId){
        showProgress("正在提交数据,请稍后...");
        EduHomeModel.getInstance().orderDelete(ApiUtils.getAuthorization(),orderId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelProgress();
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInteger("code");
                            String msg = jsonObject.getString("msg");
                            if (code==0){
                                initData();
                            }else if (code==401){
                                showAlert(msg, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        toLogin();
                                    }
                                });
                            }else{
                                showAlert(msg);
                            }
                        }catch (Exception e){
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

}
