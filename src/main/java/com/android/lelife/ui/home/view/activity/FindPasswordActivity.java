/*
 * Runs the forgotten-password screen, where the user enters a phone number, requests an SMS code,
 * then submits the number, the code and a new password typed twice. A code request posts the
 * mobile number through MineModel.validCode. On a zero response code, a Timer posts a message to
 * handler every second, and handler drives a countdown on the send button until it re-enables it.
 * Submit sends mobile, validCode and password through MineModel.findPassword and, on success,
 * returns the phone to the caller as the activity result and closes. onDestroy stops the timer and
 * drops queued ticks.
 */
package com.android.lelife.ui.home.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.PermissionApplyUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 忘记密码
 */
public class FindPasswordActivity extends BaseActivity {

    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;

    /**
     * Phone-number input, read when requesting a code, on submit, and again when building the
     * success result.
     */
    @BindView(R.id.register_user)
    EditText user;
    @BindView(R.id.register_pwd)
    EditText pwd;
    @BindView(R.id.register_confirmpwd)
    EditText confirmpwd;
    @BindView(R.id.register_randCode)
    EditText register_randCode;

    /**
     * Serves both as the send-code trigger and as the countdown display; handler disables it and
     * rewrites its text every second.
     */
    @BindView(R.id.btn_send_randCode)
    TextView btn_send_randCode;

    @BindView(R.id.iv_passw_visiable)
    ImageView iv_passw_visiable;
    @BindView(R.id.iv_register_confirmpwd_visiable)
    ImageView iv_register_confirmpwd_visiable;
    /**
     * 控制重新发送验证码的计时器
     */
    private Timer VerificationCodeTimer;
    /**
     * 重新发送倒计时已经过的秒数
     */
    private int reSendVerificationCodeCount = 0;
    /**
     * 重新发送验证码的标记
     */
    private static final int RE_SEND_VERIFICATION_CODE = 1;
    /**
     * Eye-icon flags for the confirm and new-password fields; both start at 0, the masked value
     * the click handlers expect.
     */
    private int confirmPasswState = 0;
    private int passwState = 0;
    private boolean isRegFilter = false;
    private PermissionApplyUtil permissionApplyUtil;

