/*
 * Shows a class signup order, loaded by its record id, and lets the user pay it, cancel it, or
 * share a pay-for-me request over WeChat. initView copies the record id and remark from the
 * launching intent, and initData fetches the record detail. initForm then fills the views and
 * stores the total amount and order number that the pay button later hands to OrderPayDialog. The
 * order status returned by the server decides which of the pay, cancel, remark and pay-by-another
 * areas are visible. A completed payment opens the success screen and closes the confirm screen,
 * while a confirmed cancellation posts the record id and finishes with RESULT_OK once the server
 * replies with code 0.
 */
package com.android.lelife.ui.university.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.AppManager;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.SecApplication;
import com.android.lelife.bean.UserInfo;
import com.android.lelife.ui.common.view.dialog.PosterInfoDialog;
import com.android.lelife.ui.university.model.UniversityModel;
import com.android.lelife.ui.university.model.bean.SignupClassBean;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.utils.photo.BitmapUtils;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.android.lelife.widget.dialog.OrderPayDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Date;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignupPayActivity extends BaseActivity {

    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_orderStatus)
    TextView textView_orderStatus;
    @BindView(R.id.textView_orderNo)
    TextView textView_orderNo;
    @BindView(R.id.textView_orderDate)
    TextView textView_orderDate;
    @BindView(R.id.textView_schoolName)
    TextView textView_schoolName;
    @BindView(R.id.textView_cdeptName)
    TextView textView_cdeptName;
    @BindView(R.id.textView_className)
    TextView textView_className;
    @BindView(R.id.linearLayout_viewDetail)
    LinearLayout linearLayout_viewDetail;
    @BindView(R.id.textView_totalAmount)
    TextView textView_totalAmount;
    @BindView(R.id.textView_signupFee)
    TextView textView_signupFee;
    @BindView(R.id.textView_insuranceFee)
    TextView textView_insuranceFee;
    @BindView(R.id.textView_pay)
    TextView textView_pay;
    @BindView(R.id.textView_cancel)
    TextView textView_cancel;
    @BindView(R.id.linearLayout_remark)
    LinearLayout linearLayout_remark;
    @BindView(R.id.textView_payNotify)
    TextView textView_payNotify;
    @BindView(R.id.linearLayout_payByAnother)
    LinearLayout linearLayout_payByAnother;
    @BindView(R.id.linearLayout_desc)
    LinearLayout linearLayout_desc;
    @BindView(R.id.linearLayout_sharePay)
    LinearLayout linearLayout_sharePay;
    @BindView(R.id.linearLayout_sharePayInfo)
    LinearLayout linearLayout_sharePayInfo;
    @BindView(R.id.textView_sharePayInfo)
    TextView textView_sharePayInfo;

    @BindView(R.id.textView_payType)
    TextView textView_payType;


    SignupClassBean item;

    boolean payAble = true;

    /**
     * Sum of the signup fee and insurance from the last loaded detail. It stays 0 until the detail
     * arrives, so tapping pay before that opens the dialog with amount 0, HIDDEN_THIRDPAY and an empty
     * orderNo.
     */
    private long totalAmount = 0l;
    /**
     * Order number from the last loaded detail, passed to the pay dialog; it stays empty until
     * initForm has run.
     */
    private String orderNo = "";
    /**
     * Note text from the launching intent; when it is not empty, it is shown in the remark area
     * while the order waits for payment.
     */
    private String remark = "";

    /**
     * Record id from the intent extra "recordId"; it is sent with the detail request and the
     * cancel request, and it is put into the shared mini-program path.
     */
    private long recordId;

    private String sharePic = "https://www.app-host.example:9000/group1/M00/05/D0/rBKlPF9FzTKADqD9AAA8xlpdy98108.png";

    @Override
    public int getContentView() {
        return R.layout.activity_signup_pay;
    }

    /**
     * Copies the intent extras into recordId and remark, which loadRecordDetail, initForm,
     * cancelSignup and the share message read later.
     */
    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);
        textView_title.setText("报名缴费");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getLong yields 0 when the key is absent, so an intent without "recordId"
            // leaves the id at 0.
            recordId = bundle.getLong("recordId");
            remark = bundle.getString("remark");
        }
    }

    @Override
    public void initListener() {
        // 点击返回按钮
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 点击支付按钮
        textView_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 支付
                int walletState = OrderPayDialog.SHOW_WALLET;
                // A zero total switches the dialog from SHOW_WALLET to HIDDEN_THIRDPAY.
                if (totalAmount == 0) {
                    walletState = OrderPayDialog.HIDDEN_THIRDPAY;
                }
                // The dialog receives the totalAmount and orderNo fields as they are at tap time,
                // so it reflects whatever the latest initForm call stored.
                OrderPayDialog orderPayDialog = new OrderPayDialog(SignupPayActivity.this, totalAmount, orderNo, walletState);
                orderPayDialog.setPayBackType(0);
                orderPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // This screen is left only when the dialog closes after a completed
                        // payment: the success page opens, the earlier confirm screen is closed
                        // through AppManager, and this activity finishes; otherwise the user stays
                        // here.
                        if (orderPayDialog.isPayed()) {
                            startActivity(SignUpSuccessActivity.class);
                            AppManager.getAppManager().finishActivity(SignupConfirmAcitvity.class);
                            finish();
                        }
                    }
                });
                orderPayDialog.show();
            }
        });
        // 点击取消报名按钮
        textView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(SignupPayActivity.this, "您确定要取消报名吗？", 1);
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Closing the dialog without confirming does nothing; only a confirmed
                        // dismissal sends the cancel request.
                        if(centerConfirmDialog.isConfirmed()){
                            cancelSignup(recordId);
                        }
                    }
                });
                centerConfirmDialog.show();
            }
        });
        linearLayout_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PosterInfoDialog(SignupPayActivity.this, getString(R.string.pay_info), "代付说明").show();
            }
        });
        linearLayout_sharePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a logged-in user because the message title carries that user's
                // real name and mobile; without one, an alert leads to the login flow when it is
                // dismissed.
                UserInfo userInfo = getUserInfo();
                if(userInfo == null){
                    showAlert("您还没有登录,请先登录后操作", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            toLogin();
                        }
                    });
                    return;
                }
                final IWXAPI mWxApi = SecApplication.getInstance().getWeChatApi();
                // Without WeChat installed, only a toast is shown and no request is sent.
                if (!mWxApi.isWXAppInstalled()) {
                    ToastUtils.showShort("请先安装微信，才能分享到朋友圈!");
                }else{
                    // For real name A and mobile 123, the title reads A[123],向您发送了一个代付请求!, and the
                    // same text is also used as the description.
                    String shareTitle = userInfo.getRealname() + "["+ userInfo.getMobile() + "]" + ",向您发送了一个代付请求!";
                    // 初始化一个WXMiniProgramObject，填写xcx originID
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = "www.app-host.example"; // 兼容低版本的网页链接
                    miniProgramObj.miniprogramType = Constant.MINIPTOGRAM_TYPE;// 正式版:0，测试版:1，体验版:2
                    miniProgramObj.userName = "gh_000000000000";     // 小程序原始id
                    // The mini-program page receives the record id as a query parameter, so
                    // recordId 42 gives /pages/un/signup/pay_by_another?recordId=42 and the payer
                    // opens this same order.
                    miniProgramObj.path = "/pages/un/signup/pay_by_another?recordId=" + recordId; //小程序页面路径
                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    msg.title = shareTitle;                    // 小程序消息title
                    msg.description = shareTitle;               // 小程序消息desc
                    // 小程序消息封面图片，小于128k
                    Bitmap thumbBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.un_share);
                    msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, false);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "WeChatShare";
                    req.message = msg;
                    // WXSceneSession delivers the card to a chat conversation rather than to the
                    // moments timeline.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    mWxApi.sendReq(req);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Also called from onActivityResult, so returning from that screen reloads the detail and
        // refreshes every view.
        loadRecordDetail();
    }
    /**
     * 加载报名信息
     * */
    private void loadRecordDetail() {
        // The progress indicator is closed in both onCompleted and onError, so it disappears
        // whether the request succeeds or fails.
        showProgress("正在请求数据，请稍后...");
        // Work is subscribed on a new thread; of the two observeOn calls the last one decides
        // where callbacks run, so onNext and the view updates happen on the main thread.
        UniversityModel.getInstance().recordDetail(ApiUtils.getAuthorization(), recordId)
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
                        // Failures are only logged, so the views keep their earlier content and
                        // totalAmount keeps its previous value (0 on the first load).
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject response) {
                        // A non-zero code shows the server msg instead of filling the form; code
                        // 401 also sends the user to login once the alert button is pressed.
                        final int code = response.getInteger("code");
                        if (code == 0) {
                            // 成功
                            JSONObject data = response.getJSONObject("data");
                            initForm(data);
                        } else {
                            showAlert(response.getString("msg"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (code == 401) {
                                        toLogin();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Fills every order view from the detail JSON and stores totalAmount and orderNo for the pay
     * button; both fee values are unboxed in the sum, so signupFee and insurance must be present
     * in the data.
     */
    private void initForm(JSONObject data){
        // This local orderNo hides the field of the same name, which is why the field is assigned
        // through this.orderNo below.
        String orderNo = data.getString("orderNo");
        Date orderDate = data.getDate("signupTime");
        int orderStatus = data.getInteger("status");
        String className = data.getString("className");
        String collegeName = data.getString("cdeptName");
        String schoolName = data.getString("schoolName");
        String studentName = data.getString("stuName");
        String mobile = data.getString("stuMobile");
        Long signupFee = data.getLong("signupFee");
        Long insuranceFee = data.getLong("insurance");
        Long payUserId = data.getLong("payUserId");
        String payType = data.getString("payType");
        // A missing or empty payType falls back to a generic label.
        if(StringUtils.isEmpty(payType)){
            payType = "其他支付类型";
        }
        textView_payType.setText(payType);

        textView_orderNo.setText(orderNo);
        textView_orderDate.setText(DateUtil.date2yyyyMMddHHmmss(orderDate));
        textView_schoolName.setText(schoolName);
        textView_cdeptName.setText(collegeName);
        textView_className.setText(className);

        // Example: signupFee 20000 and insurance 1500 give totalAmount 21500; the raw values are
        // formatted by NumberUtil.getPrice for display, and a sum of 0 later makes the pay dialog
        // use HIDDEN_THIRDPAY.
        totalAmount = signupFee + insuranceFee;
        this.orderNo = orderNo;
        textView_signupFee.setText("¥" + NumberUtil.getPrice(signupFee));
        textView_insuranceFee.setText("¥" + NumberUtil.getPrice(insuranceFee));
        textView_totalAmount.setText("¥" + NumberUtil.getPrice(totalAmount));

        // Sets the remark visibility from the intent remark; the switch below keeps that choice
        // for status 0 and hides the remark for the other listed statuses.
        if(StringUtils.isEmpty(this.remark)){
            linearLayout_remark.setVisibility(View.GONE);
        }else{
            textView_payNotify.setText(this.remark);
            linearLayout_remark.setVisibility(View.VISIBLE);
        }

        // Status 0 is the only case that shows pay and cancel, and statuses 1, -1, -2 and -3 hide
        // them; any other value matches no case, leaving the status label and button visibility as
        // they were.
        switch (orderStatus) {
            case 0:
                textView_orderStatus.setText("待支付");
                linearLayout_payByAnother.setVisibility(View.VISIBLE);
                linearLayout_remark.setVisibility(StringUtils.isEmpty(this.remark) ? View.GONE : View.VISIBLE);
                textView_pay.setVisibility(View.VISIBLE);
                textView_cancel.setVisibility(View.VISIBLE);
                break;
            case 1:
                textView_orderStatus.setText("已支付");
                linearLayout_remark.setVisibility(View.GONE);
                textView_pay.setVisibility(View.GONE);
                textView_cancel.setVisibility(View.GONE);
                break;
            case -1:
                textView_orderStatus.setText("已取消");
                linearLayout_remark.setVisibility(View.GONE);
                textView_pay.setVisibility(View.GONE);
                textView_cancel.setVisibility(View.GONE);
                break;
            case -2:
                textView_orderStatus.setText("退款中");
                linearLayout_remark.setVisibility(View.GONE);
                textView_pay.setVisibility(View.GONE);
                textView_cancel.setVisibility(View.GONE);
                break;
            case -3:
                textView_orderStatus.setText("已退款");
                linearLayout_remark.setVisibility(View.GONE);
                textView_pay.setVisibility(View.GONE);
                textView_cancel.setVisibility(View.GONE);
                break;
        }
        // 代付信息
        linearLayout_payByAnother.setVisibility(orderStatus == 0 ? View.VISIBLE : View.GONE);
        // A positive payUserId means another user is paying; their name and mobile are shown, so
        // name A and mobile 123 render as A(号码：123).
        if (payUserId != null && payUserId > 0l) {
            String realname = data.getString("payUser");
            String payMobile = data.getString("payUserMobile");
            linearLayout_sharePayInfo.setVisibility(View.VISIBLE);
            textView_sharePayInfo.setText(realname + "(号码：" + payMobile + ")");
        }else{
            linearLayout_sharePayInfo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 10086 reloads the detail; other results are ignored.
        if(requestCode == 10086 && resultCode == RESULT_OK){
            initData();
        }
    }

    /**
     * Posts {"recordId": id} as the JSON request body; the screen closes only after the user
     * acknowledges a code-0 reply.
     */
    private void cancelSignup(long recordId) {
        showProgress("正在提交请求，请稍后...");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("recordId", recordId);
        UniversityModel.getInstance().signupCancel(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(jsonObject))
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
                        // Transport or parsing failures show a fixed retry message instead of a
                        // server msg.
                        showAlert("取消报名失败，请稍后重试");
                    }

                    @Override
                    public void onNext(JSONObject response) {
                        final int code = response.getInteger("code");
                        String msg = response.getString("msg");
                        // The server msg is always shown, and the next step waits for the alert
                        // button: code 0 returns RESULT_OK to the caller and finishes, 401 goes to
                        // login, and other codes leave the screen open.
                        showAlert(msg, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(code == 0){
                                    setResult(RESULT_OK);
                                    finish();
                                }else if(code == 401 ){
                                    toLogin();
                                }
                            }
                        });
                    }
                });
    }
}
