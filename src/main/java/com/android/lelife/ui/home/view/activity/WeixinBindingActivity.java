/*
 * Links a WeChat profile, passed in as a JSON string, to a phone account. A successful SMS-code
 * request starts a Timer that posts a message to the main-thread handler every second; the handler
 * counts the send button down and then re-enables it. The bind button merges the number and code
 * into the profile and calls bindWeixin. On success it stores the token, user and account and
 * opens MainActivity; reply code 10103 hands the profile, now carrying the number, to
 * WeixinPasswordActivity. onDestroy stops the timer and drops queued ticks.
 */
package com.android.lelife.ui.home.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.home.model.HomeModel;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeixinBindingActivity extends BaseActivity {
    ImageView imageView_back;
    TextView textView_title;
    TextView btn_send_randCode;
    TextView btn_binding_weixin;
    EditText register_user;
    EditText register_randCode;
    /**
     * Profile JSON from the wxJson extra; the bind click rewrites it to include the mobile number,
     * so it must stay parseable JSON.
     */
    String jsonWeixinUser = "";
    /**
     * Non-null only while a countdown runs; the handler's last tick and onDestroy both cancel and
     * clear it.
     */
    private Timer VerificationCodeTimer;
    /**
     * Number of ticks already shown; 0 means that no countdown has started or that the last one
     * finished.
     */
    private int reSendVerificationCodeCount = 0;
    private static final int RE_SEND_VERIFICATION_CODE = 0x01;
    /**
     * Created during field initialisation on the thread that builds the activity, the main thread,
     * so handleMessage can touch views even though the Timer posts from its own thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case RE_SEND_VERIFICATION_CODE:
                    // The count runs from 0 to 60, so the label goes from 60s down to 0s over 61
                    // ticks; for example, count 58 shows 2s and becomes 59. The tick after 0s
                    // finds count 61 and resets.
                    if (reSendVerificationCodeCount <= 60) {
                        btn_send_randCode.setEnabled(false);
                        btn_send_randCode.setText((60 - reSendVerificationCodeCount) + "s");
                        reSendVerificationCodeCount++;
                    } else {
                        btn_send_randCode.setEnabled(true);
                        btn_send_randCode.setText("获取验证码");
                        reSendVerificationCodeCount = 0;
                        // Cancelling stops further TimerTask runs. The field is cleared so the
                        // next successful send creates a fresh Timer.
                        if (VerificationCodeTimer != null) {
                            VerificationCodeTimer.cancel();
                        }
                        VerificationCodeTimer = null;
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_weixin_binding;
    }

    @Override
    public void initView() {
        textView_title.setText("绑定微信");
        // Stored as given; the bind click rejects it when StringUtils.isEmpty reports it empty.
        jsonWeixinUser = getIntent().getExtras().getString("wxJson");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Looked up by id rather than through the bound field, but it is the same view the binder
        // puts in btn_send_randCode, which the countdown disables.
        findViewById(R.id.btn_send_randCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = register_user.getText().toString();
                if (StringUtils.isEmpty(mobile)) {
                    ToastUtils.showShort("请输入手机号码");
                    return;
                }
                if (!AppUtil.isPhoneNum(mobile)) {
                    ToastUtils.showShort("请输入正确的手机号码");
                    return;
                }

                showProgress("正在发送验证码,请稍后...");
                JSONObject jo = new JSONObject();
                jo.put("mobile", mobile);

                // The request body is {"mobile": number}. The last observeOn puts every callback
                // below on the main thread, so the Timer is started and toasts are shown there.
                MineModel.getInstance()
                        .validCode(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(jo))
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
                                    // Only code 0 starts the countdown; any other code leaves the
                                    // button enabled and shows the server's msg. A missing code
                                    // unboxes null and lands in the catch.
                                    if (jsonObject.getInteger("code") == 0) {
                                        VerificationCodeTimer = new Timer();
                                        // A delay of 0 shows 60s at once, then one tick follows
                                        // every 1000 ms until the handler cancels the timer.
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
                                    LogUtils.e(e.getMessage());
                                }
                            }
                        });
            }
        });

        btn_binding_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before parsing, because JSON.parseObject needs the profile text from the
                // wxJson extra.
                if (StringUtils.isEmpty(jsonWeixinUser)) {
                    showAlert("未获取到您的微信信息");
                    return;
                }
                JSONObject jo = JSON.parseObject(jsonWeixinUser);
                final String mobile = register_user.getText().toString();
                String validCode = register_randCode.getText().toString();
                if (StringUtils.isEmpty(mobile)) {
                    showAlert("请填写手机号");
                    return;
                }
                if (StringUtils.isEmpty(validCode)) {
                    showAlert("请填写验证码");
                    return;
                }
                jo.put("mobile", mobile);
                // Serialised after mobile is added but before validCode, so the saved profile,
                // later sent to WeixinPasswordActivity, carries the number but not the one-time
                // code.
                jsonWeixinUser = JSON.toJSONString(jo);
                jo.put("validCode", validCode);
                // The body is the profile plus mobile and validCode; the callbacks run on the main
                // thread, as with the send request.
                HomeModel.getInstance()
                        .bindWeixin(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(jo))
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
                                ToastUtils.showShort("链接超时，网络不给力!");
                                LogUtils.e(e.getMessage());
                            }

                            @Override
                            public void onNext(JSONObject jsonObject) {
                                try {
                                    // fastjson getInteger returns null for a missing code, and
                                    // unboxing it into an int throws; the catch below only logs,
                                    // so the user sees nothing in that case.
                                    int code = jsonObject.getInteger("code");
                                    String msg = jsonObject.getString("msg");
                                    //请求成功
                                    if (code == 0) {
                                        JSONObject data = jsonObject.getJSONObject("data");

                                        String token = data.getString("access_token");
                                        JSONObject user = data.getJSONObject("user");
                                        JSONObject account = data.getJSONObject("account");
                                        //保存登录用户名
                                        user.put("loginName", mobile);
                                        // The token, the user (with loginName set to the typed
                                        // number) and the account are saved as JSON strings under
                                        // the Constant keys, for later reads through SPUtils.
                                        SPUtils.getInstance().put(Constant.access_token, token);
                                        SPUtils.getInstance().put(Constant.loginUser, user.toJSONString());
                                        SPUtils.getInstance().put(Constant.userAccount, account.toJSONString());

                                        // MainActivity is started and RESULT_OK is returned to
                                        // this screen's caller, then this screen closes.
                                        startActivity(MainActivity.class);
                                        setResult(RESULT_OK, new Intent());
                                        finish();
                                        ToastUtils.showShort(msg);
                                    } else if (code == 10103) {
                                        // The password screen opens from the alert's click
                                        // listener, not directly, and receives the profile saved
                                        // above, which includes mobile.
                                        showAlert(msg, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                //跳转到密码设置页面
                                                Bundle bundle = new Bundle();
                                                bundle.putString("weixin", jsonWeixinUser);
                                                startActivity(WeixinPasswordActivity.class, bundle);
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
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Timer thread so that no tick is posted after destruction.
        if (VerificationCodeTimer != null) {
            VerificationCodeTimer.cancel();
            VerificationCodeTimer = null;
        }
        // Drops ticks already queued, so handleMessage never touches the views of a destroyed
        // screen.
        handler.removeCallbacksAndMessages(null);
    }

}
