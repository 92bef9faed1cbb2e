/*
 * Shows the user's invoice records as a paged list of ten per page, with pull-to-refresh and a
 * button that opens InvoiceOrdersActivity to apply. The presenter loads pages and reports back
 * through the InvoiceContract.View methods. pageIndex, isLoading and isGoEnd are shared by the
 * scroll listener, initData, addDataList and cancelLoading, and keep scrolling from asking for a
 * page while one is loading or after an empty page. Row actions reach handler as messages, which
 * confirm where needed, then call cancelInvoice or deleteInvoice or open InvoiceInfoActivity. A
 * child screen returning RESULT_OK under 10086, or a successful cancel or delete, reloads the list
 * from page 1.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.InvoiceBean;
import com.android.lelife.bean.InvoiceOrder;
import com.android.lelife.ui.university.contract.InvoiceContract;
import com.android.lelife.ui.university.model.InvoiceModel;
import com.android.lelife.ui.university.presenter.InvoiceListPresenter;
import com.android.lelife.ui.university.view.adapter.InvoiceAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.widget.WrapContentLinearLayoutManager;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 开发票
 */
public class InvoiceActivity extends BaseActivity implements InvoiceContract.View  {

    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.relativeLayout_apply)
    RelativeLayout relativeLayout_apply;

    /**
     * Given the handler in initView, so that rows can post the actions that handleMessage deals
     * with.
     */
    InvoiceAdapter adapter;

    /**
     * The 1-based number of the last page asked for. The scroll listener raises it before loading,
     * and cancelLoading steps it back when that load delivered nothing.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set when a page comes back empty and cleared when a page has rows. While it is set, the
     * scroll listener asks for nothing more, and initData does not reset it.
     */
    private boolean isGoEnd = false;
    /**
     * True from the moment a page is requested until addDataList or cancelLoading clears it. It
     * blocks scroll-triggered requests in the meantime.
     */
    private boolean isLoading = false;

    /**
     * Message.what codes read by handler: CANCEL carries a Long invoice id, DELETE carries an
     * InvoiceBean, and EDIT carries a Long invoice id.
     */
    public static final int CANCEL = 0;
    public static final int DELETE = 1;
    public static final int EDIT = 2;

    /**
     * Built at field initialisation with this activity as its view, so its callbacks land in the
     * InvoiceContract.View methods below.
     */
    InvoiceListPresenter presenter = new InvoiceListPresenter(this);

    @Override
    public int getContentView() {
        return R.layout.activity_invoice;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);

        textView_title.setText("开发票");

        adapter = new InvoiceAdapter(R.layout.item_invoice, null, handler);
        recyclerView_data.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView_data.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvoiceActivity.this.finish();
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
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When extent plus offset reaches range, the list is scrolled to its bottom. For
                // example, 800 visible plus 1200 scrolled is at least 2000 in total. The two flags
                // stop this firing while a page is loading or after an empty page.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange() && !isGoEnd && !isLoading) {
                    isLoading = true;
                    pageIndex++;
                    presenter.loadData(pageIndex, pageSize);
                }
            }
        });

        relativeLayout_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Request code 10086 makes onActivityResult reload the list when the apply screen
                // returns RESULT_OK.
                startActivityForResult(InvoiceOrdersActivity.class, 10086);

            }
        });
    }

    @Override
    public void initData() {
        // Clears the shown rows and restarts from page 1. isLoading is set so that scrolling
        // during the reload does not request page 2 early.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        isLoading = true;
        presenter.loadData(pageIndex, pageSize);
    }

    @Override
    public void addDataList(List<InvoiceBean> list) {
        isLoading = false;
        progress.showContent();
        // A null or empty page means there are no more pages: load-more is switched off and
        // isGoEnd stops the scroll listener.
        if (list == null || list.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
            return;
        }

        adapter.addData(list);
        // Load-more stays on after every non-empty page, even a short one. For example, pages of
        // 10 and then 4 rows leave it on, and only an empty third page ends paging.
        adapter.openLoadMore(pageSize, true);
        adapter.notifyDataSetChanged();
        isGoEnd = false;


    }

    @Override
    public void addOrderList(List<InvoiceOrder> list) {

    }

    @Override
    public void showLoading() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // Shows a loading footer while more pages can follow, and a loaded footer otherwise.
        // A next page that failed is asked for again on the next scroll.
        if (isLoading) {
            // isLoading still being true means addDataList did not run for this request, so the
            // page number steps back. For example, a failed refresh leaves pageIndex at 0, and the
            // next scroll asks for page 1 again.
            pageIndex--;
            isLoading = false;
        }
        adapter.removeAllFooterView();
        if (adapter.isLoadMore()) {
            View root = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(root);
        } else {
            View root = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(root);
        }
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String errorMsg) {
        // Stops the refresh spinner and shows the message, leaving isLoading and pageIndex
        // unchanged.
        swipeLayout.setRefreshing(false);
        showAlert(errorMsg);
    }

    @Override
    public void showLogin(String errorMsg) {
        // Replaces the content with an error view whose button leads to login. The list stays
        // hidden until addDataList calls progress.showContent.
        progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry), "请重新登录", errorMsg, "点击登录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toLogin();
            }
        });
    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and can
     * show dialogs directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == CANCEL) {
                final Long invoiceId = (Long) msg.obj;
                final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(InvoiceActivity.this, "您是否确定要取消此次发票申请？", 1);
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // The action proceeds only when isConfirmed is true. Any other way of
                        // closing the dialog leaves the invoice untouched.
                        if (centerConfirmDialog.isConfirmed()) {
                            cancelInvoice(invoiceId);
                        }
                    }
                });
                centerConfirmDialog.show();
            }

            if (msg.what == DELETE) {
                final InvoiceBean invoiceBean = (InvoiceBean) msg.obj;
                // Records with status -1 are deleted without asking. Any other status first shows
                // a reminder to delete only after the invoice has been received.
                if (invoiceBean.getStatus() == -1) {
                    deleteInvoice(invoiceBean.getInvoiceId());
                } else {
                    final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(InvoiceActivity.this, "请在确认收到发票后再删除此记录", 1);
                    centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if (centerConfirmDialog.isConfirmed()) {
                                deleteInvoice(invoiceBean.getInvoiceId());
                            }
                        }
                    });
                    centerConfirmDialog.show();
                }
            }

            if (msg.what == EDIT) {
                final Long invoiceId = (Long) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putLong("invoiceId", invoiceId);
                // Opened under 10086, so an edit screen returning RESULT_OK triggers a reload.
                startActivityForResult(InvoiceInfoActivity.class, bundle, 10086);
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 10086 is shared by the apply screen and the edit screen, and either one returning
        // RESULT_OK reloads from page 1.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            // 刷新界面数据
            initData();
        }

    }

    /***
     * 取消发票申请
     */

    private void cancelInvoice(long invoiceId) {
        // Sends {"invoiceId": id} to InvoiceModel.invoiceCancel. Code 0 reloads the list once the
        // message alert is dismissed, 401 goes to login after the alert, and any other code only
        // shows the message.
        showProgress("正在请求服务器...");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("invoiceId", invoiceId);

        // Only the last observeOn decides where the subscriber runs, so every callback below runs
        // on the main thread.
        InvoiceModel.getInstance().invoiceCancel(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(jsonObject))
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
                        LogUtils.e(e.getMessage());
                        cancelProgress();
                        showAlert("请求失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        try {
                            // A missing code unboxes from null and throws, and the catch below
                            // only logs it, leaving no alert.
                            int code = object.getInteger("code");
                            if (code == 0) {
                                String msg = object.getString("msg");
                                showAlert(msg, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        // 刷新发票列表
                                        initData();
                                    }
                                });
                            } else if (code == 401) {
                                String msg = object.getString("msg");
                                showAlert(msg, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        toLogin();
                                    }
                                });
                            } else {
                                String msg = object.getString("msg");
                                showAlert(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /***
     * 删除发票记录
     */
    private void deleteInvoice(Long invoiceId) {
        // Follows the same flow as cancelInvoice, except the id goes to invoiceDelete as its own
        // argument instead of a JSON body. Code 0 reloads, 401 leads to login, and any other code
        // only shows the message.
        showProgress("正在请求服务器...");
        InvoiceModel.getInstance().invoiceDelete(ApiUtils.getAuthorization(), invoiceId)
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
                        LogUtils.e(e.getMessage());
                        cancelProgress();
                        showAlert("请求失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        try {
                            int code = object.getInteger("code");
                            if (code == 0) {
                                String msg = object.getString("msg");
                                showAlert(msg, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        // 刷新发票列表
                                        initData();
                                    }
                                });
                            } else if (code == 401) {
                                String msg = object.getString("msg");
                                showAlert(msg, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        toLogin();
                                    }
                                });
                            } else {
                                String msg = object.getString("msg");
                                showAlert(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });

    }
}
