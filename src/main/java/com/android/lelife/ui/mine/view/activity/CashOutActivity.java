/*
 * Runs the screen where a user withdraws earnings to their WeChat account in two steps: choose an
 * amount, then confirm it with an SMS code. initData loads the withdrawal settings and the user's
 * income, and initPage uses them to set MAX_PROFIT, cashAble and maxTimes. The stepper buttons,
 * the count box and "all" each set the shared outCash to the count times 50. Next then swaps the
 * amount panel for the code panel. Sending a code starts a one-second Timer that drives a
 * 60-second countdown through the handler, and submit sends outCash with the code to the server.
 */
package com.android.lelife.ui.mine.view.activity;

import android.content.DialogInterface;
import com.android.lelife.ui.university.view.activity.UnWebViewActivity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.ui.mine.model.bean.IncomeBean;
import com.android.lelife.ui.mine.model.bean.UserWeixinBean;
import com.android.lelife.ui.university.view.activity.AuthenticationActivity;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.dialog.CenterConfirmDialog;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 提现
 */
public class CashOutActivity extends BaseActivity {

    ImageView imageView_avatar;
    TextView textView_wxName;
    TextView textView_mobile;

    TextView textView_money;

    /**
     * Stepper for how many blocks of 50 to withdraw; every path that reads it sets outCash to the
     * count times 50.
     */
    TextView btn_sku_quantity_minus;
    EditText et_sku_quantity_input;
    TextView btn_sku_quantity_plus;

    TextView textView_cashOut;
    TextView textView_maxTimes;
    TextView textView_cashOut_protocol;
    TextView textView_cashOut_info;

    /**
     * This panel and linearLayout_validCode are shown one at a time; whether linearLayout_cash is
     * GONE is how the back handlers tell which step is on screen.
     */
    LinearLayout linearLayout_cash;
    TextView textView_cash;
    TextView btn_send_randCode;
    EditText register_randCode;
    LinearLayout linearLayout_validCode;

    RelativeLayout relativeLayout_next;

    ImageView imageView_back;
    TextView textView_title;

    TextView textView_cashAll;

    /**
     * 提现须知链接
     */
    String link;

    /**
     * 提交按钮
     */
    TextView textView_submit;
    /**
     * 手续费
     */
    TextView textView_serviceCash;

    /**
     * 手续费
     */
    TextView textView_service;


    /*倒计时*/
    private int reSendVerificationCodeCount = 0;  //发送验证码倒计时变量
    private static final int RE_SEND_VERIFICATION_CODE = 1;  //发送验证码消息识别标志
    private Timer VerificationCodeTimer;   //发送验证码计时器


    /**
     * Set from the "service" value in initData, with a fallback of 0.06 when that value is missing
     * or negative.
     */
    Double servicePercent = 0.0;
    /**
     * Amount chosen for withdrawal, always a multiple of 50 when set by the shown handlers. It is
     * the value sent as "cash" on submit, not the text shown in textView_cashOut.
     */
    Long outCash = 0L;
    /**
     * Lower bound checked against the shown amount on submit. initData replaces it, falling back
     * to 50 (not 1.0) when the server value is missing or negative.
     */
    Double MIN_OUT_CASH = 1.0;
    Double MAX_SINGLE_OUT_CASH = 5000.0;
    /**
     * Raw profit from the income bean; it goes through NumberUtil.getLongPrice before it is
     * compared or divided into blocks.
     */
    Long MAX_PROFIT = 0l;

    /**
     * Upper bound for the stepper and the count box, derived in initPage from profit and the block
     * size 50.
     */
    Integer maxTimes = 1;
    /**
     * Set false by initPage when converted profit is under 50. It blocks the plus button and Next,
     * and it drives the Next button's colour in checkCashAble.
     */
    boolean cashAble = true;

    @Override
    public int getContentView() {
        return R.layout.activity_cashout;
    }

    @Override
    public void initView() {
        textView_title.setText("提现到微信");
        // The timer is created here and also recreated when sending a code, because the
        // countdown's end cancels it and sets it to null.
        VerificationCodeTimer = new Timer();
    }

