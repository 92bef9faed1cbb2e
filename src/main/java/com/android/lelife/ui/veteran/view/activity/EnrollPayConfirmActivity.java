/*
 * Shows one activity-enrollment order passed in the launching intent and lets the user cancel it
 * or pay it again. initView reads the serialized order and the activity id from the extras, fills
 * the labels and picks which action controls show from the order status; initListener wires the
 * back, fee-terms, cancel and repay controls. The view setup and the click handlers share the
 * orderInfo and activityId fields, so each handler sees whatever initView stored. Cancelling posts
 * the order number to the server and closes the screen on code 0. Repaying opens a payment dialog
 * and closes the screen if the dialog reports it was paid.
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

public class EnrollPayConfirmActivity extends BaseActivity {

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
     * Order read from the "order" extra. It stays null when that key is absent; initView then
     * leaves every label at its layout default, and the cancel and repay handlers return early.
     */
    private ActivityOrderInfo orderInfo;
    /**
     * Activity id from the "activityId" extra. Bundle.getLong gives 0 when the key is missing. It
     * is used only to build the fee-terms URL.
     */
    Long activityId;

    @Override
    public int getContentView() {
        return R.layout.activity_hdorder_detail;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        orderInfo = (ActivityOrderInfo) bundle.getSerializable("order");
        activityId =bundle.getLong("activityId");

        textView_title.setText("支付确认");
        if (orderInfo != null) {
            // Status 0 shows cancel and repay and hides the delete icon, while 1 and 2 do the
            // opposite. Any other value matches no case, so the status text and the three controls
            // keep whatever the layout set.
            switch (orderInfo.getOrderStatus()) {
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
            // The payment type label is always cleared to empty text here rather than read from
            // the order.
            textView_payType.setText("");
            textView_cname.setText(orderInfo.getCname());
            textView_tel.setText(orderInfo.getTel());
            textView_orderContent.setText(orderInfo.getOrderContent());
            // The amount is appended to the ¥ sign in its own string form, with no formatting or
            // rounding.
            textView_totalAmount.setText("¥" + orderInfo.getAmount());

            // Set only inside the non-null block, so orderInfo is present when it runs. It opens
            // the payer list for this order number and always passes orderStatus 0, whatever the
            // order's real status.
            linearLayout_payCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", orderInfo.getOrderNo());
                    bundle.putInt("orderStatus", 0);
                    startActivity(PayMemberListActivity.class, bundle);
                }
            });

            // A null or non-positive count hides the payer-count row. A count of 3 shows the row
            // with "3人".
            if (orderInfo.getGoodsCount() == null || orderInfo.getGoodsCount() <= 0) {
                linearLayout_payCount.setVisibility(View.GONE);
            } else {
                linearLayout_payCount.setVisibility(View.VISIBLE);
                textView_payCount.setText(orderInfo.getGoodsCount() + "人");
            }
        }

    }

    @Override
    public void initListener() {

        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Opens the fee terms in the in-app web view. With activityId 5 the URL is
        // Constant.url_root followed by "api/activity/fee/5"; a missing extra gives ".../fee/0".
        linearLayout_viewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("url", Constant.url_root + "api/activity/fee/"+activityId);
                bundle.putString("title", "费用条款");
                startActivity(UnWebViewActivity.class, bundle);
            }
        });

        button_cancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消订单
                if (orderInfo == null) {
                    return;
                }

                // The progress indicator is cleared only in onCompleted and onError. onNext does
                // not clear it, including on the code 0 path that calls finish().
                showProgress("正在提交数据,请稍后...");

                JSONObject postData = new JSONObject();
                postData.put("orderNo", orderInfo.getOrderNo());

                // Sends {"orderNo": ...} with the authorization header. The subscription starts on
                // a new thread, and because the last observeOn is the main thread, all three
                // callbacks run there and may touch views and call finish().
                ActivityPayModel.getInstance().cancelHdOrder(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(postData))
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
                                    // Only code 0 shows the server's data.msg and closes the
                                    // screen. Other codes show "data" as the message and leave it
                                    // open. A missing code or data throws inside the try and is
                                    // only logged.
                                    if(jsonObject.getInteger("code")==0){
                                        ToastUtils.showShort(jsonObject.getJSONObject("data").getString("msg"));
                                        finish();
                                    }else{
                                        ToastUtils.showShort(jsonObject.getString("data"));
                                    }
                                } catch (Exception e) {
                                    LogUtils.e(e.getMessage());
                                }
                            }
                        });
            }
        });

        button_rePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重新支付
                if (orderInfo == null) {
                    return;
                }

                // The dialog gets the amount multiplied by 100 (an amount of 12 is passed as 1200)
                // plus the order number; orderInfo itself is not changed.
                OrderPayDialog payDialog = new OrderPayDialog(EnrollPayConfirmActivity.this
                        , orderInfo.getAmount() * 100, orderInfo.getOrderNo());
                payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Closes this screen only when the dialog reports isPayed() on dismiss. A
                        // dialog dismissed unpaid leaves the order page open, so the user can
                        // retry or cancel.
                        if (payDialog.isPayed())
                            finish();
                    }
                });

                payDialog.show();
            }
        });
    }
}
