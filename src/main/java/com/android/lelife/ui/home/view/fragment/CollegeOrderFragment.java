/*
 * Shows the user's sign-up records as a paged list with pull-to-refresh and load-on-scroll, ten
 * records per page. RecordListPresenter fetches pages and reports back through addDataList,
 * showLoading, cancelLoading, showError and showLogin, while pageIndex, isGoEnd and isLoadingMore
 * track paging between those callbacks and the scroll listener. Row actions arrive as Messages on
 * the handler. Cancel and delete call UniversityModel directly and afterwards either reload from
 * page one or send the user to login. A successful return from the payment screen reloads this
 * list and asks MainActivity to refresh.
 */
package com.android.lelife.ui.home.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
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

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.bean.SignupRecordBean;
import com.android.lelife.ui.home.view.activity.MainActivity;
import com.android.lelife.ui.university.contract.RecordListContract;
import com.android.lelife.ui.university.model.UniversityModel;
import com.android.lelife.ui.university.presenter.RecordListPresenter;
import com.android.lelife.ui.university.view.activity.SignupPayActivity;
import com.android.lelife.ui.university.view.adapter.SignUpRecordAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Paged list of sign-up records. Adapter rows report taps through the handler: DETAIL opens
 * payment, CANCEL cancels, 3 asks before deleting.
 */
public class CollegeOrderFragment extends BaseFragment implements RecordListContract.View{

    /**
     * Message.what codes that the adapter posts to the handler; PAY has no branch in
     * handleMessage, so a PAY message does nothing here.
     */
    public static final int PAY = 0;
    public static final int DETAIL = 1;
    public static final int CANCEL = 2;

    @BindView(R.id.progress)
    ProgressActivity progress;
    //SwipeRefreshLayout形成下拉刷新控件,然后加入其他的控件,就实现了下拉刷新
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    //RecyclerView是一个更加高级的View,可以说是进阶版ListView
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView;

    /**
     * Built in initView, so initView must run before addDataList, which uses it without a null
     * check.
     */
    SignUpRecordAdapter adapter;

    List<SignupRecordBean> recordList = new ArrayList<>();

    /**
     * 1-based number of the page last requested: the scroll listener raises it, initData resets it
     * to 1, and cancelLoading steps it back after a failed load-more.
     */
    private int pageIndex = 1;//pageIndex 1开始
    private int pageSize = 10;//pageSize 每次的数量
    /**
     * Set when a page comes back empty and cleared only when a non-empty page arrives, so initData
     * alone does not clear it.
     */
    private boolean isGoEnd = false;
    /**
     * True while a further page is requested from the scroll listener, so only one is in flight.
     */
    private boolean isLoadingMore = false;

    /**
     * Created with the fragment itself as the contract view, so it already exists when initData
     * first runs.
     */
    RecordListPresenter presenter = new RecordListPresenter(this);

    @Override
    public int getContentView() {
        return R.layout.view_swipe_recyclerview;
    }

