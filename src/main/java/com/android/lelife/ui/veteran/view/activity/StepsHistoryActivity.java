/*
 * Shows a paged list of enrollment records for the activity id passed in the launching extras. The
 * list loads through a presenter built with this screen as its contract view, and replies come
 * back through addDataList, showLoading, cancelLoading and showError. Scrolling to the bottom asks
 * for the next page, while pull-to-refresh, the error retry button and a return from the detail
 * screen all restart at page 1. pageIndex, isLoading and isGoEnd are shared by the scroll listener
 * and the callbacks so that only one request runs at a time. The adapter sends delete and detail
 * messages to the handler: a delete calls the model directly and reloads, and a detail opens
 * EnrollStepsActivity.
 */
package com.android.lelife.ui.veteran.view.activity;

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
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.veteran.contract.StepsHistoryContract;
import com.android.lelife.ui.veteran.model.EnrollStepModel;
import com.android.lelife.ui.veteran.model.bean.StepsHistoryBean;
import com.android.lelife.ui.veteran.presenter.StepsHistoryPresenter;
import com.android.lelife.ui.veteran.view.adapter.StepsHistoryAdapter;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StepsHistoryActivity extends BaseActivity implements StepsHistoryContract.View {

    /**
     * Message codes the adapter sends through the handler; for both, msg.obj must hold the
     * record's stepsId as a Long, or the cast in handleMessage throws.
     */
    public static final int delete = 0x01;
    public static final int detail = 0x02;

    private BaseQuickAdapter adapter;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView_data)
    RecyclerView mRecyclerView;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.view_titleBar)
    View view_titleBar;

    /**
     * Backing list handed to the adapter; the detail branch searches it to find the activityId
     * that belongs to a stepsId.
     */
    private List<StepsHistoryBean> historyList = new ArrayList<>();
    /**
     * One-based page number; it is raised before each next-page request and lowered again by
     * cancelLoading when that request fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set when a page arrives empty, which stops scroll loads until a later page brings rows
     * again.
     */
    private boolean isGoEnd = false;
    /**
     * True while a request is in flight, so the many onScrolled calls at the bottom send only one
     * request.
     */
    private boolean isLoading = false;
    StepsHistoryPresenter presenter = new StepsHistoryPresenter(this);
    /**
     * Stays 0 when the screen is started without extras.
     */
    Long activityId = 0l;

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == delete){
                Long stepsId = (Long)msg.obj;
                deleteSelected(stepsId);
            }

            if (msg.what == detail){
                Long stepsId = (Long)msg.obj;
                Bundle bundle = new Bundle();
                bundle.putLong("stepsId",stepsId);
                // The loop does not break, so if several records share a stepsId the last one sets
                // activityId; if none match, the bundle carries only stepsId.
                for (StepsHistoryBean step : historyList) {
                    if (stepsId.equals(step.getStepsId())) {
                        bundle.putLong("activityId", step.getActivityId());
                    }
                }
                // Request code 10086 is matched in onActivityResult, which reloads the list
                // whatever the result code.
                startActivityForResult(EnrollStepsActivity.class,bundle,10086);
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void initView() {
        int statusBarHeight = AppUtil.getStatusBarHeight(this);
        setImmersiveStatusBar(view_titleBar, ContextCompat.getColor(this,R.color.colorMainColor), statusBarHeight);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            activityId = bundle.getLong("activityId");
        }
        textView_title.setText("报名记录");
        progress.showLoading();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 设置RecyclerView 布局
        mRecyclerView.setLayoutManager(layoutManager);
        // 设置Adapter
        adapter = new StepsHistoryAdapter(R.layout.item_hdenroll, historyList,handler);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Top edge of the first attached child; it goes negative once the list scrolls
                // past its first row, and then pull-to-refresh is turned off so a downward drag
                // mid-list scrolls instead of refreshing.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);

                // Bottom is reached when visible extent plus offset covers the whole range: with
                // range 2000 and extent 800, an offset of 1200 gives 2000 >= 2000 and starts a
                // load.
                if (recyclerView.computeVerticalScrollExtent()+recyclerView.computeVerticalScrollOffset()
                        >= recyclerView.computeVerticalScrollRange()){
                    if (!isGoEnd && !isLoading){
                        isLoading = true;
                        pageIndex++;
                        presenter.loadDataList(pageIndex, pageSize,activityId);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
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
                initData();
            }
        });
    }

    @Override
    public void initData() {
        // Clears the rows and returns to page 1; isLoading is set first so scroll events during
        // the refresh cannot request page 2 in parallel.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        isLoading = true;
        presenter.loadDataList(pageIndex, pageSize,activityId);
    }


    @Override
    public void addDataList(List<StepsHistoryBean> steps) {
        isLoading = false;
        // A null or empty page counts as the end: load-more is switched off and the footer is
        // replaced with the item_recycler_loading layout.
        if (steps == null || steps.size() == 0){
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
            View view = getLayoutInflater()
                    .inflate(R.layout.item_recycler_loading, (ViewGroup) mRecyclerView.getParent(), false);
            adapter.removeAllFooterView();
            adapter.addFooterView(view);
        }else {
            // Appends the page and re-arms the adapter's load-more with the page size.
            adapter.addData(steps);
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        }

    }

    @Override
    public void showLoading() {
        swipeLayout.setRefreshing(true);
    }

    /**
     * Hides the loading view and stops the refresh spinner.
     */
    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            // Example: page 3 fails while in flight, so pageIndex drops back to 2 and the next
            // bottom scroll raises it to 3 again. A failed first page is not rolled back, and
            // after a successful page isLoading is already false, so nothing changes.
            pageIndex--;
        }
        isLoading = false;
        progress.showContent();
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError() {
        isLoading = false;
        swipeLayout.setRefreshing(false);
        // The error view's button restarts loading from page 1 through initData.
        progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry),
                Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10086){
            initData();
        }
    }

    /**
     * Sends {"stepsId": id} to the delete endpoint. A code of 0 reloads the whole list from page
     * 1; any other code shows the server's "data" text, and transport errors are only logged.
     */
    private void deleteSelected(Long stepsId){
        JSONObject object = new JSONObject();
        object.put("stepsId",stepsId);
        EnrollStepModel.getInstance().deleteSteps(ApiUtils.getAuthorization(),ApiUtils.getRequestBody(object))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try{
                            // A missing "code" makes the unboxing throw, which the catch turns
                            // into the generic error toast.
                            if (jsonObject.getInteger("code") == 0) {
                                initData();
                                ToastUtils.showShort("操作成功");
                            } else {
                                ToastUtils.showShort(jsonObject.getString("data"));
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                            ToastUtils.showShort(Constant.ERROR_CONTEXT);
                        }
                    }
                });
    }

}