    @Override
    public void initView() {
        textView_title.setText("忘记密码");
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // Finishing here sets no result, so the caller gets the default canceled result and no
        // phone extra.
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        iv_passw_visiable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows or masks the new-password field. The flag read here is passwState:
                // 0 means masked and 0x00000008 means shown. Any other value makes the click do
                // nothing.
                if (passwState == 0) {
                    passwState = 0x00000008;
                    pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_passw_visiable.setImageResource(R.mipmap.passw_on);
                } else if (passwState == 0x00000008) {
                    passwState = 0;
                    pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_passw_visiable.setImageResource(R.mipmap.passw_off);
                }
            }
        });

        iv_register_confirmpwd_visiable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows or masks the confirm field. Its flag is confirmPasswState, with the same 0
                // and 0x00000008 values as above.
                if (confirmPasswState == 0) {
                    confirmPasswState = 0x00000008;
                    confirmpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_register_confirmpwd_visiable.setImageResource(R.mipmap.passw_on);
                } else if (confirmPasswState == 0x00000008) {
                    confirmPasswState = 0;
                    confirmpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_register_confirmpwd_visiable.setImageResource(R.mipmap.passw_off);
                }
            }
        });

        /**
         * 获取验证码
         */
        findViewById(R.id.btn_send_randCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both checks run before any progress dialog or network call, so a bad number only
                // shows a toast and returns.
                String phone = user.getText().toString();
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号码");
                    return;
                }
                if (!AppUtil.isPhoneNum(phone)) {
                    ToastUtils.showShort("请输入正确的手机号码");
                    return;
                }
                // The dialog opened here is closed by onCompleted or onError of the subscriber
                // below.
                showProgress("正在发送验证码,请稍后...");
                JSONObject json = new JSONObject();
                json.put("mobile", phone);
                // The request is subscribed on a new thread, and callbacks arrive on the main
                // thread because the last observeOn decides where the subscriber runs; the io hop
                // before it has no effect on the callbacks.
                MineModel.getInstance().validCode(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(json))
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
                            public void onNext(JSONObject object) {
                                try {
                                    // getInteger returns an Integer, so a reply without "code"
                                    // throws while unboxing; the catch only logs it, and no
                                    // countdown starts.
                                    if (object.getInteger("code") == 0) {
                                        // The first tick fires immediately and later ones every
                                        // 1000 ms on the Timer's own thread; the task only posts a
                                        // message, so handler changes the button on the main
                                        // thread.
                                        VerificationCodeTimer = new Timer();
                                        VerificationCodeTimer.schedule(new TimerTask() {
                                            @Override
                                            public void run() {
                                                handler.sendEmptyMessage(RE_SEND_VERIFICATION_CODE);
                                            }
                                        }, 0, 1000);

                                    } else {
                                        // A non-zero code shows the server's message and starts no
                                        // countdown, so the button stays enabled for another try.
                                        ToastUtils.showShort(object.getString("msg"));
                                    }
                                } catch (Exception e) {
                                    LogUtils.e(e.getMessage());
                                }
                            }
                        });
            }
        });

        this.findViewById(R.id.textView_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order, and the first failure alerts and stops: number
                // present, number valid, password, confirm, match, length at least 6, code
                // present.
                if (StringUtils.isEmpty(user.getText().toString())) {
                    showAlert("请输入手机号码");
                    return;
                }
                if (!AppUtil.isPhoneNum(user.getText().toString())) {
                    showAlert("请输入正确的手机号码");
                    return;
                }
                if (StringUtils.isEmpty(pwd.getText().toString())) {
                    showAlert("请输入密码");
                    return;
                }
                if (StringUtils.isEmpty(confirmpwd.getText().toString())) {
                    showAlert("请输入确认密码");
                    return;
                }
                if (StringUtils.isEmpty(pwd.getText().toString())) {
                    showAlert("请输入确认密码");
                    return;
                }
                // Equality is tested before length, so "123" against "124" gets the mismatch alert
                // rather than the length alert.
                if (!pwd.getText().toString().equals(confirmpwd.getText().toString())) {
                    showAlert("两次输入密码不一致");
                    return;
                }

                // Length is counted in chars; "12345" is rejected and "123456" passes.
                if (pwd.getText().toString().length() < 6) {
                    showAlert("请输入6-20位长度的密码");
                    return;
                }

                String code = register_randCode.getText().toString();
                if (StringUtils.isEmpty(code)) {
                    showAlert("请输入短信验证码");
                    return;
                }

                // The body carries the number, the SMS code and the new password in plain fields;
                // the confirm copy is not sent.
                JSONObject json = new JSONObject();
                json.put("mobile", user.getText().toString());
                json.put("validCode", code);
                json.put("password", pwd.getText().toString());
                MineModel.getInstance().findPassword(ApiUtils.getRequestBody(json))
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
                            public void onNext(JSONObject object) {
                                try {
                                    // On success the phone goes back under the "phone" extra with
                                    // RESULT_OK before finish, so the caller can prefill it.
                                    if (object.getInteger("code") == 0) {
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("phone", user.getText().toString());
                                        intent.putExtras(bundle);
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                        ToastUtils.showShort("找回密码成功");
                                    } else {
                                        // Any non-zero code shows the server's "msg" and keeps the
                                        // screen open with the typed values.
                                        ToastUtils.showShort(object.getString("msg"));
                                    }
                                } catch (Exception e) {
                                    LogUtils.e(e.getMessage());
                                }
                            }
                        });
            }
        });

    }


    /*接受复发线程的消息*/
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace: the count starts at 0, so the first tick shows "60s" and the count becomes 1;
            // the tick at count 60 shows "0s"; the next tick sees 61, re-enables the button,
            // resets the count and stops the timer, after about 61 seconds and 62 ticks.
            if (msg.what == RE_SEND_VERIFICATION_CODE) {
                if (reSendVerificationCodeCount <= 60) {
                    // The button stays disabled for the whole countdown, so no second timer can
                    // start from another click while this one runs.
                    btn_send_randCode.setEnabled(false);
                    btn_send_randCode.setText((60 - reSendVerificationCodeCount) + "s");
                    reSendVerificationCodeCount++;
                } else {
                    btn_send_randCode.setEnabled(true);
                    btn_send_randCode.setText("获取验证码");
                    // Resetting to 0 here lets the next successful code request start the
                    // countdown again from "60s".
                    reSendVerificationCodeCount = 0;
                    // The timer is cancelled from the main thread; a tick already queued before
                    // cancel still reaches this branch harmlessly, because the count is back at 0.
                    if (VerificationCodeTimer != null) {
                        VerificationCodeTimer.cancel();
                    }
                    VerificationCodeTimer = null;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so it posts nothing more, then queued ticks are removed;
        // otherwise a late tick could update the button after the screen is gone.
        if (VerificationCodeTimer != null) {
            VerificationCodeTimer.cancel();
            VerificationCodeTimer = null;
        }
        handler.removeMessages(RE_SEND_VERIFICATION_CODE);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go to the base class first, then to permissionApplyUtil only when one has been
        // set.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        /** 调用PermissionApplyUtil的回调方法。 */
        if (permissionApplyUtil != null)
            permissionApplyUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public int getContentView() {
        // Layout id handed to BaseActivity; it must contain every id bound above, or binding
        // fails.
        return R.layout.activity_findpassword;
    }
}