    @Override
    public void initListener() {
        // On the code step, the toolbar back asks for confirmation before finishing, while the
        // hardware back key in onKeyDown returns to the amount step instead. On the amount step
        // both finish at once.
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linearLayout_cash.getVisibility() == View.GONE) {
                    CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(CashOutActivity.this, "是否确定要退出提现页面？", 1);
                    centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // The dialog only records the choice; finishing is decided once it is
                            // dismissed, so closing it any other way keeps the page open.
                            if (centerConfirmDialog.isConfirmed()) {
                                finish();
                            }
                        }
                    });
                    centerConfirmDialog.show();
                } else {
                    finish();
                }
            }
        });
        relativeLayout_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cashAble) {
                    showAlert("您的收益小于50，暂不能提现");
                    return;
                }
                // outCash stays 0 until a step button, the count box or "all" sets it, so the code
                // step cannot be reached without an amount.
                if (outCash == 0) {
                    showAlert("请设置要提现的金额");
                    return;
                }
                linearLayout_cash.setVisibility(View.GONE);
                linearLayout_validCode.setVisibility(View.VISIBLE);
                // The display helper is given outCash * 100, the same scale it gets the raw profit
                // in; for example, 150 becomes 15000 before formatting.
                textView_cash.setText(NumberUtil.getPrice(outCash * 100));
            }
        });

        /**
         * 提现页面全部提现
         */
        textView_cashAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same getMinTimes derivation from profit and 50 as initPage uses for
                // maxTimes, so "all" picks the largest count the stepper allows. The count box is
                // not updated here.
                Long cashLong = NumberUtil.getLongPrice(MAX_PROFIT);
                Integer cashTime = 50;
                Integer times = NumberUtil.getMinTimes(cashLong, cashTime);
                outCash = NumberUtil.mul(cashTime, times);
                // Writes the plain number rather than the NumberUtil.getPrice form used elsewhere;
                // the submit handler parses whatever text is here with Double.valueOf.
                textView_cashOut.setText("" + outCash);
                checkCashAble();
            }
        });

        btn_send_randCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = textView_mobile.getText().toString();
                if (StringUtils.isEmpty(mobile)) {
                    showAlert("未接收验证码的手机号");
                    return;
                }
                showProgress("正在发送验证码,请稍后...");
                JSONObject params = new JSONObject();
                params.put("mobile", mobile);
                // Callbacks run on the main thread because the last observeOn decides where
                // onNext, onError and onCompleted are delivered.
                MineModel.getInstance().validCode(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(params)).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("链接超时，网络不给力!");
                        cancelProgress();
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject response) {
                        try {
                            int code = response.getInteger("code");
                            if (code == 0) {
                                // 上一轮倒计时结束后计时器已被置空
                                if (VerificationCodeTimer == null) {
                                    VerificationCodeTimer = new Timer();
                                }
                                // Starts immediately and ticks every 1000 ms. The countdown itself
                                // lives in the handler, since TimerTask runs off the main thread
                                // and cannot touch views.
                                VerificationCodeTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        handler.sendEmptyMessage(RE_SEND_VERIFICATION_CODE);
                                    }
                                }, 0, 1000);
                            } else {
                                // On a non-zero code the timer is not started, so the button stays
                                // enabled for another try.
                                String msg = response.getString("msg");
                                ToastUtils.showShort(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
            }
        });

        /**
         * 提现协议
         */
        textView_cashOut_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", link);
                bundle.putString("title", "提现须知");
                // link comes from the last successful initData; before that it is still null.
                startActivity(UnWebViewActivity.class, bundle);
            }
        });

        btn_sku_quantity_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String quantity = et_sku_quantity_input.getText().toString();
                // An empty box counts as 1, so the minus button can never take the count below 1.
                Integer quantityInt = StringUtils.isEmpty(quantity) ? 1 : Integer.valueOf(quantity);
                if (quantityInt == 1) {
                    return;
                }
                quantityInt -= 1;
                if (quantityInt < 1) {
                    quantityInt = 1;
                }
                et_sku_quantity_input.setText("" + quantityInt);

                // For example, a box showing "3" drops to 2 and outCash becomes 100. The setText
                // above also fires the TextWatcher, which recomputes the same value.
                outCash = NumberUtil.mul(quantityInt,50);
                textView_cashOut.setText(NumberUtil.getPrice(outCash * 100));
            }
        });
        btn_sku_quantity_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cashAble) {
                    showAlert("您的收益小于50，暂不能提现");
                    return;
                }
                String quantity = et_sku_quantity_input.getText().toString();
                // An empty box counts as 0 here, so the first press gives 1 (outCash 50).
                Integer quantityInt = StringUtils.isEmpty(quantity) ? 0 : Integer.valueOf(quantity);
                // With maxTimes 4, a box at 4 returns at once; a box at 2 becomes 3 and outCash
                // 150.
                if (quantityInt == maxTimes) {
                    return;
                }
                quantityInt += 1;
                if (quantityInt > maxTimes) {
                    quantityInt = maxTimes;
                }
                et_sku_quantity_input.setText("" + quantityInt);

                outCash = NumberUtil.mul(quantityInt,50);
                textView_cashOut.setText(NumberUtil.getPrice(outCash * 100));
                checkCashAble();
            }

        });
        et_sku_quantity_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box leaves outCash at its previous value, so Next still sees the
                // last amount.
                if (StringUtils.isEmpty(s.toString())) {
                    return;
                }
                // Throws NumberFormatException on text that is not an integer; it is not caught
                // here.
                Integer quantityInt = Integer.parseInt(s.toString());
                if (quantityInt > maxTimes) {
                    quantityInt = maxTimes;

                    Message message = new Message();
                    message.what = UPDATE_TIMES;
                    message.obj = quantityInt;
                    // dispatchMessage runs handleMessage synchronously on this thread. Its setText
                    // re-enters this watcher with the clamped value before the lines below run.
                    // For example, with maxTimes 3 and "7" typed, the box becomes "3" and outCash
                    // ends at 150.
                    handler.dispatchMessage(message);
                }

                outCash = NumberUtil.mul(quantityInt,50);
                textView_cashOut.setText(NumberUtil.getPrice(outCash * 100));
                et_sku_quantity_input.clearFocus();
            }
        });
        textView_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limits are checked against the displayed text, while submitCashOut sends
                // outCash; both come from the same handlers, but in different formats.
                String money = textView_cashOut.getText().toString();
                String validCode = register_randCode.getText().toString();
                if (StringUtils.isEmpty(money)) {
                    showAlert("请输入提现金额");
                    return;
                }

                // Throws NumberFormatException if the displayed text is not a plain decimal
                // number.
                Double cash = Double.valueOf(money);
                if (cash < MIN_OUT_CASH) {
                    showAlert("单笔最小金额须大于" + MIN_OUT_CASH);
                    return;
                }
                if (cash > MAX_SINGLE_OUT_CASH) {
                    showAlert("单笔最大金须小于" + MAX_SINGLE_OUT_CASH);
                    return;
                }

                if (StringUtils.isEmpty(validCode)) {
                    showAlert("请输入验证码");
                    return;
                }
                submitCashOut();
            }
        });

    }

    private static final int UPDATE_TIMES = 22;//更新次数
    /**
     * Handles the countdown ticks posted by the Timer and the clamp request sent synchronously
     * from the count watcher.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == RE_SEND_VERIFICATION_CODE) {   //判断标志位
                // The count runs from 0 to 60, so the button shows "60s" down to "0s" over 61
                // ticks. The 62nd tick, with the count at 61, restores it.
                if (reSendVerificationCodeCount <= 60) {
                    btn_send_randCode.setEnabled(false);
                    btn_send_randCode.setText((60 - reSendVerificationCodeCount) + "s");
                    reSendVerificationCodeCount++;
                } else {
                    btn_send_randCode.setEnabled(true);
                    btn_send_randCode.setText("获取验证码"); //i设置可点击
                    reSendVerificationCodeCount = 0;
                    // Cancelling and nulling the timer makes the next successful send build a new
                    // Timer, because a cancelled Timer cannot be scheduled again.
                    if (VerificationCodeTimer != null) {
                        VerificationCodeTimer.cancel();
                    }
                    VerificationCodeTimer = null;
                }
            }
            if (msg.what == UPDATE_TIMES) {
                Integer quantityInt = (Integer) msg.obj;
                et_sku_quantity_input.setText("" + quantityInt);
                // This only updates the Next button's colour; outCash is set by the watcher that
                // sent the message.
                checkCashAble();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the code step returns to the amount step without finishing, and the entered code
        // is kept. Returning true stops the default back behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (linearLayout_cash.getVisibility() == View.GONE) {
                linearLayout_cash.setVisibility(View.VISIBLE);
                linearLayout_validCode.setVisibility(View.GONE);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This is visual only: Next's click handler repeats the cashAble and outCash checks itself.
     */
    private void checkCashAble() {
        if (cashAble) {
            relativeLayout_next.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_btn_color_bg_red));
        } else {
            relativeLayout_next.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_btn_color_bg_deepgray));
        }
        // Checked after cashAble, so a zero amount shows gray even when withdrawal is allowed.
        if (outCash == 0) {
            relativeLayout_next.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_btn_color_bg_deepgray));
        }
    }

    @Override
    public void initData() {
        // This loads everything the page needs in one request; the field defaults are used until
        // it answers, or for good if it fails.
        MineModel.getInstance().cashOutInit(ApiUtils.getAuthorization()).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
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
            public void onNext(JSONObject response) {
                try {
                    // A missing "code" fails when unboxed; the catch below only logs it, and the
                    // page keeps its defaults.
                    int code = response.getInteger("code");
                    String msg = response.getString("msg");
                    if (code == 0) {
                        Double service = response.getJSONObject("data").getDouble("service");
                        IncomeBean incomeBean = JSONObject.parseObject(response.getJSONObject("data").getString("income"), IncomeBean.class);
                        UserWeixinBean userWeixinBean = JSONObject.parseObject(response.getJSONObject("data").getString("wxinfo"), UserWeixinBean.class);
                        String info = response.getJSONObject("data").getString("info");
                        String link = response.getJSONObject("data").getString("link");

                        // Each limit is first read through StringUtils.getDouble, then replaced
                        // with a fixed default if it is null or negative. For example, a minOut of
                        // -1 becomes 50.
                        MAX_SINGLE_OUT_CASH = StringUtils.getDouble(response.getJSONObject("data").getDouble("maxOut"));
                        MIN_OUT_CASH = StringUtils.getDouble(response.getJSONObject("data").getDouble("minOut"));
                        servicePercent = StringUtils.getDouble(response.getJSONObject("data").getDouble("service"));

                        if (MAX_SINGLE_OUT_CASH == null || MAX_SINGLE_OUT_CASH < 0) {
                            MAX_SINGLE_OUT_CASH = 5000D;
                        }
                        if (MIN_OUT_CASH == null || MIN_OUT_CASH < 0) {
                            MIN_OUT_CASH = 50D;
                        }
                        if (servicePercent == null || servicePercent < 0) {
                            servicePercent = 0.06D;
                        }

                        initPage(incomeBean, userWeixinBean, service, info, link);
                    } else if (code == 401) {
                        showAlert(msg, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                toLogin();
                            }
                        });
                    } else if (code == 403) {
                        showAlert(msg, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(SystemSettingActivity.class);
                                finish();
                            }
                        });
                    } else if (code == 402) {
                        showAlert(msg, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(AuthenticationActivity.class);
                                finish();
                            }
                        });
                    } else {
                        ToastUtils.showShort(msg);
                    }
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }
        });
    }

    /**
     * Fills the page from the initData response. Null beans leave the related views and limits as
     * they were.
     */
    private void initPage(IncomeBean incomeBean, UserWeixinBean userWeixinBean, Double service, String info, String link) {
        if (incomeBean != null) {
            MAX_PROFIT = incomeBean.getProfit();
            textView_money.setText(NumberUtil.getPrice(incomeBean.getProfit()));
            cashAble = true;
            LogUtils.e("可提现收益:"+NumberUtil.getLongPrice(incomeBean.getProfit()));
            // Profit is compared after getLongPrice conversion, so the 50 threshold uses the same
            // scale as outCash.
            if (NumberUtil.getLongPrice(incomeBean.getProfit()) < 50) {
                cashAble = false;
            }
            // An example of the clamp: if this yields 4, the stepper and count box stop at 4
            // blocks, that is 200.
            maxTimes = NumberUtil.getMinTimes(NumberUtil.getLongPrice(incomeBean.getProfit()),50);
            textView_maxTimes.setText(""+maxTimes);
        }
        if (userWeixinBean != null) {
            textView_mobile.setText(userWeixinBean.getMobile());
            ImageUtils.loadImgByPicassoPerson(this, userWeixinBean.getHeadimgurl(), R.mipmap.teacher, imageView_avatar);
            textView_wxName.setText(userWeixinBean.getNickname());
        }

        if (StringUtils.isEmpty(info)) {
            textView_cashOut_info.setVisibility(View.GONE);
        } else {
            textView_cashOut_info.setVisibility(View.VISIBLE);
            textView_cashOut_info.setText(info);
        }

        // The link is kept for the protocol click, but the protocol view is hidden here on every
        // load.
        this.link = link;
        textView_cashOut_protocol.setVisibility(View.GONE);

        // Unboxes service, so a missing "service" value throws here; the exception is caught and
        // logged by initData's handler.
        if (service > 0) {
            this.servicePercent = service;
        }
    }

    private void submitCashOut() {
        showProgress("正在提交数据,请稍后...");

        String validCode = register_randCode.getText().toString();

        JSONObject params = new JSONObject();
        params.put("validCode", validCode);
        // outCash is sent as the count times 50, not in the scaled form given to
        // NumberUtil.getPrice.
        params.put("cash", outCash);
        // The out type is sent as the fixed value 2.
        params.put("outType", 2);

        MineModel.getInstance().cashOutSubmit(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(params)).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
                cancelProgress();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("链接超时，网络不给力!");
                cancelProgress();
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onNext(JSONObject response) {
                try {
                    int code = response.getInteger("code");
                    String msg = response.getString("msg");
                    if (code == 0) {
                        showAlert(msg, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // RESULT_OK is set only once the success
                                // dialog is dismissed.
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    } else {
                        // On failure the server message is shown and the user stays on the code
                        // step to retry.
                        showAlert(msg);
                    }
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from posting to the handler after the activity is gone. The timer
        // field is not nulled here.
        if (VerificationCodeTimer != null) {
            VerificationCodeTimer.cancel();
        }
    }
}
