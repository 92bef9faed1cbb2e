/*
 * Password screen opened from WeixinBindingActivity when binding replies with code 10103. It reads
 * the profile JSON from the weixin extra and checks both password inputs, then sends the profile
 * plus the password through bindWeixin. On code 0 it stores the token, user and account the same
 * way the binding screen does and opens MainActivity. Two eye icons switch each password field
 * between masked and plain text, each with its own state field.
 */
package com.android.lelife.ui.home.view.activity;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeixinPasswordActivity extends BaseActivity {
    ImageView imageView_back;
    TextView textView_title;
    EditText register_pwd;
    EditText register_confirmpwd;
    ImageView iv_passw_visiable;
    ImageView iv_register_confirmpwd_visiable;
    TextView register_btn;
    /**
     * Tracks register_confirmpwd. Only 0 (masked) and 8 (shown) are used;
     * any other value makes the toggle do nothing.
     */
    private int confirmPasswState = 0;// 确认密码的显示状态，0--隐藏 8--显示
    /**
     * Tracks register_pwd; same 0/8 rule.
     */
    private int passwState = 0;// 第一个密码的显示状态，0--隐藏 8--显示
    /**
     * Profile JSON whose mobile key was set by WeixinBindingActivity before it opened this screen;
     * it carries no validCode.
     */
    private String wxUserInfo;

    @Override
    public int getContentView() {
        return R.layout.activity_set_password;
    }

    @Override
    public void initView() {
        textView_title.setText("密码设置");
        // Read once here; the register click uses this value and never reads the intent again.
        wxUserInfo = getIntent().getExtras().getString("weixin");
        LogUtils.e(wxUserInfo);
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

        register_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order and stop at the first failure: profile,
                // password, confirmation, format via StringUtils.isPasswd, then equality, so only
                // one alert shows per click.
                if (StringUtils.isEmpty(wxUserInfo)) {
                    showAlert("未获取到您的微信信息");
                    return;
                }
                if (StringUtils.isEmpty(register_pwd.getText().toString())) {
                    showAlert("请输入密码");
                    return;
                }
                if (StringUtils.isEmpty(register_confirmpwd.getText().toString())) {
                    showAlert("请输入确认密码");
                    return;
                }

                // The length rule itself lives in StringUtils.isPasswd; only the alert text here
                // names it.
                if (!StringUtils.isPasswd(register_pwd.getText().toString())) {// 判断密码长度
                    showAlert("密码长度必须为6-12位");
                    return;
                }

                // Only the first field is format-checked; text equal to it makes the confirmation
                // valid too.
                if (!register_pwd.getText().toString().equals(register_confirmpwd.getText().toString())) {
                    showAlert("两次输入密码不一致");
                    return;
                }

                JSONObject jo = JSON.parseObject(wxUserInfo);
                // The body becomes the profile fields plus the password; no verification code is
                // added here.
                jo.put("password", register_pwd.getText().toString());
                // Taken from the profile, not from an input; it becomes loginName on success.
                final String mobile = jo.getString("mobile");
                // The last observeOn runs these callbacks on the main thread, where activities can
                // be started and toasts shown.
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
                                LogUtils.e(e.getMessage());
                                ToastUtils.showShort("绑定失败，请稍后重试");
                            }

                            @Override
                            public void onNext(JSONObject jsonObject) {
                                try {
                                    // A missing code unboxes null and throws into the catch, which
                                    // only logs.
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
                                        // Same keys and layout as the success path of
                                        // WeixinBindingActivity, so later readers of SPUtils see
                                        // one format whichever screen finished the binding.
                                        SPUtils.getInstance().put(Constant.access_token, token);
                                        SPUtils.getInstance().put(Constant.loginUser, user.toJSONString());
                                        SPUtils.getInstance().put(Constant.userAccount, account.toJSONString());

                                        startActivity(MainActivity.class);
                                        // RESULT_OK is returned to this screen's caller before it
                                        // closes; MainActivity has already been started.
                                        setResult(RESULT_OK, new Intent());
                                        finish();
                                        ToastUtils.showShort(msg);
                                    } else {
                                        // Any non-zero code just shows msg and leaves both inputs
                                        // filled for another try.
                                        ToastUtils.showShort(msg);
                                    }
                                } catch (Exception e) {
                                    LogUtils.e(e.getMessage());
                                }
                            }
                        });
            }
        });

        iv_passw_visiable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, the first tap sees 0, sets 8 and shows the typed characters with
                // the on icon; the next tap sees 8 and masks the field again with the off icon.
                if (passwState == 0) {
                    passwState = 8;
                    register_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_passw_visiable.setImageResource(R.mipmap.passw_on);
                } else if (passwState == 8) {
                    passwState = 0;
                    register_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_passw_visiable.setImageResource(R.mipmap.passw_off);
                }

            }
        });

        iv_register_confirmpwd_visiable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as above but for the confirmation field, with its own state so the
                // two fields switch independently.
                if (confirmPasswState == 0) {
                    confirmPasswState = 8;
                    register_confirmpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_register_confirmpwd_visiable.setImageResource(R.mipmap.passw_on);
                } else if (confirmPasswState == 8) {
                    confirmPasswState = 0;
                    register_confirmpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_register_confirmpwd_visiable.setImageResource(R.mipmap.passw_off);
                }
            }
        });
    }

}
