/*
 * Shows the user's signup records as a paged, pull-to-refresh list and lets a record be opened for
 * payment or cancelled. initData reloads from page 1, and a scroll to the bottom requests the next
 * page. addDataList appends a page, and cancelLoading ends a request and picks the footer;
 * pageIndex, isLoading and isGoEnd are shared across these paths. handler, handed to the adapter,
 * acts on DETAIL messages by opening StSignupPayActivity for a result, and on CANCEL messages by
 * asking for confirmation before cancelSignup posts the record id. A successful cancel or an OK
 * result from the pay screen reloads the list from page 1.
 */
package com.android.lelife.ui.yoosure.view.activity;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.yoosure.contract.RecordListContract;
import com.android.lelife.ui.yoosure.model.YoosureModel;
import com.android.lelife.ui.yoosure.model.bean.StEnrollRecord;
import com.android.lelife.ui.yoosure.presenter.RecordListPresenter;
import com.android.lelife.ui.yoosure.view.adapter.StEnrollRecordAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.widget.WrapContentLinearLayoutManager;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @desc 报名记录
 */

public class StRecordListActivity extends BaseActivity implements RecordListContract.View {

    ProgressActivity progress;
    SwipeRefreshLayout swipeLayout;
    ImageView imageView_back;
    TextView textView_title;
    RecyclerView recyclerView_data;
    StEnrollRecordAdapter adapter;
    RecordListPresenter presenter = new RecordListPresenter(this);
    private int pageIndex = 1;
    /**
     * Page size sent with every request and passed to openLoadMore when a page is appended.
     */
    private int pageSize = 10;
    /**
     * Set by an empty or null page and cleared by the next non-empty one; while it is set,
     * reaching the bottom requests nothing.
     */
    private boolean isGoEnd = false;
    /**
     * True from a page request until addDataList or cancelLoading runs, so scrolling cannot start
     * a second request in the meantime.
     */
    private boolean isLoading = false;
    //标参数
    public static final int PAY = 0;
    /**
     * msg.what values for handler, which acts on DETAIL and CANCEL.
     */
    public static final int DETAIL = 1;
    public static final int CANCEL = 2;

    @Override
    public int getContentView() {
        return R.layout.activity_st_recyclerview;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleOrange);
        textView_title.setText("报名记录");
        recyclerView_data.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        progress = (ProgressActivity) findViewById(R.id.progress);
        //适配器
        adapter = new StEnrollRecordAdapter(R.layout.item_yoosure_signup_record, handler);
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
                // Extent plus offset reaching the range means the list is at its bottom, e.g. 900
                // + 1100 >= 2000. A scroll event loads the next page while isGoEnd is false and no
                // page request is pending.
                if ((recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()) >= recyclerView.computeVerticalScrollRange()) {
                    if (!isGoEnd && !isLoading) {
                        isLoading = true;
                        pageIndex++;
                        presenter.loadRecordList(pageIndex, pageSize);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Clearing the rows before asking for page 1 keeps pages loaded before the refresh out of
        // the new list, and isLoading holds off the scroll listener until page 1 is back.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        isLoading = true;
        presenter.loadRecordList(pageIndex, pageSize);
    }

    @Override
    public void addDataList(List<StEnrollRecord> list) {
        // With the pending flag already cleared, a cancelLoading that follows keeps pageIndex for
        // a page that arrived.
        isLoading = false;
        LogUtils.e(JSON.toJSONString(list));
        progress.showContent();
        if (null == list || list.size() == 0) {
            // An empty page marks the end of the list and switches load-more off.
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
            return;
        }
        adapter.addData(list);
        adapter.openLoadMore(pageSize, true);
        adapter.notifyDataSetChanged();
        isGoEnd = false;
    }

    @Override
    public void showLoading() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            // For example, a failed request for page 4 moves pageIndex back to 3, and the next
            // bottom scroll raises it to 4 again.
            pageIndex--;
        }
        isLoading = false;
        // Removing the old footers first leaves exactly one footer per call: the loading one while
        // the adapter is in load-more mode, and the loaded one otherwise.
        adapter.removeAllFooterView();
        if (adapter.isLoadMore()) {
            View end_view = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(end_view);
        } else {
            View end_view = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(end_view);
        }
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String msg) {
        swipeLayout.setRefreshing(false);
        showAlert(msg);
    }

    /**
     * Swaps the list for an error panel whose button calls toLogin.
     */
    @Override
    public void showLogin(String msg) {
        progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry), "请重新登录", msg, "点击登录",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toLogin();
                    }
                });
    }

    /**
     * 点击事件处理
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            //支付订单
            if (msg.what == DETAIL) {
                // msg.obj must be the tapped StEnrollRecord; putSerializable needs StEnrollRecord
                // to be Serializable, and request code 10086 is matched in onActivityResult.
                StEnrollRecord mRecord = (StEnrollRecord) msg.obj;
                Bundle data = new Bundle();
                data.putSerializable("objKey", mRecord);
                startActivityForResult(StSignupPayActivity.class, data, 10086);
            }
            //取消报名
            if (msg.what == CANCEL) {
                // These locals are final so the dismiss listener can use them.
                final StEnrollRecord signupRecordBean = (StEnrollRecord) msg.obj;
                final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(StRecordListActivity.this, "您确定要取消报名吗？");
                // Every dismissal runs this listener, but cancelSignup is called only when the
                // dialog reports a confirmation; closing it any other way changes nothing.
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (centerConfirmDialog.isConfirmed()) {
                            cancelSignup(signupRecordBean.getRecordId());
                        }
                    }
                });
                centerConfirmDialog.show();
            }
        }
    };

    /**
     * 取消报名
     */
    private void cancelSignup(long recordId) {
        // The progress dialog opened here is closed by onCompleted on success or by onError on
        // failure.
        showProgress("正在提交请求，请稍后...");
        JSONObject json = new JSONObject();
        // The request body is a JSON object with the single key recordId, sent together with the
        // authorization value from ApiUtils.
        json.put("recordId", recordId);
        // The request runs on a new thread, and the last observeOn hands every callback to the
        // main thread, where the dialogs and the list reload have to run.
        YoosureModel.getInstance().yoosureSignupCancel(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(json))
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
                        // A failed request shows an alert, and clicking it reloads the list from
                        // page 1.
                        cancelProgress();
                        LogUtils.e(e.getMessage());
                        showAlert("取消报名失败，请稍后重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                initData();
                            }
                        });
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // The server's msg is always shown; once the alert is clicked, code 0
                        // reloads the list from page 1, 401 goes to the login screen, and any
                        // other code does nothing further.
                        final int code = jsonObject.getInteger("code");
                        String msg = jsonObject.getString("msg");
                        showAlert(msg, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (code == 0) {
                                    initData();
                                } else if (code == 401) {
                                    toLogin();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 重新获取数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086 is the request code DETAIL uses to open StSignupPayActivity; only an OK result
        // reloads, so any other result leaves the list as it is.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            initData();
        }
    }
}
