/*
 * Changes the logged-in user's mobile number in two steps. The send button checks the entered
 * number and asks validCode to send a code to it. On success it starts a one-second Timer, whose
 * ticks reach the main thread through handler, which disables the button and counts down. The
 * submit button checks the number and code, posts both to moblieModify, and on success calls
 * toLogin with the new number and closes the screen. onDestroy stops the timer and drops queued
 * messages so no tick reaches the views after the screen is gone.
 */
package com.android.lelife.ui.mine.view.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.UserInfo;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.PermissionApplyUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyMoblieActivity extends BaseActivity{
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.textView_myPhone)
    TextView textView_myPhone;
    @BindView(R.id.user)
    EditText user;
    @BindView(R.id.btn_send_randCode)
    TextView btn_send_randCode;
    @BindView(R.id.register_randCode)
    EditText register_randCode;


    /**
     * Counts the ticks handled in the current countdown; it is reset to 0 when the countdown ends.
     */
    private int reSendVerificationCodeCount = 0;
    // 重新发送验证码Var
    private static final int RE_SEND_VERIFICATION_CODE = 1;

    /**
     * 验证码发送间隔
     */
    private Timer VerificationCodeTimer;
    /***
     * 权限申请
     */
    private PermissionApplyUtil permissionApplyUtil;

    private int passwState = 0;
    private int confirmPasswState = 0;
    private boolean isRegFilter = false;

    /**
     * Created on the activity's main thread, so ticks sent from the Timer's background thread are
     * handled where the button may be updated.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == RE_SEND_VERIFICATION_CODE) {
                // Tick 0 shows "60s" and tick 60 shows "0s". Tick 61 takes the else branch and
                // re-enables the button, so the countdown shows 61 values, about one minute.
                if (reSendVerificationCodeCount <= 60) {
                    btn_send_randCode.setEnabled(false);
                    btn_send_randCode.setText((60 - reSendVerificationCodeCount) + "s");
                    reSendVerificationCodeCount++;
                } else {
                    btn_send_randCode.setEnabled(true);
                    btn_send_randCode.setText("获取验证码");
                    reSendVerificationCodeCount = 0;
                    // Cancelling stops further ticks. Clearing the field lets onDestroy and the
                    // next successful send see that no timer is running.
                    if (VerificationCodeTimer != null) {
                        VerificationCodeTimer.cancel();
                    }
                    VerificationCodeTimer = null;
                }
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_modifymobile;
    }

    @Override
    public void initView() {
        textView_title.setText("变更手机");
        UserInfo userInfo = this.getUserInfo();
        // Without a logged-in user, the current-number label keeps whatever text the layout gives
        // it.
        if (userInfo != null){
            textView_myPhone.setText("当前号码:"+ userInfo.getMobile());
        }
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Validation runs before any request: an empty number or one AppUtil.isPhoneNum rejects
        // only shows a toast.
        findViewById(R.id.btn_send_randCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = user.getText().toString();
                if (StringUtils.isEmpty(phone)){
                    ToastUtils.showShort("请输入手机号码");
                    return;
                }

                if (!AppUtil.isPhoneNum(phone)) {
                    ToastUtils.showShort("请输入正确的手机号码");
                    return;
                }

                showProgress("正在发送验证码,请稍后...");
                JSONObject post = new JSONObject();
                post.put("mobile",phone);
                // The callbacks run on the main thread because the last observeOn decides
                // delivery.
                MineModel.getInstance()
                        .validCode(ApiUtils.getAuthorization(),ApiUtils.getRequestBody(post))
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
                             LogUtils.e(e.getMessage());
                             cancelProgress();
                            }

                            @Override
                            public void onNext(JSONObject jsonObject) {
                                try {
                                    int code = jsonObject.getInteger("code");
                                    // Only code 0 starts the countdown. The first tick fires at
                                    // once (delay 0), then one every 1000 ms. While it runs the
                                    // button is disabled, so another send cannot be started from
                                    // it.
                                    if (code == 0) {
                                        VerificationCodeTimer = new Timer();
                                        VerificationCodeTimer.schedule(new TimerTask() {
                                            @Override
                                            public void run() {
                                                handler.sendEmptyMessage(RE_SEND_VERIFICATION_CODE);
                                            }
                                        }, 0, 1000);
                                    }else {
                                        // Any nonzero code only shows the server's message, and
                                        // the button stays enabled.
                                        ToastUtils.showShort(jsonObject.getString("msg"));
                                    }
                                }catch (Exception ex){
                                    LogUtils.e(ex.getMessage());
                                }
                            }
                        });
            }
        });

        findViewById(R.id.textView_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The number is checked before the code, and each failure shows an alert instead
                // of a toast.
                if (StringUtils.isEmpty(user.getText().toString())) {
                    showAlert("请输入手机号码");
                    return;
                }

                if (!AppUtil.isPhoneNum(user.getText().toString())) {
                    showAlert("请输入正确的手机号码");
                    return;
                }

                String validCode = register_randCode.getText().toString();
                if (StringUtils.isEmpty(validCode)) {
                    showAlert("请输入短信验证码");
                    return;
                }

                JSONObject postData = new JSONObject();
                // The number is read from the field at submit time, so the value typed now is what
                // gets sent.
                postData.put("mobile",user.getText().toString());
                postData.put("validCode",validCode);
                MineModel.getInstance()
                        .moblieModify(ApiUtils.getAuthorization(),ApiUtils.getRequestBody(postData))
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
                                LogUtils.e(e.getMessage());
                            }

                            @Override
                            public void onNext(JSONObject jsonObject) {
                                try {
                                    int code = jsonObject.getInteger("code");
                                    String msg = jsonObject.getString("msg");
                                    // On code 0 the alert's click handler calls toLogin with the
                                    // new number and then closes this screen; other codes only
                                    // show the server's message.
                                    if (code == 0) {
                                        showAlert(msg, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                toLogin(user.getText().toString());
                                                finish();
                                            }
                                        });
                                    }else {
                                        showAlert(msg);
                                    }
                                }catch (Exception ex){
                                    LogUtils.e(ex.getMessage());
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed to permissionApplyUtil only when it is set; with a null helper only
        // the base class sees them.
        if (permissionApplyUtil != null) {
            permissionApplyUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so it stops posting ticks. Then handler drops any ticks
        // already queued, before the base class tears the activity down.
        if (VerificationCodeTimer != null) {
            VerificationCodeTimer.cancel();
            VerificationCodeTimer = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
