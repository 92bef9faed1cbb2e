/*
 * Shows the payment order for an activity as the fourth enrollment step and starts payment.
 * initData does nothing, so the host must call createPersonPayOrder or createTeamPayOrder; each
 * one posts the activity id, stores the returned order in orderInfo and fills the form through
 * initOrderForm. The pay button, the broadcast receiver and the payer-count row all share
 * orderInfo and read it when they fire. Payment can complete in two ways: OrderPayDialog reports
 * isPayed when it is dismissed, or a PAY_SUCCESS broadcast arrives. In both cases the order number
 * is handed to EnrollStepsActivity.stepPay.
 */
package com.android.lelife.ui.veteran.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.university.view.activity.UnWebViewActivity;
import com.android.lelife.ui.veteran.model.ActivityPayModel;
import com.android.lelife.ui.veteran.model.bean.ActivityOrderInfo;
import com.android.lelife.ui.veteran.view.activity.EnrollStepsActivity;
import com.android.lelife.ui.veteran.view.activity.PayMemberListActivity;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.dialog.OrderPayDialog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EnrollStep4Fragment extends BaseFragment {
    @Override
    public int getContentView() {
        return R.layout.fragment_enroll_step4;
    }

    @Override
    public void initData() {

    }

    RelativeLayout relativeLayout_pay;

    TextView textView_orderStatus;
    TextView textView_orderNo;
    TextView textView_orderDate;
    TextView textView_payType;
    TextView textView_cname;
    TextView textView_tel;
    TextView textView_orderContent;
    TextView button_cancelOrder;
    TextView textView_totalAmount;
    LinearLayout linearLayout_viewDetail;

    LinearLayout linearLayout_payCount;
    TextView textView_payCount;

    /**
     * The host sets this before any order request or fee-page click, and it goes into both order
     * requests and into the fee URL.
     */
    Long activityId;


    /**
     * This stays null until an order request returns code 0 or 409, and the pay button does
     * nothing while it is null.
     */
    private ActivityOrderInfo orderInfo;

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    @Override
    public void initView() {
        regFilter();
    }

    /**
     * Records whether br is registered, so that onDestroy unregisters only a receiver that was
     * actually registered.
     */
    boolean isRegFilter = false;

    public void regFilter() {
        isRegFilter = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.Events.PAY_SUCCESS);
        intentFilter.addAction(Constant.Events.PAY_FAIL);

        // The receiver is registered on the host activity, so onDestroy must unregister it through
        // that same activity.
        getActivity().registerReceiver(br, intentFilter);
    }

    BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A success closes the progress indicator and moves on with the stored order number; a
            // failure only closes the indicator and leaves the user on this step.
            if (intent.getAction().equals(Constant.Events.PAY_SUCCESS)) {

                cancelProgress();
                ((EnrollStepsActivity) getActivity()).stepPay(orderInfo.getOrderNo());

            }

            if (intent.getAction().equals(Constant.Events.PAY_FAIL)) {
                cancelProgress();
            }
        }
    };

    @Override
    public void initListener() {

        relativeLayout_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderInfo == null) {
                    return;
                }
                // The amount is multiplied by 100 before it reaches the dialog; for example, an
                // amount of 12 is passed as 1200.
                OrderPayDialog payDialog = new OrderPayDialog(getActivity(), orderInfo.getAmount() * 100, orderInfo.getOrderNo());
                payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        // This is checked on every dismissal, so closing the dialog without paying
                        // leaves the step as it is.
                        if (payDialog.isPayed()) {
                            ((EnrollStepsActivity) getActivity()).stepPay(orderInfo.getOrderNo());
                        }
                    }
                });

                payDialog.show();
            }
        });

        linearLayout_viewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The fee terms page is built from the activity id; for example, activityId 42
                // gives url_root followed by api/activity/fee/42.
                bundle.putString("url", Constant.url_root + "api/activity/fee/" + activityId);
                bundle.putString("title", "费用条款");
                startActivity(UnWebViewActivity.class, bundle);
            }
        });

        button_cancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only finishes the host activity, and no request to cancel the order is sent
                // from here.
                getActivity().finish();
            }
        });
    }


    private void initOrderForm() {
        if (orderInfo != null) {
            // Statuses 0, 1 and 2 map to unpaid, paid and cancelled, and only the unpaid status
            // shows the cancel button; any other status leaves both the label and the button as
            // they were.
            switch (orderInfo.getOrderStatus()) {
                case 0:
                    textView_orderStatus.setText("未支付");
                    button_cancelOrder.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    textView_orderStatus.setText("已支付");
                    button_cancelOrder.setVisibility(View.GONE);
                    break;
                case 2:
                    textView_orderStatus.setText("已取消");
                    button_cancelOrder.setVisibility(View.GONE);
                    break;
            }

            textView_orderNo.setText(orderInfo.getOrderNo());
            textView_orderDate.setText(orderInfo.getOrderTime());
            // The pay type is cleared instead of being filled from the order.
            textView_payType.setText("");
            textView_cname.setText(orderInfo.getCname());
            textView_tel.setText(orderInfo.getTel());
            textView_orderContent.setText(orderInfo.getOrderContent());
            // The amount is shown with a yuan sign in front; for example, 12 is shown as ¥12.
            textView_totalAmount.setText("¥" + orderInfo.getAmount());

            // The listener reads orderInfo when it is clicked, so it uses the order that is
            // current at that moment, and it always sends orderStatus as 0.
            linearLayout_payCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", orderInfo.getOrderNo());
                    bundle.putInt("orderStatus", 0);
                    startActivity(PayMemberListActivity.class, bundle);
                }
            });

            // The payer-count row appears only for a positive count; for example, 3 is shown as
            // 3人, while null or 0 hides the row.
            if (orderInfo.getGoodsCount() != null && orderInfo.getGoodsCount() > 0) {
                linearLayout_payCount.setVisibility(View.VISIBLE);
                textView_payCount.setText(orderInfo.getGoodsCount() + "人");
            } else {
                linearLayout_payCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取支付订单信息
     */
    public void createPersonPayOrder() {
        JSONObject post = new JSONObject();
        // The personal order request carries only the activity id, and the code the server returns
        // decides which branch runs.
        post.put("activityId", activityId);

        ActivityPayModel.getInstance()
                .createHdOrder(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(post))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // Progress is closed on both completion and error, so every finished
                        // request clears it.
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelProgress();
                        LogUtils.e(e.getMessage());
                        ToastUtils.showShort(Constant.ERROR_CONTEXT);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        int rcode = jsonObject.getInteger("code");
                        if (rcode == 0) {
                            // Code 0 returns a new order, which is stored and shown so that the
                            // user can pay it.
                            String data = jsonObject.getJSONObject("data").getString("order");
                            orderInfo = JSONObject.parseObject(data, ActivityOrderInfo.class);
                            initOrderForm();

                        } else if (rcode == 409) {
                            // Code 409 also returns an order; it is stored and passed straight to
                            // stepPay instead of being shown, and the server's message is
                            // displayed as a toast.
                            String data = jsonObject.getJSONObject("data").getString("order");
                            orderInfo = JSONObject.parseObject(data, ActivityOrderInfo.class);
                            ((EnrollStepsActivity) getActivity()).stepPay(orderInfo.getOrderNo());

                            ToastUtils.showShort(jsonObject.getJSONObject("data").getString("msg"));
                        } else {
                            // For any other code, the data field is shown as the message.
                            ToastUtils.showShort(jsonObject.getString("data"));
                        }
                    }
                });
    }

    /**
     * 获取支付订单信息
     */
    public void createTeamPayOrder(Long teamId) {
        JSONObject post = new JSONObject();
        post.put("activityId", activityId);
        // The team order request adds teamId; apart from that, the response is handled exactly as
        // in createPersonPayOrder.
        post.put("teamId", teamId);

        ActivityPayModel.getInstance()
                .creatTeamOrder(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(post))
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
                        ToastUtils.showShort(Constant.ERROR_CONTEXT);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        int rcode = jsonObject.getInteger("code");
                        if (rcode == 0) {
                            String data = jsonObject.getJSONObject("data").getString("order");
                            orderInfo = JSONObject.parseObject(data, ActivityOrderInfo.class);
                            initOrderForm();
                        } else if (rcode == 409) {
                            String data = jsonObject.getJSONObject("data").getString("order");
                            orderInfo = JSONObject.parseObject(data, ActivityOrderInfo.class);
                            ((EnrollStepsActivity) getActivity()).stepPay(orderInfo.getOrderNo());

                            ToastUtils.showShort(jsonObject.getJSONObject("data").getString("msg"));
                        } else {
                            ToastUtils.showShort(jsonObject.getString("data"));
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The flag stops a fragment whose initView never ran from unregistering a receiver it
        // never registered, and it prevents a second unregister.
        if (isRegFilter) {
            isRegFilter = false;
            getActivity().unregisterReceiver(br);
        }
    }
}
