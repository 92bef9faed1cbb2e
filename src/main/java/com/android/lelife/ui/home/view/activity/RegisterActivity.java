/*
 * Runs the phone-number sign-up screen: the user enters a mobile number, requests an SMS code,
 * types a password twice and submits. When the server answers a code request with code 0, a Timer
 * starts and posts one-second ticks to the main-thread handler. The handler counts the send button
 * down and re-enables it at the end, and onDestroy stops both the timer and any queued ticks. The
 * protocol checkbox gates submission and recolors the register button. A successful registration
 * stores the returned token and user, opens MainActivity, closes LoginActivity and finishes with
 * RESULT_OK.
 */
package com.android.lelife.ui.home.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.AppManager;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.home.model.HomeModel;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.ui.university.view.activity.UnWebViewActivity;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.PermissionApplyUtil;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterActivity extends BaseActivity {
@BindView(R.id.register_user)
EditText user;
@BindView(R.id.register_pwd)
EditText pwd;
@BindView(R.id.register_confirmpwd)
EditText confirmpwd;
@BindView(R.id.register_randCode)
EditText register_randCode;
@BindView(R.id.btn_send_randCode)
TextView btn_send_randCode;
@BindView(R.id.iv_passw_visiable)
ImageView iv_passw_visiable;
@BindView(R.id.iv_register_confirmpwd_visiable)
ImageView iv_register_confirmpwd_visiable;
@BindView(R.id.relativeLayout_register)
RelativeLayout relativeLayout_register;
@BindView(R.id.checkbox_protocol)
CheckBox checkbox_protocol;
/**
 * Message code shared by the timer task that posts it and the handler that consumes it.
 */
private static final int RE_SEND_VERIFICATION_CODE = 1;
/**
 * Number of ticks already shown in the current countdown; the handler raises it from 0 up to 61
 * and resets it to 0 when the countdown ends.
 */
private int reSendVerificationCodeCount = 0;
/**
 * Visibility state of the confirm field: 0 means masked and 8 means shown. The click handler flips
 * between these two values and does nothing for any other value.
 */
private int confirmPasswState = 0;
/**
 * Uses the same 0/8 scheme as confirmPasswState, but for the first password field.
 */
private int passwState = 0;
private boolean isRegFilter = false;
private boolean isReadProtocol = true;
/**
 * Set when a code send succeeds and cleared when the countdown ends or the activity is destroyed,
 * so null means no countdown is running.
 */
private Timer VerificationCodeTimer;

@Override
public int getContentView() {
    return R.layout.activity_register;
}

private PermissionApplyUtil permissionApplyUtil;

@Override
public void initView() {
    // The box starts unchecked, so the register button gets the gray background that goes with
    // that state; checking it switches the button to red.
    checkbox_protocol.setChecked(false);
    relativeLayout_register.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_btn_color_bg_deepgray));
}

