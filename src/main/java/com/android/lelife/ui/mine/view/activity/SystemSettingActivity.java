/*
 * Runs the system-settings screen: logout, cache clearing, links to account pages, sharing, a
 * WeChat mini-program launch and a switch that binds or unbinds the user's WeChat account.
 * initView, initListener and initData are BaseActivity hooks overridden here, and
 * WeixinBindPresenter's results reach the screen through the WeixinBindContract.View methods at
 * the end. Binding is a round trip: the switch sends a WeChat authorization request, and
 * LoginCallBackReceiver waits for a broadcast carrying an authorization code. It trades that code
 * for an access token and openid and hands both to the presenter. The receiver is registered in
 * initView and unregistered in onDestroy.
 */
package com.android.lelife.ui.mine.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.SecApplication;
import com.android.lelife.ui.home.view.activity.LoginActivity;
import com.android.lelife.ui.mine.contract.WeixinBindContract;
import com.android.lelife.ui.mine.presenter.WeixinBindPresenter;
import com.android.lelife.ui.yoosure.model.bean.StCountSp;
import com.android.lelife.utils.FileCacheUtils;
import com.android.lelife.utils.HttpRequest;
import com.android.lelife.utils.SDCardUtils;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.SwitchButton;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.android.lelife.widget.dialog.ShareDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.json.JSONObject;

public class SystemSettingActivity extends BaseActivity implements WeixinBindContract.View {

    LinearLayout linearLayout_loginout, linearLayout_accountSecurity, linearLayout_bindingWeixin, linearLayout_share, linearLayout_wxSr;
    ImageView imageView_back;
    TextView textView_title;
    TextView textView_cache;
    LinearLayout linearLayout_userInfo;

    SwitchButton switchButton_receiveNotice;

    boolean isInistall = true;

    /**
     * Built during field initialization with this activity as its view, so it exists before any of
     * the base class's hooks run.
     */
    WeixinBindPresenter presenter = new WeixinBindPresenter(this);

    /**
     * Stays null until initView runs, which is why onDestroy checks it before unregistering.
     */
    private LoginCallBackReceiver loginCallBackReceiver;


    @Override
    public void initView() {
        this.textView_title.setText("系统设置");
        // Starts off until checkWeixin, called from initData, can report the real binding state
        // through setOpenState.
        switchButton_receiveNotice.setState(false);
        loginCallBackReceiver = new LoginCallBackReceiver();
        // The permission argument limits delivery to senders holding LoginActivity's WeChat
        // callback permission; the action is the static ThirdPartyLoginAction field declared
        // further down.
        registerReceiver(loginCallBackReceiver, new IntentFilter(ThirdPartyLoginAction), LoginActivity.WeChatCallbackPermission, null);
        // Logout is offered only when a user is stored; otherwise the row is hidden.
        if (getUserInfo() == null) {
            linearLayout_loginout.setVisibility(View.GONE);
        } else {
            linearLayout_loginout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {

        this.linearLayout_userInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(UserInfoActivity.class);
            }
        });