    @Override
    public void initView() {
        //布局
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //适配器
        adapter = new SignUpRecordAdapter(R.layout.item_signup_record,recordList,handler);
        //设置适配器
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {//刷新
                // Refresh goes through initData, which clears the list and starts again at page 1.
                initData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //视图的高度+可以滑动的高度 >= 控件的高度
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                        >= recyclerView.computeVerticalScrollRange()) {
                    if (!isGoEnd && !isLoadingMore) {
                        isLoadingMore = true;
                        // The page is advanced before the request, so a failure has to undo it;
                        // cancelLoading does this.
                        pageIndex = pageIndex + 1;
                        presenter.loadRecordList(pageIndex,pageSize);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Clearing the rows first makes page 1 replace the list instead of being appended to it.
        if (adapter != null && adapter.getData() != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        if(presenter!=null){
            presenter.loadRecordList(pageIndex,pageSize);
        }
    }

    @Override
    public void addDataList(List<SignupRecordBean> recordList) {
        // Any reply ends the current load-more, so the next scroll to the bottom can request
        // another page.
        isLoadingMore = false;
        progress.showContent();
        // A null or empty page marks the end of the data and turns off the adapter's load-more
        // mode.
        if(recordList==null || recordList.size()==0){
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        }else{
            // A non-empty page is appended after the rows already shown, and load-more is switched
            // back on.
            adapter.addData(recordList);
            adapter.openLoadMore(pageSize, true);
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
        if (isLoadingMore && pageIndex > 1) {
            // For example, a scroll asks for page 3 and it fails: pageIndex drops back to 2, so
            // the next scroll asks for 3 again.
            pageIndex--;
        }
        isLoadingMore = false;
        if(adapter!=null){
            // Old footers are removed first so they don't stack. A "loading" footer is shown while
            // the adapter is still in load-more mode, and a "loaded" footer otherwise.
            adapter.removeAllFooterView();
            if(adapter.isLoadMore()) {
                View recyclerviewLoading = getActivity().getLayoutInflater().inflate(R.layout.item_recycler_loading,(ViewGroup)recyclerView.getParent(),false);
                adapter.addFooterView(recyclerviewLoading);
            }else{
                View recyclerviewLoaded = getActivity().getLayoutInflater().inflate(R.layout.item_recycler_loaded,(ViewGroup)recyclerView.getParent(),false);
                adapter.addFooterView(recyclerviewLoaded);
            }
        }
        if(swipeLayout!=null){
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void showError(String msg) {
        swipeLayout.setRefreshing(false);
        super.showAlert(msg);
    }

    @Override
    public void showLogin(String msg) {
        isLoadingMore = false;
        // Replaces the list with an error view whose button leads to toLogin.
        progress.showError(ContextCompat.getDrawable(getActivity(),R.mipmap.view_icon_data_emtry),
                "请重新登录", msg, "点击登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toLogin();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086 is the request code used when the DETAIL branch starts SignupPayActivity; only a
        // RESULT_OK reply triggers the reload.
        if(requestCode==10086 && resultCode==Activity.RESULT_OK){
            initData();
            // The host is checked before the cast, so this fragment can also sit in another
            // activity without failing here.
            if(getActivity() instanceof MainActivity){
                ((MainActivity)getActivity()).refreshOrderFragment();
            }
        }
    }

    private void deleteRecord(Long recordId) {
        // Deletes one record by id, with the authorization header, while a progress dialog is
        // shown; onCompleted and onError both close that dialog.
        showProgress("正在提交请求，请稍后...");
        UniversityModel.getInstance().recordDelete(ApiUtils.getAuthorization(), recordId)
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
                        showAlert("删除失败，请稍后重试");
                    }
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        final int code = jsonObject.getInteger("code");
                        String msg = jsonObject.getString("msg");
                        // The server's message is shown first, and the list reloads (code 0) or
                        // login opens (code 401) only after the alert is dismissed; any other code
                        // only shows the message.
                        showAlert(msg, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                if(code==0){
                                    initData();
                                }else if(code==401){
                                    toLogin();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Every branch casts msg.obj to SignupRecordBean, so the adapter must send the tapped record
     * as the message object.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == DETAIL) {
                SignupRecordBean signupRecord = (SignupRecordBean) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putLong("recordId",signupRecord.getRecordId());
                // The record id is passed in the bundle, and the result comes back to
                // onActivityResult under request code 10086.
                startActivityForResult(SignupPayActivity.class,bundle,10086);
            }

            if (msg.what == CANCEL) {
                SignupRecordBean signupRecord = (SignupRecordBean) msg.obj;
                cancelSignup(signupRecord.getRecordId());
            }

            if(msg.what ==3){
                final SignupRecordBean signupRecord = (SignupRecordBean) msg.obj;
                // The delete runs only if the dialog reports that it was confirmed when it closes;
                // any other way of closing it does nothing.
                final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(getActivity(),"您是否确定要删除报名此记录？",1);
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if(centerConfirmDialog.isConfirmed()){
                            deleteRecord(signupRecord.getRecordId());
                        }
                    }
                });
                centerConfirmDialog.show();
            }
        }
    };

    private void cancelSignup(long recordId) {
        showProgress("正在提交请求，请稍后...");
        // Unlike deleteRecord, the record id travels in a JSON request body rather than as a call
        // argument.
        JSONObject dataBody = new JSONObject();
        dataBody.put("recordId", recordId);
        UniversityModel.getInstance().signupCancel(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(dataBody))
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
                        showAlert("取消报名失败，请稍后重试");
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        final int code = jsonObject.getInteger("code");
                        String msg = jsonObject.getString("msg");
                        // Here the reload (code 0) or login (code 401) runs from the alert's click
                        // callback, not on dismissal as in deleteRecord.
                        showAlert(msg, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(code==0){
                                    initData();
                                }else if(code==401){
                                    toLogin();
                                }
                            }
                        });
                    }
                });
    }
}
