/*
 * Shows a bottom sheet where the user picks a way to pay an amount, loads the allowed pay types
 * from the server, and sends the choice down a pay path. onCreate builds the views and initViews
 * starts initPay, which fills the list from payInit and filters it by walletState. The pay button
 * then picks a path. With no flowCode it first calls rechargeCreate for a recharge number;
 * otherwise it pays flowCode through WeChatPayUtil, AliPayUtil, the wallet call accountPay or
 * ZhongxinPayWebActivity. The pay util callbacks and a successful wallet call set isPayed before
 * dismissing, so callers read isPayed() after the sheet closes. All three server callbacks run on
 * the main thread.
 */
package com.android.lelife.widget.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.UserAccount;
import com.android.lelife.ui.common.model.CommonModel;
import com.android.lelife.ui.common.model.bean.PayTypeConfig;
import com.android.lelife.ui.common.util.AliPayUtil;
import com.android.lelife.ui.common.util.OnPyaFinishedListener;
import com.android.lelife.ui.common.util.WeChatPayUtil;
import com.android.lelife.ui.common.view.activity.ZhongxinPayWebActivity;
import com.android.lelife.ui.common.view.adapter.PayTypeAdapter;
import com.android.lelife.ui.home.model.HomeModel;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderPayDialog extends Dialog {

    /**
     * Values for walletState. They only change which rows initPay lists or disables; see the
     * switch there.
     */
    public static final int SHOW_WALLET = 0;
    public static final int STOP_WALLET = 1;
    public static final int HIDDEN_WALLET = 2;
    public static final int HIDDEN_THIRDPAY = 3;
    public static final int LOCK_WALLET = 4;
    private Context context;
    /**
     * 支付是否完成
     */
    private boolean isPayed = false;

    /**
     * 钱包配置
     */
    private int walletState = SHOW_WALLET;
    /**
     * 缴费完成后，返回的界面类型
     */
    private int payBackType = 0;
    private boolean isOpen = false;
    private String flowCode;
    private String balance;
    private int payType = -1;
    private ImageView imageView_close;
    private TextView textView_prePayMoney;
    private RecyclerView recyclerView_data;
    private ProgressActivity progress;
    private RelativeLayout relativeLayout_payNow;
    /**
     * Passed as is to payInit and used as the recharge amount; NumberUtil.getPrice formats it for
     * display.
     */
    private Long totalPayMoney = 0l;
    /**
     * Created on the first showProgress call and reused for every later request of this sheet.
     */
    private ProgressDialog progressDialog;

    /**
     * Leaves walletState at SHOW_WALLET, so every pay type the server returns is listed.
     */
    public OrderPayDialog(Context context, Long totalPrePayMoney, String flowCode) {
        super(context, R.style.normalDialogStyle);
        this.context = context;
        this.totalPayMoney = totalPrePayMoney;
        this.flowCode = flowCode;
    }

    /**
     * walletState should be one of the constants above. Any other value falls to the default
     * branch in initPay and shows the full server list.
     */
    public OrderPayDialog(Context context, Long totalPrePayMoney, String flowCode, int walletState) {
        super(context, R.style.normalDialogStyle);
        this.context = context;
        this.totalPayMoney = totalPrePayMoney;
        this.flowCode = flowCode;
        this.walletState = walletState;

    }

    /**
     * Forwarded in the bundle to ZhongxinPayWebActivity. Set it before the pay button is tapped,
     * because the value is read at that moment.
     */
    public void setPayBackType(int payBackType) {
        this.payBackType = payBackType;
    }

    /**
     * Kept in fields so unRegisterAll can release whichever utils earlier taps created. A later
     * tap replaces the reference.
     */
    WeChatPayUtil weChatPayUtil;
    AliPayUtil aliPayUtil;

    /**
     * Order matters here. setContentView must run before initViews because findViewById needs the
     * inflated layout, and initViews creates the adapter that the click handler reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_paytype);
        initViews();
        textView_prePayMoney.setText(NumberUtil.getPrice(totalPayMoney));

        relativeLayout_payNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int payType = -1;
                // Null while no row has been chosen.
                PayTypeConfig payTypeConfig = adapter.getSelectedItem();
                if (payTypeConfig == null) {
                    ToastUtils.showShort("请选择一种支付方式");
                    return;
                }
                // Status 0 is what initPay sets on the QB row for STOP_WALLET and LOCK_WALLET, or
                // what the server sent, so such a row is refused with a toast.
                if (payTypeConfig.getStatus() == 0) {
                    ToastUtils.showShort("请选择其他付款方式");
                    return;
                }
                // An empty flowCode means there is no order yet. The amount is recharged first,
                // and the recharge number returned is what gets paid. A QB row matches no case
                // below and keeps payType at -1.
                if (StringUtils.isEmpty(flowCode)) {

                    // Two-step mapping to the type that rechargeCreate expects. For example, WX
                    // becomes 0 here and then 2 below, which rechargeCreate's callback routes to
                    // WeChatPayUtil; ZFB ends as 1 (Alipay) and ZXLMK as 4 (the web page).
                    switch (payTypeConfig.getTypeCode()) {
                        case "ZFB":
                            payType = 1;
                            break;
                        case "WX":
                            payType = 0;
                            break;
                        case "ZXLMK":
                            payType = 2;
                            break;
                    }
                    switch (payType) {
                        case 0:
                            payType = 2;
                            break;
                        case 1:
                            payType = 1;
                            break;
                        case 2:
                            payType = 4;
                            break;
                    }
                    //重新充值->获取充值编号
                    rechargeCreate(totalPayMoney, payType);
                } else {
                    // With an order number the type code maps straight to a branch: 0 WeChat, 1
                    // Alipay, 2 wallet through accountPay, 3 the ZXLMK web page. An unknown code
                    // stays -1 and nothing happens.
                    switch (payTypeConfig.getTypeCode()) {
                        case "ZFB":
                            payType = 1;
                            break;
                        case "WX":
                            payType = 0;
                            break;
                        case "ZXLMK":
                            payType = 3;
                            break;
                        case "QB":
                            payType = 2;
                            break;
                    }
                    switch (payType) {
                        case 0:
                            // The util is built for flowCode. Its listener records the result,
                            // releases both utils and closes the sheet.
                            weChatPayUtil = new WeChatPayUtil(context, flowCode);
                            weChatPayUtil.setOnPyaFinishedListener(new OnPyaFinishedListener() {
                                @Override
                                public void payFinished(boolean isSuccess) {
                                    isPayed = isSuccess;
                                    unRegisterAll();
                                    dismiss();
                                }
                            });
                            weChatPayUtil.createOrder(flowCode);

                            break;
                        case 1:
                            aliPayUtil = new AliPayUtil(context, flowCode);
                            aliPayUtil.setOnPyaFinishedListener(new OnPyaFinishedListener() {
                                @Override
                                public void payFinished(boolean isSuccess) {
                                    isPayed = isSuccess;
                                    unRegisterAll();
                                    dismiss();
                                }
                            });
                            aliPayUtil.createOrder(flowCode);
                            break;
                        case 2:
                            accountPay(flowCode);
                            break;
                        case 3:
                            // The web activity takes over the payment, and the sheet closes
                            // without setting isPayed. context must be a BaseActivity for the
                            // cast; the result arrives in its onActivityResult under request code
                            // 10086.
                            Intent intent = new Intent();
                            intent.setClass(context, ZhongxinPayWebActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderNo", flowCode);
                            bundle.putInt("payBackType", payBackType);
                            intent.putExtras(bundle);
                            ((BaseActivity) context).startActivityForResult(intent, 10086);
                            dismiss();
                            break;
                    }

                }


            }
        });


        // Closing without paying leaves isPayed false.
        imageView_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unRegisterAll();
                dismiss();
            }
        });

        //设置dialog的位置
        WindowManager.LayoutParams dialogParams = this.getWindow().getAttributes();
        dialogParams.x = 0;
        dialogParams.y = AppUtil.getScreenWidthHeight(context)[1];
        dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(dialogParams);
        this.getWindow().setWindowAnimations(R.style.bottomDialogAnim);
        // A touch outside also dismisses the sheet, but without calling unRegisterAll.
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * True once a wallet payment returns code 0 or a pay util reports it paid. It stays false
     * after the ZXLMK handoff or a close.
     */
    public boolean isPayed() {
        return isPayed;
    }

    /**
     * Called from onCreate after setContentView. It ends by calling initPay, so the pay-type
     * request goes out as soon as the views exist.
     */
    private void initViews() {
        imageView_close = (ImageView) findViewById(R.id.imageView_close);
        textView_prePayMoney = (TextView) findViewById(R.id.textView_prePayMoney);
        recyclerView_data = (RecyclerView) findViewById(R.id.recyclerView_data);
        progress = (ProgressActivity) findViewById(R.id.progress);
        relativeLayout_payNow = (RelativeLayout) findViewById(R.id.relativeLayout_payNow);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new PayTypeAdapter();
        recyclerView_data.setLayoutManager(linearLayoutManager);
        recyclerView_data.setAdapter(adapter);
        initPay();
    }

    /**
     * Holds the pay-type rows and the user's selection, which the pay button reads.
     */
    PayTypeAdapter adapter;

    /**
     * Shows the loading view until the request completes or fails. On a nonzero code the server
     * message appears in a CenterConfirmDialog and the list stays empty.
     */
    private void initPay() {
        progress.showLoading();
        // The last observeOn decides where callbacks run, so onNext, onError and onCompleted all
        // run on the main thread and may touch views.
        CommonModel.getInstance().payInit(ApiUtils.getAuthorization(), totalPayMoney)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        progress.showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        progress.showContent();
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInteger("code");
                            String msg = jsonObject.getString("msg");

                            if (code == 0) {
                                String balanceStr = jsonObject.getJSONObject("data").getString("account");
                                String payTypes = jsonObject.getJSONObject("data").getString("payTypes");
                                UserAccount balance = JSONObject.parseObject(balanceStr, UserAccount.class);
                                List<PayTypeConfig> payConfig = JSONObject.parseArray(payTypes, PayTypeConfig.class);
                                List<PayTypeConfig> newPayConfig = new ArrayList<>();
                                // Filters on the QB row, the one these states act on.
                                // HIDDEN_THIRDPAY keeps only QB and HIDDEN_WALLET drops it.
                                // STOP_WALLET and LOCK_WALLET keep it with status 0, so the pay
                                // button refuses it. SHOW_WALLET keeps the server list. Example:
                                // the list ZFB, WX, QB under HIDDEN_WALLET becomes ZFB, WX.
                                switch (walletState) {
                                    case HIDDEN_THIRDPAY:
                                        for (PayTypeConfig psyTypeConfig : payConfig) {
                                            if (psyTypeConfig.getTypeCode().equals("QB")) {
                                                newPayConfig.add(psyTypeConfig);
                                            }
                                        }
                                        adapter.setNewData(newPayConfig);
                                        break;
                                    case STOP_WALLET:
                                        for (PayTypeConfig psyTypeConfig : payConfig) {
                                            if ("QB".equals(psyTypeConfig.getTypeCode())) {
                                                psyTypeConfig.setStatus(0);
                                            }
                                            newPayConfig.add(psyTypeConfig);
                                        }
                                        adapter.setNewData(newPayConfig);
                                        break;
                                    case HIDDEN_WALLET:
                                        for (PayTypeConfig psyTypeConfig : payConfig) {
                                            if (psyTypeConfig.getTypeCode().equals("QB")) {
                                                continue;
                                            }
                                            newPayConfig.add(psyTypeConfig);
                                        }
                                        adapter.setNewData(newPayConfig);
                                        break;
                                    case LOCK_WALLET:
                                        for (PayTypeConfig psyTypeConfig : payConfig) {
                                            if ("QB".equals(psyTypeConfig.getTypeCode())) {
                                                psyTypeConfig.setStatus(0);
                                            }
                                            newPayConfig.add(psyTypeConfig);
                                        }
                                        adapter.setNewData(newPayConfig);
                                        break;
                                    case SHOW_WALLET:
                                    default:
                                        adapter.setNewData(payConfig);
                                        break;


                                }

                                adapter.notifyDataSetChanged();
                            } else {
                                showErrorMsg(msg);
                            }

                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Creates a recharge record for amount with rechargeType 1, 2 or 4, as mapped by the pay
     * button, then pays the returned rechargeNo through the matching channel. The progress dialog
     * covers the request.
     */
    private void rechargeCreate(long amount, int rechargeType) {
        showProgress("正在提交充值信息，请稍后...");
        JSONObject requestData = new JSONObject();
        requestData.put("amount", amount);
        requestData.put("rechargeType", rechargeType);
        MineModel.getInstance().rechargeCreate(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(requestData))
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
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInteger("code");
                            String msg = jsonObject.getString("msg");

                            // Only code 0 continues. Any other code leaves the sheet open and
                            // shows the message.
                            if (code == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                String rechargeNo = data.getString("rechargeNo");
                                String amount = data.getString("amount");
                                //微信支付
                                if (rechargeType == 2) {
                                    weChatPayUtil = new WeChatPayUtil(context, rechargeNo);
                                    weChatPayUtil.setOnPyaFinishedListener(new OnPyaFinishedListener() {
                                        @Override
                                        public void payFinished(boolean isSuccess) {
                                            isPayed = isSuccess;
                                            unRegisterAll();
                                            dismiss();
                                        }
                                    });
                                    weChatPayUtil.createOrder(rechargeNo);
                                } else if (rechargeType == 1) {
                                    aliPayUtil = new AliPayUtil(context, rechargeNo);
                                    aliPayUtil.setOnPyaFinishedListener(new OnPyaFinishedListener() {
                                        @Override
                                        public void payFinished(boolean isSuccess) {
                                            isPayed = isSuccess;
                                            unRegisterAll();
                                            dismiss();
                                        }
                                    });
                                    aliPayUtil.createOrder(rechargeNo);
                                } else if (rechargeType == 4) {
                                    Intent intent = new Intent();
                                    intent.setClass(context, ZhongxinPayWebActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderNo", rechargeNo);
                                    bundle.putInt("payBackType", payBackType);
                                    intent.putExtras(bundle);
                                    ((BaseActivity) context).startActivityForResult(intent, 10086);
                                    OrderPayDialog.this.dismiss();
                                }
                            } else {
                                showErrorMsg(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                            unRegisterAll();
                            dismiss();
                        }
                    }
                });
    }

    /**
     * Pays orderNo from the wallet in one call. Code 0 shows the server message, sets isPayed and
     * closes. Any other code keeps the sheet open with the message in a dialog, so another type
     * can be chosen.
     */
    private void accountPay(String orderNo) {
        showProgress("钱包支付中，请稍后...");
        JSONObject requestData = new JSONObject();
        requestData.put("orderNo", orderNo);
        HomeModel.getInstance().accountPay(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(requestData))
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
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInteger("code");
                            String msg = jsonObject.getString("msg");

                            if (code == 0) {
                                ToastUtils.showShort(msg);
                                isPayed = true;
                                unRegisterAll();
                                dismiss();
                            } else {
                                showErrorMsg(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                            unRegisterAll();
                            dismiss();
                        }
                    }
                });
    }

    /**
     * The first call creates and shows the dialog; because it is then showing, it is cancelled and
     * shown again with the message. Later calls reuse it, so each sheet has at most one progress
     * dialog.
     */
    public void showProgress(String tips) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        progressDialog.setMessage(tips);
        progressDialog.show();
    }

    /**
     * Does nothing until showProgress has created the dialog. Both onCompleted and onError call
     * it, so it can run twice for one request.
     */
    public void cancelProgress() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    /**
     * Releases whatever the pay utils registered. It is called before every dismiss after a pay
     * attempt or a close tap, but not on the ZXLMK handoff or a touch outside.
     */
    public void unRegisterAll() {
        if (weChatPayUtil != null) {
            weChatPayUtil.unRegister();
        }
        if (aliPayUtil != null) {
            aliPayUtil.unRegister();
        }
    }

    /**
     * Shows the server message in a CenterConfirmDialog over the sheet. The sheet stays open, and
     * the dismiss listener does nothing.
     */
    private void showErrorMsg(String msg) {
        CenterConfirmDialog dialog = new CenterConfirmDialog(context, msg);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        dialog.show();
    }
}