        this.linearLayout_loginout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the login name, password, school info and popup values before wiping all
                // preferences, then writes them back so only these survive. The two flags written
                // afterwards are forced to true whatever they held before.
                String loginName = SPUtils.getInstance().getString("loginName");
                String password = SPUtils.getInstance().getString("password");
                String schoolInfo = SPUtils.getInstance().getString("schoolInfo");
                String popup = SPUtils.getInstance().getString("popup");
                SPUtils.getInstance().clear();
                SPUtils.getInstance().put("loginName", loginName);
                SPUtils.getInstance().put("password", password);
                SPUtils.getInstance().put("schoolInfo", schoolInfo);
                SPUtils.getInstance().put("popup", popup);
                SPUtils.getInstance().put("is_logined", true);
                SPUtils.getInstance().put("agree_protocol", true);
                // Opens login, reports RESULT_OK to the caller and finishes; the push
                // unregistration below still runs because finish only schedules the teardown.
                startActivity(LoginActivity.class);
                setResult(Activity.RESULT_OK, new Intent());
                finish();
                // 解绑小米
                MiPushClient.unregisterPush(getApplicationContext());
            }
        });
        this.imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 修改密码
        findViewById(R.id.linearLayout_editPassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Password and phone changes both need a signed-in user, so an anonymous tap goes
                // to login instead.
                if (getUserInfo() == null) {
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivity(EditPasswordActivity.class);
            }
        });

        // 清楚缓存
        findViewById(R.id.linearLayout_clearCache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(SystemSettingActivity.this, "是否清空缓存？");
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // onDismiss fires for every kind of dismissal, so isConfirmed alone
                        // decides whether anything is cleared.
                        if (centerConfirmDialog.isConfirmed()) {
                            showProgress("拼命加载中...");
                            // Runs on the main thread after a fixed 2000 ms delay while the
                            // progress dialog shows. It clears the StCountSp store, hides the
                            // progress and deletes the file caches. It then calls initData so the
                            // size label and the WeChat state are read again.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    StCountSp.clearSp();
                                    cancelProgress();
                                    FileCacheUtils.clearAllCache(SystemSettingActivity.this);
                                    initData();
                                }
                            }, 2000);

                        }
                    }
                });
                centerConfirmDialog.show();
            }
        });

        // 修改电话号码
        findViewById(R.id.linearLayout_editPhone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getUserInfo() == null) {
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivity(ModifyMoblieActivity.class);
            }
        });

        // 邀请好友
        this.linearLayout_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a fixed page address and uses the app name for both of the dialog's text
                // arguments.
                new ShareDialog(SystemSettingActivity.this, "http://www.share-site.example/index_mobile.html", getString(R.string.app_name), getString(R.string.app_name)).show();
            }
        });


        this.findViewById(R.id.linearLayout_remind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(RemindSettingActivity.class);
            }
        });

        this.findViewById(R.id.linearLayout_accountSecurity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AccountSecurityActivity.class);
            }
        });
        // 微信开关按钮
        this.switchButton_receiveNotice.setSlideListener(new SwitchButton.SlideListener() {
            @Override
            public void open() {

                // Runs when the switch is slid on; binding proceeds only after confirmation and
                // only if the WeChat app is installed.
                final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(SystemSettingActivity.this, "您是否确定要绑定微信?");
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (centerConfirmDialog.isConfirmed()) {
                            IWXAPI iwxapi = SecApplication.getInstance().getWeChatApi();
                            // Without WeChat installed the request cannot be handled, so a toast
                            // is shown and nothing is sent.
                            if (!iwxapi.isWXAppInstalled()) {
                                ToastUtils.showShort("请先安装微信，再进行微信登录!");
                                return;
                            }
                            final SendAuth.Req req = new SendAuth.Req();
                            // Requests the snsapi_userinfo scope with state WeChatLogin; the
                            // receiver below acts on a broadcast of type weChatLogin carrying a
                            // code extra.
                            req.scope = "snsapi_userinfo";
                            req.state = "WeChatLogin";
                            iwxapi.sendReq(req);
                        }
                    }
                });
                centerConfirmDialog.show();
            }

            @Override
            public void close() {
                final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(SystemSettingActivity.this, "解除微信绑定后就不能再使用微信登录，是否确定解除?");
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (centerConfirmDialog.isConfirmed()) {
                            // Only a confirmed dialog asks the presenter to unbind; any other
                            // dismissal sends nothing.
                            presenter.unBindWeixin();
                        }
                    }
                });
                centerConfirmDialog.show();
            }
        });

        // 拉起微信小程序
        this.linearLayout_wxSr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Creates a new IWXAPI on every tap with the app id given here, rather than
                // reusing the SecApplication instance the binding flow uses.
                IWXAPI api = WXAPIFactory.createWXAPI(SystemSettingActivity.this, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                // The release type opens the published build of the mini program named by its
                // original id in userName.
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        });

        this.findViewById(R.id.linearLayout_promission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PermissionActivity.class);
            }
        });

    }

    @Override
    public void initData() {
        // Failures while measuring the cache are caught and only printed, so checkWeixin below
        // still runs after an exception.
        try {
            // 设置缓存
            if (SDCardUtils.isSDCardEnable()) {
                // On API 21 and later a null cache or code-cache directory ends initData early,
                // which also skips checkWeixin and leaves the switch in its current state.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (this.getCacheDir() == null || this.getCodeCacheDir() == null)) {
                    return;
                }
                // The size text updates only when external storage is available; otherwise the
                // label keeps its previous text.
                String cache = FileCacheUtils.getTotalCacheSize(SystemSettingActivity.this);
                this.textView_cache.setText(cache);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenter.checkWeixin();
    }

    /**
     * Only intents whose type extra is weChatLogin are acted on; any other broadcast on this
     * action, or a null intent, is ignored.
     */
    public class LoginCallBackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if ("weChatLogin".equals(intent.getStringExtra("type"))) {
                showProgress("正在获取微信信息..");
                // Builds the WeChat OAuth access_token request from the received code; a missing
                // code extra is concatenated as the text null.
                String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + intent.getStringExtra("code") + "&grant_type=authorization_code";
                HttpRequest request = new HttpRequest(SystemSettingActivity.this, url, null, false);
                request.setOnRequestResultListener(new HttpRequest.OnRequestResultListener() {
                    @Override
                    public void OnRequestResult(boolean result, JSONObject json) {
                        // This callback cancels the progress only on failure: either the request
                        // failed, or the reply lacks access_token or openid and getString throws.
                        // On success the dialog stays up while bindWeixin runs.
                        if (result) {
                            try {
                                Log.i("乐享微信登录:", "access token received");
                                String access_token = json.getString("access_token");
                                String openid = json.getString("openid");
                                presenter.bindWeixin(SystemSettingActivity.this, access_token, openid);
                            } catch (Exception e) {
                                e.printStackTrace();
                                cancelProgress();
                                ToastUtils.showShort("获取微信信息失败，请重试!");
                            }
                        } else {
                            cancelProgress();
                            ToastUtils.showShort("请求服务器失败，请检查网络设置!");
                        }
                    }
                });
                request.doGet();
            }
        }
    }

    /**
     * The action the receiver is registered for in initView; because it is not final, whatever
     * value it holds at that moment is the one used.
     */
    public static String ThirdPartyLoginAction = "ThirdPartyLoginAction";


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips unregistering when initView never ran, since unregistering a receiver that was
        // never registered throws.
        if (loginCallBackReceiver != null) {
            unregisterReceiver(loginCallBackReceiver);
        }
    }


    @Override
    public int getContentView() {
        return R.layout.activity_system_setting;
    }

    @Override
    public void setOpenState(boolean open, String message) {
        // With no message the switch moves at once. With a message, the alert is shown first and
        // the switch takes the new state only on dismissal. For example, open=false with a message
        // leaves the switch on until the user closes the alert.
        if (StringUtils.isEmpty(message)) {
            this.switchButton_receiveNotice.setState(open);
        } else {
            showAlert(message, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    switchButton_receiveNotice.setState(open);
                }
            });
        }
    }

    @Override
    public void showLoading(String message) {
        showProgress(message);
    }

    @Override
    public void cancelLoading() {
        cancelProgress();
    }

    @Override
    public void toLogin(String message) {
        // Shows the message and calls the no-argument toLogin only after the alert is dismissed.
        showAlert(message, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                toLogin();
            }
        });
    }
}
