/*
 * Shows a paged list of payment records for one activity and lets each row pay, cancel, delete or
 * open its order. initData clears the list and asks the presenter for page 1, and scrolling to the
 * bottom asks for the next page. The presenter answers through the PayListContract.View callbacks:
 * addDataList, cancelLoading, showError and reloadData. Row actions arrive as messages on the
 * handler, which the adapter receives when it is built. The isLoading and isGoEnd flags are shared
 * by the scroll listener and these callbacks; they keep one page request in flight at a time and
 * stop paging once an empty page comes back.
 */
package com.android.lelife.ui.veteran.view.activity;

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

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.veteran.contract.PayListContract;
import com.android.lelife.ui.veteran.model.bean.PayRecordBean;
import com.android.lelife.ui.veteran.presenter.PayRecordPresenter;
import com.android.lelife.ui.veteran.view.adapter.PayRecordAdapter;
import com.android.lelife.widget.dialog.OrderPayDialog;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 老干中心支付记录
 */
public class PayRecordsActivity extends BaseActivity implements PayListContract.View{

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

    /**
     * Built when the field is initialized, with this activity as its view, so it exists before
     * initView or initData runs.
     */
    PayRecordPresenter presenter = new PayRecordPresenter(this);

    PayRecordAdapter adapter;

    /**
     * Pages count from 1. initData resets to 1, and each time the list is scrolled to the bottom
     * it moves up by one, and back down in cancelLoading when that page does not arrive.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set when a page arrives empty and cleared only when a later page has rows; while it is set,
     * reaching the bottom of the list requests nothing.
     */
    private boolean isGoEnd = false;
    /**
     * True from the moment a page is requested until addDataList, cancelLoading or showError runs,
     * so repeated scroll events at the bottom do not send a second request.
     */
    private boolean isLoading = false;
    //数据列表
    List<PayRecordBean> dataList = new ArrayList<>();
    /**
     * Stays 0 when the launching intent carries no extras.
     */
    private long activityId=0;
    public static final int PAY = 0;
    public static final int CANCEL = 1;
    public static final int DELETE = 2;
    public static final int TO_DETAIL = 3;
    /**
     * Every branch casts msg.obj to PayRecordBean, so each message sent here must carry one. The
     * four checks are separate ifs, but the codes differ, so a message runs one branch.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == PAY) {
                PayRecordBean bean = (PayRecordBean) msg.obj;
                // The amount charged is fee plus insurance, e.g. fee 100 and insurance 20 give
                // 120 yuan, handed to the dialog in fen.
                final OrderPayDialog payDialog = new OrderPayDialog(PayRecordsActivity.this,(bean.getFee()+bean.getInsurance()) * 100,bean.getOrderNo());
                payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Only a completed payment reloads the list from page 1; closing the
                        // dialog any other way leaves the list as it is.
                        if(payDialog.isPayed()) {
                            initData();
                        }
                    }
                });
                payDialog.show();
            }
            if(msg.what == CANCEL) {
                String orderNo = ((PayRecordBean)msg.obj).getOrderNo();
                presenter.cancelOrder(orderNo);
            }
            if(msg.what == DELETE) {
                String orderNo = ((PayRecordBean)msg.obj).getOrderNo();
                presenter.deleteOrder(orderNo);
            }
            if(msg.what == TO_DETAIL) {
                PayRecordBean bean = (PayRecordBean) msg.obj;
                String orderNo = bean.getOrderNo();
                Bundle bundle = new Bundle();
                bundle.putString("orderNo",orderNo);
                bundle.putLong("activityId",bean.getActivityId());
                // Request code 10086 is matched in onActivityResult, which reloads the list when
                // the detail screen returns.
                startActivityForResult(OrderDetailActivity.class, bundle, 10086);
            }
        }
    };

    @Override
    public void initView() {
        textView_title.setText("支付记录");
        progress.showLoading();

        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            activityId = bundle.getLong("activityId");
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // The handler passed here is the one whose message codes are handled above.
        adapter = new PayRecordAdapter(R.layout.item_activitypay_records,dataList,handler);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is enabled only while the top of the first visible row is not
                // scrolled above the list, or when the list has no rows.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);

                //判断是否滚到最底部
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >=
                        recyclerView.computeVerticalScrollRange()) {
                    if(!isGoEnd && !isLoading) {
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
        // Emptying the shown data first makes the page-1 result replace the old rows instead of
        // being appended to them.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        isLoading = true;
        presenter.loadDataList(pageIndex,pageSize,activityId);
    }

    @Override
    public void addDataList(List<PayRecordBean> dataList) {
        isLoading = false;
        if(dataList==null||dataList.size()==0){
            isGoEnd = true;
            //关闭自动加载
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
            View view = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) mRecyclerView.getParent(), false);
            // Footers are removed before adding one, so repeated empty pages leave a single
            // footer.
            adapter.removeAllFooterView();
            adapter.addFooterView(view);
            return;
        }
        adapter.addData(dataList);
        //开启自动加载
        adapter.openLoadMore(pageSize,true);
        adapter.notifyDataSetChanged();
        isGoEnd = false;
    }

    @Override
    public void showLoading() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // Hides both the full-screen progress view and the swipe spinner.
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        isLoading = false;
        progress.showContent();
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError() {
        // Unlike cancelLoading, this does not step pageIndex back; the retry button restarts from
        // page 1 through initData.
        isLoading = false;
        swipeLayout.setRefreshing(false);
        progress.showError(ContextCompat.getDrawable(PayRecordsActivity.this, R.mipmap.view_icon_data_emtry),
                Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    public void reloadData() {
        this.initData();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_recyclerview;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the result code, so returning from the detail screen by any route
        // refreshes the list.
        if (requestCode==10086)
            this.initData();
    }
}
