/*
 * Runs a two-stage screen for withdrawing earnings to a bank card. initData loads the user's
 * income, a bound card, the phone number and the amount and fee limits from the server, then hands
 * them to initPage, which decides whether withdrawal is allowed and how many steps of 50 the
 * amount may take. In the amount stage, the minus, plus, count box and cash-all controls all write
 * the shared outCash. The next button then swaps in the verification-code panel, where the user
 * requests a code and submit validates the amount and code before submitCashOut posts outCash with
 * cardId. A Timer drives the resend countdown through the shared handler, which also corrects an
 * oversized count typed into the box.
 */
package com.android.lelife.ui.mine.view.activity;

import android.content.DialogInterface;
import com.android.lelife.ui.university.view.activity.UnWebViewActivity;
import android.content.Intent;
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
import com.android.lelife.ui.mine.model.bean.BankCardBean;
import com.android.lelife.ui.mine.model.bean.IncomeBean;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.dialog.CenterConfirmDialog;

import java.util.Timer;
import java.util.TimerTask;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CashOutToCardActivity extends BaseActivity {

    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;

    @BindView(R.id.relativeLayout_addCard)
    RelativeLayout relativeLayout_addCard;

    @BindView(R.id.linearLayout_supportBanks)
    LinearLayout linearLayout_supportBanks;
    @BindView(R.id.linearLayout_noCard)
    LinearLayout linearLayout_noCard;

    @BindView(R.id.linearLayout_cash)
    LinearLayout linearLayout_cash;

    @BindView(R.id.relativeLayout_next)
    RelativeLayout relativeLayout_next;
    @BindView(R.id.textView_cash)
    TextView textView_cash;

    @BindView(R.id.textView_money)
    TextView textView_money;

    @BindView(R.id.textView_maxTimes)
    TextView textView_maxTimes;
    @BindView(R.id.textView_cashAll)
    TextView textView_cashAll;

    @BindView(R.id.linearLayout_validCode)
    LinearLayout linearLayout_validCode;
    @BindView(R.id.textView_mobile)
    TextView textView_mobile;
    @BindView(R.id.register_randCode)
    EditText register_randCode;
    @BindView(R.id.btn_send_randCode)
    TextView btn_send_randCode;
    /**
     * Created only after the server accepts a code request; it ticks the handler every second. The
     * handler's countdown branch or onDestroy cancels it.
     */
    private Timer VerificationCodeTimer;
    private static final int RE_SEND_VERIFICATION_CODE = 1;
    /**
     * Message code used by the count box's text watcher to ask the handler to rewrite the box with
     * the capped count.
     */
    private static final int UPDATE_TIMES = 22;
    /**
     * Seconds already counted down since the last code request; the handler resets it to 0 when
     * the countdown ends.
     */
    private int reSendVerificationCodeCount = 0;
    @BindView(R.id.textView_cashOut_info)
    TextView textView_cashOut_info;
    @BindView(R.id.textView_service)
    TextView textView_service;
    @BindView(R.id.textView_serviceCash)
    TextView textView_serviceCash;
    @BindView(R.id.textView_cashOut_protocol)
    TextView textView_cashOut_protocol;
    /**
     * Fee rate; initData replaces a null or negative server value with 0.06, and initPage
     * overwrites it only with a positive rate.
     */
    Double servicePercent = 0.00;

    @BindView(R.id.btn_sku_quantity_minus)
    TextView btn_sku_quantity_minus;
    @BindView(R.id.btn_sku_quantity_plus)
    TextView btn_sku_quantity_plus;
    @BindView(R.id.et_sku_quantity_input)
    EditText et_sku_quantity_input;

    @BindView(R.id.linearLayout_hasCard)
    LinearLayout linearLayout_hasCard;
    @BindView(R.id.imageView_bankLogo)
    ImageView imageView_bankLogo;
    @BindView(R.id.textView_bankName)
    TextView textView_bankName;
    @BindView(R.id.textView_realName)
    TextView textView_realName;
    @BindView(R.id.textView_cardNo)
    TextView textView_cardNo;
    Long outCash = 0l;//每笔金额（步进补充金额）
    Long MAX_PROFIT = 0l;//最大利润
    Double MIN_OUT_CASH = 1.0d;//最小单次提现金额
    Double MAX_SINGLE_OUT_CASH = 5000.0d;//最大单次提现金额
    @BindView(R.id.linearLayout_myCard)
    LinearLayout linearLayout_myCard;
    /**
     * Id of the card sent as userBankId. It stays 0 until initPage or a card picked in
     * MyBankCardActivity sets it.
     */
    Long cardId = 0l;
    boolean cashAble = true;//是否可提现 利润不小于50
    /**
     * Upper bound on the step count that the plus button and the count box enforce; initPage
     * derives it from the profit.
     */
    Integer maxTimes = 1;
    @BindView(R.id.textView_submit)
    TextView textView_submit;
    @BindView(R.id.textView_cashOut)
    TextView textView_cashOut;
    /**
     * Filled by initPage from the server's link field and opened by the protocol text click in
     * UnWebViewActivity.
     */
    String link;

    @Override
    public void initView() {
        textView_title.setText("提现到银行卡");
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // linearLayout_cash is GONE only while the code panel shows, so leaving from the
                // code stage needs confirmation; from the amount stage the arrow closes at once.
                if (linearLayout_cash.getVisibility() == View.GONE) {
                    final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(CashOutToCardActivity.this, "是否确定要退出提现页面？", 1);
                    centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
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

        relativeLayout_addCard.setOnClickListener(new View.OnClickListener() {//添加银行卡
            @Override
            public void onClick(View v) {
                // Request code 10086 makes onActivityResult call initData again, so a newly added
                // card appears without a manual refresh.
                startActivityForResult(AddBankCardActivity.class, 10086);
            }
        });

        linearLayout_myCard.setOnClickListener(new View.OnClickListener() {//选择银行卡
            @Override
            public void onClick(View v) {
                // 10087 is the only request whose result carries a chosen card; onActivityResult
                // applies it only when the result is RESULT_OK.
                startActivityForResult(MyBankCardActivity.class, 10087);
            }
        });

        linearLayout_supportBanks.setOnClickListener(new View.OnClickListener() {//查看支持的银行卡
            @Override
            public void onClick(View v) {
                // Shares request code 10086 with adding a card, so returning from this list
                // reloads the page data too.
                startActivityForResult(SupportBanksActivity.class, 10086);
            }
        });

        relativeLayout_next.setOnClickListener(new View.OnClickListener() {//下一步
            @Override
            public void onClick(View v) {
                // cashAble is false when initPage finds the profit below 50, so this check blocks
                // the code stage even if an amount was somehow set.
                if (!cashAble) {
                    showAlert("您的收益小于50，暂不能提现");
                    return;
                }
                // outCash stays 0 until plus, minus, the count box or cash-all sets it, so an
                // amount must be chosen before moving to the code stage.
                if (outCash == 0) {
                    showAlert("请设置要提现的金额");
                    return;
                }
                // Switching panels here is what the back key and back arrow later test through
                // linearLayout_cash's visibility.
                linearLayout_cash.setVisibility(View.GONE);
                linearLayout_validCode.setVisibility(View.VISIBLE);
                //更新金额标签
                textView_cash.setText(NumberUtil.getPrice(outCash * 100));
            }
        });

        textView_cashAll.setOnClickListener(new View.OnClickListener() {//提现所有
            @Override
            public void onClick(View v) {
                // Derives the largest step count from MAX_PROFIT the same way initPage derives
                // maxTimes, so cash-all picks the top step. The count box text is not updated
                // here.
                Long longPrice = NumberUtil.getLongPrice(MAX_PROFIT);
                Integer times = NumberUtil.getMinTimes(longPrice, 50);
                outCash = NumberUtil.mul(50, times);
                textView_cashOut.setText(outCash + "");
                // Repaints the next button: red when allowed and an amount is set, deep gray
                // otherwise.
                checkCashAble();
            }
        });

        btn_send_randCode.setOnClickListener(new View.OnClickListener() {//获取验证码
            @Override
            public void onClick(View v) {
                String mobile = textView_mobile.getText().toString();
                // The mobile text comes from the server in initData; if it was missing, no request
                // is made.
                if (StringUtils.isEmpty(mobile)) {
                    showAlert("未接收验证码的手机号");
                    return;
                }
                showProgress("正在发送验证码,请稍后...");
                JSONObject body = new JSONObject();
                body.put("mobile", mobile);
                MineModel.getInstance().validCode(
                        ApiUtils.getAuthorization(),
                        ApiUtils.getRequestBody(body))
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
                                ToastUtils.showShort("链接超时，网络不给力!");
                                cancelProgress();
                                LogUtils.e(e.getMessage());
                            }

                            @Override
                            public void onNext(JSONObject jsonObject) {

                                try {
                                    int code = jsonObject.getInteger("code");
                                    if (0 == code) {
                                        // The countdown starts only when the server reports code
                                        // 0; any other code just shows the server message and
                                        // leaves the button enabled.
                                        VerificationCodeTimer = new Timer();
                                        // Delay 0 and period 1000 ms: the first tick arrives
                                        // immediately, disabling the button and showing 60s, then
                                        // once per second after that.
                                        VerificationCodeTimer.schedule(new TimerTask() {
                                            @Override
                                            public void run() {
                                                handler.sendEmptyMessage(RE_SEND_VERIFICATION_CODE);
                                            }
                                        }, 0, 1000);
                                    } else {
                                        ToastUtils.showShort(jsonObject.getString("msg"));
                                    }

                                } catch (Exception e) {
                                    // Covers a missing or non-numeric code field in the response;
                                    // the failure is only logged.
                                    LogUtils.e(e.getMessage());
                                }
                            }
                        });
            }
        });

        textView_cashOut_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundles = new Bundle();
                bundles.putString("url", link);
                bundles.putString("title", "提现须知");
                startActivity(UnWebViewActivity.class, bundles);
            }
        });

        btn_sku_quantity_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String quantity = et_sku_quantity_input.getText().toString();
                // An empty box counts as 1, so pressing minus on an empty box or on 1 does
                // nothing. For example, with the box at 3, this writes 2 and sets outCash from 2
                // steps.
                Integer partNow = StringUtils.isEmpty(quantity) ? 1 : Integer.valueOf(quantity);
                if (partNow == 1) return;
                Integer totalNow = partNow - 1;
                if (totalNow < 1) {
                    totalNow = 1;
                }
                // Setting the text also fires the box's TextWatcher, which recomputes outCash from
                // the same count.
                et_sku_quantity_input.setText(totalNow + "");
                //更新金额标签
                outCash = NumberUtil.mul(totalNow, 50);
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
                // An empty box counts as 0 here, so the first plus press gives 1 step. With
                // maxTimes 4 and the box at 4, the press returns without a change.
                Integer partNow = StringUtils.isEmpty(quantity) ? 0 : Integer.valueOf(quantity);
                if (partNow == maxTimes) return;
                Integer totalNow = partNow + 1;
                // Caps the result at maxTimes.
                if (totalNow > maxTimes) totalNow = maxTimes;
                et_sku_quantity_input.setText(totalNow + "");
                //更新金额标签
                outCash = NumberUtil.mul(totalNow, 50);
                textView_cashOut.setText(NumberUtil.getPrice(outCash * 100));
                // Only plus and cash-all repaint the next button after a change; minus does not.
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
                // An empty box leaves outCash at its last value.
                if (StringUtils.isEmpty(s.toString())) return;
                // The count box is expected to hold digits only; parseInt is not guarded here.
                Integer asInt = Integer.parseInt(s.toString());
                if (asInt > maxTimes) {
                    asInt = maxTimes;
                    // dispatchMessage runs handleMessage synchronously, so the box is rewritten to
                    // maxTimes before this method continues. That rewrite re-enters this watcher
                    // with a value that is no longer above the cap. Example: with maxTimes 3,
                    // typing 7 leaves the box at 3 and outCash at 3 steps of 50.
                    Message message = new Message();
                    message.what = UPDATE_TIMES;
                    message.obj = asInt;
                    handler.dispatchMessage(message);
                }
                outCash = NumberUtil.mul(asInt, 50);
                textView_cashOut.setText(NumberUtil.getPrice(outCash * 100));
                // Drops focus after each accepted edit.
                et_sku_quantity_input.clearFocus();
            }
        });

        textView_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limits are checked against the displayed amount text, while submitCashOut
                // sends outCash. Those two values are kept in step by the controls that write
                // both.
                String cashTxt = textView_cashOut.getText().toString();
                String validCode = register_randCode.getText().toString();
                if (StringUtils.isEmpty(cashTxt)) {
                    showAlert("请输入提现金额");
                    return;
                }
                Double cash = Double.valueOf(cashTxt);
                // MIN_OUT_CASH and MAX_SINGLE_OUT_CASH start at 1 and 5000 but are replaced by the
                // server's minOut and maxOut once initData succeeds.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the back arrow, the back key does not confirm. From the code stage it returns to
        // the amount panel; from the amount stage it finishes. Returning true stops the default
        // back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (linearLayout_cash.getVisibility() == View.GONE) {
                linearLayout_cash.setVisibility(View.VISIBLE);
                linearLayout_validCode.setVisibility(View.GONE);
            } else {
                finish();
            }
            return true;//事件处理完毕了 true
        }
        // Other key codes go to the superclass handler.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Drives only the next button's background. The outCash check comes last, so a zero amount
     * shows deep gray even when cashAble is true.
     */
    private void checkCashAble() {
        if (cashAble) {
            relativeLayout_next.setBackground(ContextCompat.getDrawable(CashOutToCardActivity.this, R.drawable.shape_btn_color_bg_red));
        } else {
            relativeLayout_next.setBackground(ContextCompat.getDrawable(CashOutToCardActivity.this, R.drawable.shape_btn_color_bg_deepgray));
        }
        if (outCash == 0) {
            relativeLayout_next.setBackground(ContextCompat.getDrawable(CashOutToCardActivity.this, R.drawable.shape_btn_color_bg_deepgray));
        }
    }

    @Override
    public void initData() {
        // Also re-run from onActivityResult after the add-card and supported-banks screens, which
        // resets the card and income views from fresh data.
        MineModel.getInstance().cashOutCardInit(
                ApiUtils.getAuthorization())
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
                            if (0 == code) {
                                // The same service value is read twice: once into the local passed
                                // to initPage, and again into servicePercent below.
                                Double service = jsonObject.getJSONObject("data").getDouble("service");
                                IncomeBean income = JSONObject.parseObject(jsonObject.getJSONObject("data").getString("income"), IncomeBean.class);
                                BankCardBean bank = JSONObject.parseObject(jsonObject.getJSONObject("data").getString("bank"), BankCardBean.class);
                                String info = jsonObject.getJSONObject("data").getString("info");
                                // This local hides the field; initPage copies it into this.link.
                                String link = jsonObject.getJSONObject("data").getString("link");
                                String mobile = StringUtils.getString(jsonObject.getJSONObject("data").getString("mobile"));
                                MAX_SINGLE_OUT_CASH = StringUtils.getDouble(jsonObject.getJSONObject("data").getDouble("maxOut"));
                                MIN_OUT_CASH = StringUtils.getDouble(jsonObject.getJSONObject("data").getDouble("minOut"));
                                servicePercent = StringUtils.getDouble(jsonObject.getJSONObject("data").getDouble("service"));
                                textView_mobile.setText(mobile);
                                //默认值  
                                if (MAX_SINGLE_OUT_CASH == null || MAX_SINGLE_OUT_CASH < 0) {
                                    MAX_SINGLE_OUT_CASH = 5000.00d;
                                }
                                if (MIN_OUT_CASH == null || MIN_OUT_CASH < 0) {
                                    MIN_OUT_CASH = 50.00d;
                                }
                                if (servicePercent == null || servicePercent < 0) {
                                    servicePercent = 0.06d;
                                }
                                initPage(income, bank, service, info, link);
                            } else if (401 == code) {//未授权
                                showAlert(msg, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        toLogin();
                                    }
                                });
                            } else if (403 == code) {
                                showAlert(msg, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(SystemSettingActivity.class);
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

    private void initPage(IncomeBean income, BankCardBean card, Double servicePercent, String info, String link) {

        // A card object without an id counts as no card, so the add-card panel shows and cardId
        // keeps its previous value.
        if (null == card
                || null == card.getId()) {//空判断
            linearLayout_noCard.setVisibility(View.VISIBLE);
            linearLayout_hasCard.setVisibility(View.GONE);
        } else {
            cardId = card.getId();
            linearLayout_noCard.setVisibility(View.GONE);
            linearLayout_hasCard.setVisibility(View.VISIBLE);
            ImageUtils.loadImgByPicassoWithCircleCorner(this, card.getBankLogo(), imageView_bankLogo);
            textView_bankName.setText(card.getBankName());
            textView_realName.setText(card.getRealname());
            textView_cardNo.setText(card.getBankCardNo());
        }

        if (null != income) {

            //---------------- 初始化提现金额
            MAX_PROFIT = income.getProfit();
            textView_money.setText(NumberUtil.getPrice(income.getProfit()));
            // Reset before testing so a reload after the profit grows can re-enable withdrawal.
            cashAble = true;
            //判断可提现金额
            if (NumberUtil.getLongPrice(income.getProfit()) < 50) {
                cashAble = false;
            }
            //---------------- 设置步进
            Integer times = NumberUtil.getMinTimes(NumberUtil.getLongPrice(income.getProfit()), 50);
            maxTimes = times;
            textView_maxTimes.setText(times + "");
        }

        //---------------- 设置提现须知
        if (StringUtils.isEmpty(info)) {
            textView_cashOut_info.setVisibility(View.GONE);
        } else {
            textView_cashOut_info.setVisibility(View.VISIBLE);
            textView_cashOut_info.setText(info);
        }

        //---------------- 设置提现协议
        this.link = link;
        // The protocol link is stored but its view is hidden here, so its click listener cannot be
        // reached from this screen.
        textView_cashOut_protocol.setVisibility(View.GONE);

        //---------------- 设置服务费率
        if (servicePercent > 0) {
            this.servicePercent = servicePercent;
        }
    }

    private void submitCashOut() {
        showProgress("正在提交数据,请稍后...");
        String validCode = register_randCode.getText().toString();

        JSONObject body = new JSONObject();
        body.put("validCode", validCode);
        // outCash is a multiple of 50 set by the step buttons, the count box or cash-all, not the
        // displayed text.
        body.put("cash", outCash);
        // cardId is 0 when no card was found and none was picked, and it is still sent as is.
        body.put("userBankId", cardId);
        MineModel.getInstance().cashOutToCard(
                ApiUtils.getAuthorization(),
                ApiUtils.getRequestBody(body))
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
                        ToastUtils.showShort("链接超时，网络不给力!");
                        cancelProgress();
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInteger("code");
                            String msg = jsonObject.getString("msg");
                            // On success, closing the alert returns RESULT_OK to the caller before
                            // this screen finishes.
                            if (0 == code) {
                                showAlert(msg, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            } else {
                                // Any other server code shows the message and leaves both panels
                                // as they are, so the user can correct the code and resubmit.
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
        // Cancelling stops further ticks from the timer thread after the activity is gone. The
        // handler itself is not cleared.
        if (null != VerificationCodeTimer) {
            VerificationCodeTimer.cancel();
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper. Timer ticks posted from the Timer thread therefore run here, where views may be
     * updated.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == RE_SEND_VERIFICATION_CODE) {
                // Counts shown run from 60s down to 0s over 61 ticks. On the next tick the count
                // is 61, which re-enables the button, restores its label, resets the count and
                // cancels the timer.
                if (reSendVerificationCodeCount <= 60) {
                    // A disabled TextView ignores clicks, so no new code request can start while
                    // the countdown runs.
                    btn_send_randCode.setEnabled(false);
                    btn_send_randCode.setText(60 - reSendVerificationCodeCount + "s");
                    reSendVerificationCodeCount++;
                } else {
                    btn_send_randCode.setEnabled(true);
                    btn_send_randCode.setText("获取验证码");
                    reSendVerificationCodeCount = 0;
                    if (null != VerificationCodeTimer) {
                        VerificationCodeTimer.cancel();
                    }
                    VerificationCodeTimer = null;
                }
            }

            if (msg.what == UPDATE_TIMES) {
                Integer asInt = (Integer) msg.obj;
                // Rewriting the box re-enters its TextWatcher, which recomputes outCash from the
                // capped count.
                et_sku_quantity_input.setText(asInt + "");
                checkCashAble();
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_cashout_card;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result code, so even a cancelled add-card or supported-banks visit reloads
        // the data.
        if (requestCode == 10086) {//添加银行卡
            initData();
        }

        if (requestCode == 10087 && resultCode == RESULT_OK) {//更换选中的银行卡
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                // The chosen card arrives under the "card" extra. Only its display fields and
                // cardId change; the income and limits are left alone.
                BankCardBean card = (BankCardBean) bundle.get("card");
                if (null != card) {
                    ImageUtils.loadImgByPicassoWithCircleCorner(this, card.getBankLogo(), imageView_bankLogo);
                    textView_bankName.setText(card.getBankName());
                    textView_realName.setText(card.getRealname());
                    textView_cardNo.setText(card.getBankCardNo());
                    cardId = card.getId();
                }
            }
        }
    }
}
