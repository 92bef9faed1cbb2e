/*
 * Shows one activity order, fetched by its order number, and lets the user pay, cancel or delete
 * it. initView reads the order number and activity id from the intent extras. initData requests
 * the order and passes it to initOrderForm, which fills the fields and shows the buttons that suit
 * the order status. Cancelling, or a payment dialog that closes after paying, calls initData again
 * so the screen shows the new status, while deleting closes the screen. Each request shows a
 * progress dialog that onCompleted or onError hides, and its callbacks run on the main thread.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.university.view.activity.UnWebViewActivity;
import com.android.lelife.ui.veteran.model.ActivityPayModel;
import com.android.lelife.ui.veteran.model.bean.ActivityOrderInfo;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.FontIconView;
import com.android.lelife.widget.dialog.OrderPayDialog;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.textView_orderStatus)
    TextView textView_orderStatus;
    @BindView(R.id.textView_orderNo)
    TextView textView_orderNo;
    @BindView(R.id.textView_orderDate)
    TextView textView_orderDate;
    @BindView(R.id.textView_payType)
    TextView textView_payType;
    @BindView(R.id.textView_cname)
    TextView textView_cname;
    @BindView(R.id.textView_tel)
    TextView textView_tel;
    @BindView(R.id.textView_orderContent)
    TextView textView_orderContent;
    @BindView(R.id.button_cancelOrder)
    TextView button_cancelOrder;
    @BindView(R.id.button_rePay)
    TextView button_rePay;
    @BindView(R.id.fontIconView_delete)
    FontIconView fontIconView_delete;
    @BindView(R.id.textView_totalAmount)
    TextView textView_totalAmount;
    @BindView(R.id.linearLayout_payCount)
    LinearLayout linearLayout_payCount;
    @BindView(R.id.textView_payCount)
    TextView textView_payCount;
    @BindView(R.id.linearLayout_viewDetail)
    LinearLayout linearLayout_viewDetail;
    /**
     * Order number read from the extras; every request and the payer list use this value, not the
     * number inside the fetched order.
     */
    String orderNo = "";
    /**
     * Read with getLong, so a missing extra becomes 0; only the fee-terms link uses it.
     */
    Long activityId;

    @Override
    public void initView() {
        textView_title.setText("支付明细");
        Bundle b = getIntent().getExtras();
        // Precondition: the starting intent carries extras with "orderNo"; initData sends this
        // value unchanged.
        orderNo = b.getString("orderNo");
        activityId = b.getLong("activityId");
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.this.finish();
            }
        });
        // This icon is visible only once the order is paid or cancelled; initOrderForm sets that.
        fontIconView_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               deleteOrder(orderNo);
            }
        });
        button_cancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder(orderNo);
            }
        });
        linearLayout_viewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                // Builds the fee-terms address from the activity id: an id of 15 gives url_root
                // followed by "api/activity/fee/15", which then opens in the web view activity.
                b.putString("url", Constant.url_root+"api/activity/fee/"+activityId);
                b.putString("title", "费用条款");
                startActivity(UnWebViewActivity.class,b);
            }
        });
    }

    @Override
    public void initData() {
        showProgress("正在获取订单信息,请稍后...");
        // The last observeOn decides where results are delivered, so every callback below runs on
        // the main thread and may touch the views.
        ActivityPayModel.getInstance().orderHdDetail(ApiUtils.getAuthorization(),orderNo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // Hiding the progress in both onCompleted and onError keeps the dialog
                        // from staying up, however the request ends.
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelProgress();
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // Only a code of 0 carries an order, parsed from the JSON string at
                        // data.order; otherwise "data" holds the message that is shown.
                        if(jsonObject.getInteger("code")==0){
                            JSONObject obj = jsonObject.getJSONObject("data");
                            ActivityOrderInfo orderInfo = JSONObject.parseObject(obj.getString("order"),ActivityOrderInfo.class);
                            initOrderForm(orderInfo);
                        }else{
                            ToastUtils.showShort(jsonObject.getString("data"));
                        }
                    }
                });
    }

    /**
     * A null order leaves the screen untouched. Each call replaces the earlier click listeners, so
     * a reload after paying or cancelling binds them to the fresh order.
     */
    private void initOrderForm(ActivityOrderInfo orderInfo) {
        if(orderInfo!=null){
            button_rePay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The amount is multiplied by 100 before it goes to the dialog, so an amount
                    // of 12 is passed as 1200.
                    OrderPayDialog payDialog = new OrderPayDialog(OrderDetailActivity.this, orderInfo.getAmount() * 100,orderInfo.getOrderNo());
                    payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Reloading only after a completed payment lets the status switch from
                            // unpaid to paid; a dialog closed without paying changes nothing.
                            if(payDialog.isPayed()){
                                initData();
                            }
                        }
                    });
                    payDialog.show();
                }
            });
            // Status 0 offers cancel and pay again, while 1 and 2 offer only delete; any other
            // value leaves the status text and button visibility as they were.
            switch (orderInfo.getOrderStatus()){
                case 0:
                    textView_orderStatus.setText("未支付");
                    button_cancelOrder.setVisibility(View.VISIBLE);
                    button_rePay.setVisibility(View.VISIBLE);
                    fontIconView_delete.setVisibility(View.GONE);
                    break;
                case 1:
                    textView_orderStatus.setText("已支付");
                    button_cancelOrder.setVisibility(View.GONE);
                    button_rePay.setVisibility(View.GONE);
                    fontIconView_delete.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    textView_orderStatus.setText("已取消");
                    button_cancelOrder.setVisibility(View.GONE);
                    button_rePay.setVisibility(View.GONE);
                    fontIconView_delete.setVisibility(View.VISIBLE);
                    break;
            }
            textView_orderNo.setText(orderInfo.getOrderNo());
            textView_orderDate.setText(orderInfo.getOrderTime());
            // The payment type is always blanked, whatever the order holds.
            textView_payType.setText("");
            textView_cname.setText(orderInfo.getCname());
            textView_tel.setText(orderInfo.getTel());
            textView_orderContent.setText(orderInfo.getOrderContent());
            textView_totalAmount.setText("¥"+orderInfo.getAmount());
            linearLayout_payCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    // Passes orderStatus -1, which PayMemberListActivity turns into a null status
                    // for its request.
                    b.putString("orderNo",orderNo);
                    b.putInt("orderStatus",-1);
                    startActivity(PayMemberListActivity.class,b);
                }
            });
            // The null check comes first because the count is boxed; a count of 3 shows "3人",
            // while null or 0 hides the row.
            if(orderInfo.getGoodsCount()!=null && orderInfo.getGoodsCount()>0){
                linearLayout_payCount.setVisibility(View.VISIBLE);
                textView_payCount.setText(orderInfo.getGoodsCount()+"人");
            }else{
                linearLayout_payCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 取消报名
     */
    public void cancelOrder(String orderNo){
        // A code of 0 shows the "msg" of the "data" object; any other code shows "data" as the
        // message text.
        showProgress("正在发送请求,请稍后...");
        JSONObject param = new JSONObject();
        // The request body carries only the order number.
        param.put("orderNo",orderNo);
        ActivityPayModel.getInstance().cancelHdOrder(ApiUtils.getAuthorization(),ApiUtils.getRequestBody(param))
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
                            if(jsonObject.getInteger("code")==0){
                                JSONObject obj = jsonObject.getJSONObject("data");
                                ToastUtils.showShort(obj.getString("msg"));
                                // Reloads so the cancelled order shows status 2 with the delete
                                // icon.
                                initData();
                            }else{
                                ToastUtils.showShort(jsonObject.getString("data"));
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
    public void deleteOrder(String orderNo){
        // Closes the screen when the server answers code 0, after a toast of the "data" text; any
        // other code shows nothing and leaves the screen open.
        showProgress("正在发送请求,请稍后...");
        JSONObject param = new JSONObject();
        param.put("orderNo",orderNo);
        ActivityPayModel.getInstance().deleteHdOrder(ApiUtils.getAuthorization(),ApiUtils.getRequestBody(param))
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
                            if(jsonObject.getInteger("code")==0){
                                ToastUtils.showShort(jsonObject.getString("data"));
                                OrderDetailActivity.this.finish();
                            }
                        }catch (Exception e){
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public int getContentView() {
        // This layout must hold every id that the binding class looks up.
        return R.layout.activity_hdorder_detail;
    }

}
