/*
 * Signs a user in, either with a phone number and password or through WeChat authorization, then
 * stores the returned access token, user JSON and account JSON in SPUtils and leaves. initView
 * fills the form from saved preferences or from the starting Intent's extras and registers
 * LoginCallBackReceiver, while initListener wires the controls; both sign-in paths run only once
 * the protocol checkbox is ticked or ProtocolDialog reports agreement. The WeChat path runs in
 * steps: wxLogin sends an SDK auth request, the receiver swaps the returned code for a token, and
 * getWeChatUserInfo fetches the profile and calls the server. errorCode, read from the extras,
 * decides whether a success opens MainActivity or just returns RESULT_OK to the caller.
 */
package com.android.lelife.ui.home.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.SecApplication;
import com.android.lelife.ui.home.model.HomeModel;
import com.android.lelife.ui.university.view.activity.UnWebViewActivity;
import com.android.lelife.utils.HttpRequest;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.dialog.ProtocolDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity
{
    /**
     * Action the receiver's IntentFilter matches; a broadcast carrying the WeChat auth code must
     * use this exact action to reach LoginCallBackReceiver.
     */
    public static String ThirdPartyLoginAction = "ThirdPartyLoginAction";
    /**
     * Passed to registerReceiver as the broadcaster permission, so only senders holding it can
     * deliver the ThirdPartyLoginAction broadcast.
     */
    public static String WeChatCallbackPermission = "com.android.lelife.permission.WECHAT_CALLBACK";
    private LoginCallBackReceiver loginCallBackReceiver;
    /**
     * Set from the "code" extra in initView and 0 otherwise. When it is 401, a successful login
     * only sets RESULT_OK and finishes, which returns to the caller; any other value also starts
     * MainActivity.
     */
    private int errorCode = 0;
    boolean isRegFilter = false;

    /**
     * Value of the saved "is_logined" flag, read once in initView; it picks the button background
     * and lets setIsFirstLogin skip the write once the flag is already true.
     */
    Boolean isLogined;
    @BindView(R.id.login_user)
    EditText login_user;

    @BindView(R.id.login_pwd)
    EditText login_pwd;

    @BindView(R.id.login_btn)
    TextView login_btn;

    @BindView(R.id.textView_forget)
    TextView textView_forget;

    @BindView(R.id.textView_register)
    TextView textView_register;

    @BindView(R.id.imageView_logo)
    ImageView imageView_logo;

    @BindView(R.id.linearLayout_weChatLogin)
    LinearLayout linearLayout_weChatLogin;

    @BindView(R.id.relativeLayout_login)
    RelativeLayout relativeLayout_login;

    @BindView(R.id.checkbox_protocol)
    CheckBox checkbox_protocol;

    @Override
    public int getContentView()
    {
        return R.layout.activity_login;
    }

    @Override
    public void initData()
    {

    }

    @Override
    public void initView()
    {
        // Agreement starts unchecked on every launch. The checked-change listener is attached
        // later in initListener, so this call does not fire it.
        checkbox_protocol.setChecked(false);

        isLogined = SPUtils.getInstance().getBoolean("is_logined");
        // Gray is the default; a user whose "is_logined" flag is true gets the red background even
        // though the box is unchecked.
        relativeLayout_login.setBackground(android.support.v4.content.ContextCompat.getDrawable(LoginActivity.this, R.drawable.shape_btn_color_bg_deepgray));

        if(isLogined!=null&&isLogined){
            relativeLayout_login.setBackground(android.support.v4.content.ContextCompat.getDrawable(LoginActivity.this, R.drawable.shape_btn_color_bg_red));

        }

        String loginName = SPUtils.getInstance().getString("loginName");
        String password = SPUtils.getInstance().getString("password");
        // Extras from the starting Intent replace the saved credentials. A missing key gives null,
        // which shows as an empty field, and a missing "code" leaves errorCode at 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            loginName = bundle.getString("loginName");
            password = bundle.getString("password");
            errorCode = bundle.getInt("code");
        }
        login_user.setText(loginName);
        login_pwd.setText(password);
        // Puts the cursor after the last character of the user name instead of at the start.
        login_user.setSelection(login_user.getText().length());
        loginCallBackReceiver = new LoginCallBackReceiver();
        // Unregistered in onDestroy; registering here ties the receiver's lifetime to this
        // activity.
        registerReceiver(loginCallBackReceiver, new IntentFilter(ThirdPartyLoginAction), WeChatCallbackPermission, null);
    }

    @Override
    public void initListener()
    {
        login_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Without agreement the dialog is shown instead. Login runs only if it is
                // dismissed with isAgree true, which also ticks the box and turns the background
                // red; any other dismissal does nothing.
                if(!checkbox_protocol.isChecked()){
                    final ProtocolDialog protocolDialog=new ProtocolDialog(LoginActivity.this);

                    protocolDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if(protocolDialog.isAgree()){
                                checkbox_protocol.setChecked(true);
                                relativeLayout_login.setBackground(android.support.v4.content.ContextCompat.getDrawable(LoginActivity.this, R.drawable.shape_btn_color_bg_red));
                                login();
                            }
                        }
                    });
                    protocolDialog.show();

                }else {
                    login();
                }
            }
        });

        login_user.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only a completely empty user name clears the password field; partial edits leave
                // the password as it is.
                if ( "".equals(s.toString())) {
                    login_pwd.setText("");
                    return;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
        findViewById(R.id.textView_protocol).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Bundle bundle = new Bundle();
                // Both links open UnWebViewActivity with "url" and "title" extras, the url built
                // on Constant.url_root.
                bundle.putString("url", Constant.url_root + "api/app/protocol.html");
                bundle.putString("title", "使用协议");
                startActivity(UnWebViewActivity.class, bundle);
            }
        });

        findViewById(R.id.textView_privacy).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Bundle bundle = new Bundle();
                bundle.putString("url", Constant.url_root + "api/cms/article/1174565400231403521");
                bundle.putString("title", "隐私政策");
                startActivity(UnWebViewActivity.class, bundle);
            }
        });

        textView_register.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(RegisterActivity.class);
            }
        });

        textView_forget.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Request code 10086 is matched in onActivityResult, where the returned "phone"
                // becomes the user name.
                startActivityForResult(FindPasswordActivity.class, 10086);
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        //微信登录
        linearLayout_weChatLogin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same agreement gate as the password button, but an accepted dialog leads to
                // wxLogin.
                if(!checkbox_protocol.isChecked()){
                    final ProtocolDialog protocolDialog=new ProtocolDialog(LoginActivity.this);

                    protocolDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if(protocolDialog.isAgree()){
                                checkbox_protocol.setChecked(true);
                                relativeLayout_login.setBackground(android.support.v4.content.ContextCompat.getDrawable(LoginActivity.this, R.drawable.shape_btn_color_bg_red));
                                wxLogin();
                            }
                        }
                    });
                    protocolDialog.show();

                }else {
                    wxLogin();
                }

            }
        });

        // Tapping the row flips the checkbox. The background set here matches what the
        // OnCheckedChangeListener below already set for the same state.
        findViewById(R.id.linearLayout_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkbox_protocol.isChecked()){
                    checkbox_protocol.setChecked(false);

                }else {
                    checkbox_protocol.setChecked(true);
                }
                if(checkbox_protocol.isChecked()) {
                    relativeLayout_login.setBackground(android.support.v4.content.ContextCompat.getDrawable(LoginActivity.this, R.drawable.shape_btn_color_bg_red));
                }else {
                    relativeLayout_login.setBackground(android.support.v4.content.ContextCompat.getDrawable(LoginActivity.this, R.drawable.shape_btn_color_bg_deepgray));
                }
            }
        });

        // Keeps the background in step with the box however it changes, including the
        // setChecked(true) calls in the dialog dismiss handlers.
        checkbox_protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    relativeLayout_login.setBackground(android.support.v4.content.ContextCompat.getDrawable(LoginActivity.this, R.drawable.shape_btn_color_bg_red));
                }else {
                    relativeLayout_login.setBackground(android.support.v4.content.ContextCompat.getDrawable(LoginActivity.this, R.drawable.shape_btn_color_bg_deepgray));
                }
            }
        });
    }

    /**
     * Stops with a toast if WeChat is not installed; otherwise it sends a SendAuth request with
     * the userinfo scope and the "WeChatLogin" state through the IWXAPI held by SecApplication. No
     * result is read here; LoginCallBackReceiver acts on a code that later arrives in a
     * ThirdPartyLoginAction broadcast.
     */
    private void wxLogin()
    {
        IWXAPI api = SecApplication.getInstance().getWeChatApi();
        if (!api.isWXAppInstalled())
        {
            ToastUtils.showShort("请先安装微信，再进行微信登录!");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "WeChatLogin";
        api.sendReq(req);
    }

    /**
     * Posts the typed mobile and password as a JSON body through HomeModel.login. The progress
     * dialog stays up until onCompleted or onError cancels it.
     */
    private void login()
    {
        showProgress("正在验证登录信息,请稍后...");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", login_user.getText().toString());
        jsonObject.put("password", login_pwd.getText().toString());
        // Work starts on a new thread, and the last observeOn moves delivery to the main thread,
        // so the callbacks below may touch views and start activities.
        HomeModel.getInstance().login(ApiUtils.getRequestBody(jsonObject))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>()
                {
                    @Override
                    public void onCompleted()
                    {
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        cancelProgress();
                        // Every failure that reaches onError gets the same timeout toast; only the
                        // exception message is logged.
                        ToastUtils.showShort("链接超时，网络不给力!");
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject response)
                    {
                        try
                        {
                            // Code 0 is success, and any other code shows the server's "msg". A
                            // missing field throws inside the try and is only logged, with no
                            // toast; the progress is still cancelled by onCompleted.
                            int code = response.getInteger("code");
                            if (code == 0)
                            {
                                String accessToken = response.getJSONObject("data").getString("access_token");
                                JSONObject jsonUser = response.getJSONObject("data").getJSONObject("user");
                                JSONObject jsonAccount = response.getJSONObject("data").getJSONObject("account");
                                // The typed password and login name are added to the stored user
                                // JSON and also saved under "loginName" and "password", which
                                // initView reads to prefill the form next time.
                                jsonUser.put("password", login_pwd.getText().toString());
                                jsonUser.put("loginName", login_user.getText().toString());
                                SPUtils.getInstance().put("loginName", login_user.getText().toString());
                                SPUtils.getInstance().put("password", login_pwd.getText().toString());
                                SPUtils.getInstance().put(Constant.access_token, accessToken);
                                SPUtils.getInstance().put(Constant.loginUser, jsonUser.toJSONString());
                                SPUtils.getInstance().put(Constant.userAccount, jsonAccount.toJSONString());

                                setIsFirstLogin();
                                // A 401 launch just reports RESULT_OK and closes; a normal launch
                                // opens MainActivity first and then reports RESULT_OK and closes
                                // as well.
                                if (errorCode == 401)
                                {
                                    setResult(RESULT_OK, new Intent());
                                    finish();
                                }
                                else
                                {
                                    startActivity(MainActivity.class);
                                    setResult(RESULT_OK, new Intent());
                                    finish();
                                }
                            }
                            else
                            {
                                ToastUtils.showShort(response.getString("msg"));
                            }
                        }
                        catch (Exception e)
                        {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from password recovery (10086) changes the form, setting the
        // user name to the "phone" extra; other results are ignored.
        if (requestCode == 10086 && resultCode == RESULT_OK)
        {
            login_user.setText(data.getStringExtra("phone"));
        }
    }

    /**
     * Inner class, so it can call the activity's progress, toast and getWeChatUserInfo methods
     * directly; it is registered only while the activity lives.
     */
    public class LoginCallBackReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent == null)
            {
                return;
            }
            // Acts only when the "type" extra is "weChatLogin"; other broadcasts are ignored. The
            // progress shown here is cancelled in the failure branches below or later by
            // getWeChatUserInfo.
            if ("weChatLogin".equals(intent.getStringExtra("type")))
            {
                showProgress("正在获取微信信息..");
                String code = intent.getStringExtra("code");
                // Standard WeChat OAuth endpoint that exchanges the received authorization code
                // for an access token and openid.
                String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code";
                HttpRequest httpRequest = new HttpRequest(LoginActivity.this, url, null, false);
                httpRequest.setOnRequestResultListener(new HttpRequest.OnRequestResultListener()
                {
                    @Override
                    public void OnRequestResult(boolean state, org.json.JSONObject response)
                    {
                        // On success both "access_token" and "openid" must be present, because
                        // org.json getString throws if either is missing; that lands in the catch,
                        // which cancels progress and shows a retry toast.
                        if (state)
                        {
                            try
                            {
                                Log.i("乐享微信登录:", "access token received");
                                String access_token = response.getString("access_token");
                                String openid = response.getString("openid");
                                getWeChatUserInfo(access_token, openid);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                cancelProgress();
                                ToastUtils.showShort("获取微信信息失败，请重试!");
                            }
                        }
                        else
                        {
                            cancelProgress();
                            ToastUtils.showShort("请求服务器失败，请检查网络设置!");
                        }
                    }
                });
                httpRequest.doGet();

            }
        }
    }

    /**
     * Fetches the WeChat profile with the token and openid, copies the profile fields into wxJson
     * for a possible binding step, and sends only openid and unionid to the server through
     * HomeModel.loginWeixin.
     */
    private void getWeChatUserInfo(String token, String openId)
    {

        String urlUserInfo = "https://api.weixin.qq.com/sns/userinfo?access_token=" + token + "&openid=" + openId;
        HttpRequest httpRequest = new HttpRequest(this, urlUserInfo, null, false);
        httpRequest.setOnRequestResultListener(new HttpRequest.OnRequestResultListener()
        {
            @Override
            public void OnRequestResult(boolean state, org.json.JSONObject response)
            {
                // Progress is cancelled as soon as the profile request answers, before the server
                // login starts, and the Rx callbacks below cancel it again.
                cancelProgress();
                if (state)
                {
                    try
                    {
                        Map<String, String> wxMap = new HashMap<>();
                        wxMap.put("openid", response.getString("openid"));
                        wxMap.put("unionid", response.getString("unionid"));
                        wxMap.put("headimgurl", response.getString("headimgurl"));
                        wxMap.put("nickname", response.getString("nickname"));
                        // "sex" is read as an int and turned into a string by concatenation, so 1
                        // is stored as "1".
                        wxMap.put("sex", response.getInt("sex") + "");
                        wxMap.put("country", response.getString("country"));
                        wxMap.put("province", response.getString("province"));
                        wxMap.put("city", response.getString("city"));
                        // Converting the Map gives a fastjson JSONObject, hence the cast. It is
                        // final so the 403 dialog listener can read it later.
                        final JSONObject wxJson = (JSONObject) JSONObject.toJSON(wxMap);

                        JSONObject loginJson = new JSONObject();
                        loginJson.put("openid", response.getString("openid"));
                        loginJson.put("unionid", response.getString("unionid"));

                        HomeModel.getInstance().loginWeixin(ApiUtils.getRequestBody(loginJson))
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<JSONObject>()
                                {
                                    @Override
                                    public void onCompleted()
                                    {
                                        cancelProgress();
                                    }

                                    @Override
                                    public void onError(Throwable e)
                                    {
                                        cancelProgress();
                                        LogUtils.e(e.getMessage());
                                    }

                                    @Override
                                    public void onNext(JSONObject response)
                                    {
                                        try
                                        {
                                            int code = response.getInteger("code");
                                            // Code 0 signs in, 403 asks the user to bind the
                                            // WeChat account, and any other code shows the
                                            // server's "msg".
                                            if (code == 0)
                                            {
                                                String accessToken = response.getJSONObject("data").getString("access_token");
                                                JSONObject jsonUser = response.getJSONObject("data").getJSONObject("user");
                                                JSONObject jsonAccount = response.getJSONObject("data").getJSONObject("account");
                                                // Unlike password login, this path does not write
                                                // the "loginName" and "password" keys; it only
                                                // copies the current field text into the stored user
                                                // JSON.
                                                jsonUser.put("password", login_pwd.getText().toString());
                                                jsonUser.put("loginName", login_user.getText().toString());
                                                SPUtils.getInstance().put(Constant.access_token, accessToken);
                                                SPUtils.getInstance().put(Constant.loginUser, jsonUser.toJSONString());
                                                SPUtils.getInstance().put(Constant.userAccount, jsonAccount.toJSONString());
                                                setIsFirstLogin();
                                                if (errorCode == 401)
                                                {
                                                    setResult(RESULT_OK, new Intent());
                                                    finish();
                                                }
                                                else
                                                {
                                                    startActivity(MainActivity.class);
                                                    setResult(RESULT_OK, new Intent());
                                                    finish();
                                                }
                                            }
                                            else if (code == 403)
                                            {
                                                String msg = response.getString("msg");
                                                showAlert(msg, new DialogInterface.OnClickListener()
                                                {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which)
                                                    {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("wxJson", wxJson.toJSONString());
                                                        startActivity(WeixinBindingActivity.class, bundle);
                                                    }
                                                });
                                            }
                                            else
                                            {
                                                ToastUtils.showShort(response.getString("msg"));
                                            }
                                        }
                                        catch (Exception e)
                                        {
                                            LogUtils.e(e.getMessage());
                                        }
                                    }
                                });
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        LogUtils.e(e.getMessage());
                        ToastUtils.showShort("获取微信信息失败，请重试!");
                    }
                }
                else
                {
                    // Reached when the profile request itself fails; progress was already
                    // cancelled at the top of this callback.
                    ToastUtils.showShort("请求服务器失败，请检查网络设置!");
                }
            }
        });
        httpRequest.doGet();
    }

    /**
     * Writes "is_logined" = true only when the flag read in initView was false; the field itself
     * is not updated, so it keeps the value from launch time.
     */
    private void setIsFirstLogin(){
        if(!isLogined){
            SPUtils.getInstance().put("is_logined", true);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView; the null check skips the call when
        // initView never created the receiver.
        if (loginCallBackReceiver != null)
        {
            unregisterReceiver(loginCallBackReceiver);
        }
    }
}
