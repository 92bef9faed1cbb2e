/*
 * Lists the user's signup records page by page and lets them pay for, cancel or delete one.
 * RecordListPresenter fetches pages and reports back through the RecordListContract.View methods.
 * initData restarts at page one, and scrolling to the bottom asks for the next page, while
 * pageIndex, isLoading and isGoEnd keep the paging in order. Rows in SignUpRecordAdapter post
 * Messages to handler, which opens the pay screen or, after a confirm dialog, calls
 * UniversityModel to cancel or delete. A successful cancel or delete, or a return from the pay
 * screen, reloads the list from page one.
 */
package com.android.lelife.ui.university.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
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
import com.android.lelife.bean.SignupRecordBean;
import com.android.lelife.ui.university.contract.RecordListContract;
import com.android.lelife.ui.university.model.UniversityModel;
import com.android.lelife.ui.university.presenter.RecordListPresenter;
import com.android.lelife.ui.university.view.adapter.SignUpRecordAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.WrapContentLinearLayoutManager;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 报名列表
 */
public class RecordListActivity extends BaseActivity implements RecordListContract.View {
    @Override
    public int getContentView() {
        return R.layout.activity_un_recyclerview;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);
        textView_title.setText("报名记录");
        recyclerView_data.setLayoutManager(new WrapContentLinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        // progress has no @BindView and the generated binding does not set it, so it is looked up
        // here; addDataList and showLogin need it.
        progress = findViewById(R.id.progress);

        // The adapter starts on recordList and gets handler, so each row can send DETAIL, CANCEL
        // or DELETE messages back to this activity.
        adapter = new SignUpRecordAdapter(R.layout.item_signup_record, recordList, handler);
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
                // Pull-to-refresh reuses initData, so it drops the loaded rows and starts again at
                // page one.
                initData();
            }
        });


        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int offset = recyclerView.computeVerticalScrollOffset();
                int extent = recyclerView.computeVerticalScrollExtent();
                int range = recyclerView.computeVerticalScrollRange();

                // The bottom is reached when offset plus visible extent covers the whole range,
                // e.g. offset 1200 + extent 800 >= range 2000. isLoading blocks a second request
                // while one is in flight, and isGoEnd stops paging after an empty page.
                if (offset + extent >= range && !isGoEnd && !isLoading) {
                    isLoading = true;
                    // pageIndex moves ahead before the request, and cancelLoading steps it back if
                    // that page never arrived.
                    pageIndex++;
                    presenter.loadRecordList(pageIndex, pageSize);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Clears the shown rows first, so page one replaces the list instead of being appended to
        // it.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        // Set before the request so the scroll listener cannot ask for page two while page one
        // loads. isGoEnd is left as it is until the next page arrives.
        isLoading = true;
        presenter.loadRecordList(pageIndex, pageSize);
    }

    @BindView(R.id.imageView_back)
    ImageView imageView_back;

    @BindView(R.id.textView_title)
    TextView textView_title;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;

    SignUpRecordAdapter adapter;

    List<SignupRecordBean> recordList = new ArrayList<>();

    RecordListPresenter presenter = new RecordListPresenter(this);

    /**
     * 1-based number of the last page asked for.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * True after a page came back null or empty; only a later non-empty page clears it.
     */
    private boolean isGoEnd = false;
    /**
     * True from a request until addDataList or cancelLoading runs.
     */
    private boolean isLoading = false;

    ProgressActivity progress;

    @Override
    public void addDataList(List<SignupRecordBean> dataList) {
        // Clearing isLoading here means a following cancelLoading keeps pageIndex, since the page
        // did arrive.
        isLoading = false;
        progress.showContent();
        // A null or empty page marks the end: load-more is switched off and no further pages are
        // requested on scroll.
        if (dataList == null || dataList.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(dataList);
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
        if (isLoading && pageIndex > 1) {
            // For example, a scroll asks for page 3. If this runs before addDataList, pageIndex
            // goes back to 2 and the next scroll asks for page 3 again.
            pageIndex--;
        }
        isLoading = false;
        // The footer is swapped each time: a loading row while load-more is still open, otherwise
        // the all-loaded row.
        adapter.removeAllFooterView();
        if (adapter.isLoadMore()) {
            View view = this.getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(view);
        } else {
            View view = this.getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(view);
        }
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String msg) {
        swipeLayout.setRefreshing(false);
        showAlert(msg);
    }

    @Override
    public void showLogin(String message) {
        // Replaces the content with an error view whose button sends the user to login.
        progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry), "请重新登录", message, "点击登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin();
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // DETAIL opens SignupPayActivity with recordId. When the record has a duration, the
            // remark is Constant.SIGNUP_PAY_NOTIFY with #hour replaced by it; for example, a
            // duration of 24 gives that text with 24 in place of #hour.
            if (msg.what == DETAIL) {
                SignupRecordBean bean = (SignupRecordBean) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putLong("recordId", bean.getRecordId());
                if (!StringUtils.isEmpty(bean.getDuration())) {
                    bundle.putString("remark", Constant.SIGNUP_PAY_NOTIFY.replace("#hour", bean.getDuration()));
                }

                // Request code 10086 is the one onActivityResult checks to reload the list.
                startActivityForResult(SignupPayActivity.class, bundle, 10086);
            }
            if (msg.what == CANCEL) {
                SignupRecordBean signupRecordBean = (SignupRecordBean) msg.obj;
                CenterConfirmDialog translucentConfirmDialog = new CenterConfirmDialog(RecordListActivity.this, "您是否确定要取消此次报名？", 1);
                translucentConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The dialog reports through dismissal: only a confirmed dismissal sends
                        // the cancel, and any other close does nothing.
                        if (translucentConfirmDialog.isConfirmed()) {
                            cancelSignup(signupRecordBean.getRecordId());
                        }
                    }
                });
                translucentConfirmDialog.show();
            }

            //删除当前记录
            if (msg.what == DELETE) {
                SignupRecordBean signupRecordBean = (SignupRecordBean) msg.obj;
                CenterConfirmDialog translucentConfirmDialog = new CenterConfirmDialog(RecordListActivity.this, "您是否确定要删除报名此记录？", 1);
                translucentConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Same pattern as cancel: the delete is sent only if the dialog was
                        // confirmed.
                        if (translucentConfirmDialog.isConfirmed()) {
                            deleteRecord(signupRecordBean.getRecordId());
                        }
                    }
                });
                translucentConfirmDialog.show();
            }
        }
    };

    /**
     * Message codes carried in msg.what. handler acts on DETAIL, CANCEL and DELETE and ignores any
     * other value.
     */
    public static final int PAY = 0x00;
    public static final int DETAIL = 0x01;
    public static final int CANCEL = 0x02;
    public static final int DELETE = 0x03;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page one whatever resultCode the pay screen returns.
        if (requestCode == 10086) {
            initData();
        }
    }

    /**
     * 取消报名
     */
    private void cancelSignup(long recordId) {
        // Blocks with a progress dialog, which onCompleted or onError closes.
        showProgress("正在提交请求，请稍后...");
        JSONObject params = new JSONObject();
        params.put("recordId", recordId);
        // Work starts on a new thread. The last observeOn delivers onNext, onError and onCompleted
        // on the main thread, so they may touch views.
        UniversityModel.getInstance().signupCancel(ApiUtils.getAuthorization(),ApiUtils.getRequestBody(params)).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors close the progress and tell the user the cancel failed.
                        cancelProgress();
                        LogUtils.e(e.getMessage());
                        showAlert("取消报名失败，请稍后重试");
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // The server's code takes effect only after the user dismisses the
                        // message: 0 reloads the list, 401 goes to login, and any other code
                        // changes nothing more.
                        int code = jsonObject.getInteger("code");
                        String msg = jsonObject.getString("msg");
                        showAlert(msg, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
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
     * 删除此条记录
     * @param recordId
     */
    private void deleteRecord(Long recordId) {
        showProgress("正在提交请求，请稍后...");
        // Unlike cancel, the record id is passed straight to recordDelete rather than in a JSON
        // body. Threading and response handling match cancelSignup.
        UniversityModel.getInstance().recordDelete(ApiUtils.getAuthorization(),recordId).subscribeOn(Schedulers.newThread())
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
                        int code = jsonObject.getInteger("code");
                        String msg = jsonObject.getString("msg");
                        showAlert(msg, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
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
}