@Override
public void initListener() {
    findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    });
    //用户协议
    findViewById(R.id.textView_protocol).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("url", Constant.url_root + "api/app/protocol.html");
            bundle.putString("title", "使用协议");
            startActivity(UnWebViewActivity.class, bundle);
        }
    });
    //隐私政策
    findViewById(R.id.textView_privacy).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("url", Constant.url_root + "api/cms/article/1174565400231403521");
            bundle.putString("title", "隐私政策");
            startActivity(UnWebViewActivity.class, bundle);
        }
    });
    iv_passw_visiable.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This icon drives pwd, so its state lives in passwState. The two fields flip
            // independently.
            if (passwState == 0) {
                passwState = 8;
                //显示密码
                pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                iv_passw_visiable.setImageResource(R.mipmap.passw_on);
            } else if (passwState == 8) {
                passwState = 0;
                //隐藏密码
                pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                iv_passw_visiable.setImageResource(R.mipmap.passw_off);
            }
        }
    });
    iv_register_confirmpwd_visiable.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This icon drives confirmpwd, so its state lives in confirmPasswState.
            if (confirmPasswState == 0) {
                confirmPasswState = 8;
                //显示密码
                confirmpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                iv_register_confirmpwd_visiable.setImageResource(R.mipmap.passw_on);
            } else if (confirmPasswState == 8) {
                confirmPasswState = 0;
                //隐藏密码
                confirmpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                iv_register_confirmpwd_visiable.setImageResource(R.mipmap.passw_off);
            }
        }
    });

    //用户协议
    findViewById(R.id.linearLayout_protocol).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the row toggles the box. When the state changes, setChecked also fires the
            // checked-change listener below, which sets the same background, so both paths give
            // the same result.
            if (checkbox_protocol.isChecked()) {
                checkbox_protocol.setChecked(false);
            } else {
                checkbox_protocol.setChecked(true);
            }
            if (checkbox_protocol.isChecked()) {
                relativeLayout_register.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.drawable.shape_btn_color_bg_red));
            } else {
                relativeLayout_register.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.drawable.shape_btn_color_bg_deepgray));
            }
        }
    });
    //协议复选框切换注册按钮背景
    checkbox_protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                relativeLayout_register.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.drawable.shape_btn_color_bg_red));
            } else {
                relativeLayout_register.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.drawable.shape_btn_color_bg_deepgray));
            }
        }
    });
    //获取验证码
    findViewById(R.id.btn_send_randCode).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String mobile = user.getText().toString();
            // Validation stops at the first problem: an empty number is reported before a
            // malformed one, and neither case sends a request.
            if (StringUtils.isEmpty(mobile)) {
                ToastUtils.showShort("请输入手机号码");
                return;
            } else if (!AppUtil.isPhoneNum(mobile)) {
                ToastUtils.showShort("请输入正确的手机号码");
                return;
            }
            showProgress("正在发送验证码,请稍后...");
            JSONObject params = new JSONObject();
            params.put("mobile", mobile);
            //注册
            params.put("action", "register");
            // subscribeOn starts the call on a new thread. Of the two observeOn calls the later
            // one, mainThread, decides where onNext, onError and onCompleted run, so they can
            // touch views and the progress dialog directly.
            MineModel.getInstance()
                    .validCode(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(params))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<JSONObject>() {
                        @Override
                        public void onCompleted() {
                            // In RxJava onCompleted and onError never both run for one call, so
                            // dismissing the progress in both covers every ending.
                            cancelProgress();
                        }
                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showShort("链接超时，网络不给力!");
                            LogUtils.e(e.getMessage());
                            cancelProgress();
                        }
                        @Override
                        public void onNext(JSONObject result) {
                            try {
                                // If the response has no code field, getInteger returns null and
                                // unboxing it for the comparison throws; the catch below only logs
                                // that.
                                if (result.getInteger("code") == 0) {//发送成功
                                    //开始计时
                                    VerificationCodeTimer = new Timer();
                                    // With delay 0 and period 1000 ms, the first tick arrives at
                                    // once and shows 60s, then one follows each second. The task
                                    // runs on the Timer's own thread, so it only posts a message
                                    // and leaves view updates to the handler.
                                    VerificationCodeTimer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            handler.sendEmptyMessage(RE_SEND_VERIFICATION_CODE);
                                        }
                                    }, 0, 1000);
                                } else {
                                    // A non-zero code shows the server's msg text and starts no
                                    // countdown, so the button stays enabled for another try.
                                    ToastUtils.showShort(result.getString("msg"));
                                }
                            } catch (Exception e) {
                                LogUtils.e(e.getMessage());
                            }
                        }
                    });
        }
    });
    //注册请求
    findViewById(R.id.register_btn).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Checks run in this order, and the first failure shows an alert and stops: agreement,
            // number present, number format, password, confirmation, match, length, SMS code.
            if (!checkbox_protocol.isChecked()) {
                showAlert("请阅读并勾选同意界面下方的'用户协议、隐私政策'");
                return;
            }
            if (StringUtils.isEmpty(user.getText().toString())) {
                showAlert("请输入手机号码");
                return;
            } else if (!AppUtil.isPhoneNum(user.getText().toString())) {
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
            if (!pwd.getText().toString().equals(confirmpwd.getText().toString())) {
                showAlert("两次输入密码不一致");
                return;
            }
            // Rejects passwords shorter than 6 characters; for example, a 5-character password
            // that matches its confirmation stops here.
            if (pwd.getText().toString().length() < 6) {
                showAlert("请输入6-20位长度的密码");
                return;
            }
            String randCode = register_randCode.getText().toString();
            if (StringUtils.isEmpty(randCode)) {
                showAlert("请输入短信验证码");
                return;
            }
            JSONObject params = new JSONObject();
            params.put("mobile", user.getText().toString());
            params.put("validCode", randCode);
            params.put("password", pwd.getText().toString());
            // This call sends only the request body, with no authorization argument, unlike the
            // code request above.
            HomeModel.getInstance().register(ApiUtils.getRequestBody(params))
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
                                // On code 0 the response's data object is expected to hold
                                // access_token and user. Both are read as strings and stored under
                                // the Constant keys in preferences.
                                if (object.getInteger("code") == 0) {
                                    String access_token = object.getJSONObject("data").getString("access_token");
                                    String user = object.getJSONObject("data").getString("user");
                                    SPUtils.getInstance().put(Constant.access_token, access_token);
                                    SPUtils.getInstance().put(Constant.loginUser, user);
                                    startActivity(MainActivity.class);
                                    // Besides finishing itself, the screen asks AppManager to
                                    // finish LoginActivity and returns RESULT_OK to the activity
                                    // that started it for a result.
                                    AppManager.getAppManager().finishActivity(LoginActivity.class);
                                    setResult(RESULT_OK, new Intent());
                                    finish();
                                } else {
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

@Override
public void initData() {
}

@Override
protected void onDestroy() {
    // The timer is cancelled first so that it posts no new ticks, and then ticks already queued
    // are removed. Otherwise a pending message could still update the button after the activity is
    // destroyed.
    if (VerificationCodeTimer != null) {
        VerificationCodeTimer.cancel();
        VerificationCodeTimer = null;
    }
    handler.removeMessages(RE_SEND_VERIFICATION_CODE);
    super.onDestroy();
}

/**
 * Created in a field initializer, so it binds to the looper of the thread that builds the
 * activity, which is the main thread, and handleMessage runs there.
 */
private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == RE_SEND_VERIFICATION_CODE) {
            // The count runs from 0 through 60 inclusive and shows 60s down to 0s while the button
            // stays disabled. The 62nd tick, at count 61, restores the label, re-enables the
            // button, resets the count and stops the timer.
            if (reSendVerificationCodeCount <= 60) {
                btn_send_randCode.setEnabled(false);
                btn_send_randCode.setText((60 - reSendVerificationCodeCount) + "s");
                reSendVerificationCodeCount++;
            } else {
                btn_send_randCode.setEnabled(true);
                btn_send_randCode.setText("获取验证码");
                reSendVerificationCodeCount = 0;
                if (VerificationCodeTimer != null) {
                    VerificationCodeTimer.cancel();
                }
                VerificationCodeTimer = null;
            }
        }
    }
};

@Override
public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                       @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Results are passed on only if a PermissionApplyUtil has been assigned; otherwise only the
    // base class handles them.
    if (permissionApplyUtil != null) {
        permissionApplyUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
}
