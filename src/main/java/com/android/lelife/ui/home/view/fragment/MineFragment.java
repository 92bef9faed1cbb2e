/*
 * Shows the user's profile screen: name, avatar, balance, points, income, real-name status and
 * menu rows that open other screens. loadUserInfo fetches the profile over Rx, caches the user,
 * account and auth flag in SPUtils, and passes the parsed objects to initForm, which fills the
 * views. The fetch runs on each onResume, on pull-to-refresh, and when a screen started with
 * request code 10086 returns. The eye icon masks balance and points. It keeps the real text in
 * fields and the mask state in SPUtils, so initForm can reapply the mask after each reload.
 */
package com.android.lelife.ui.home.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.bean.AppVersion;
import com.android.lelife.bean.UserAccount;
import com.android.lelife.bean.UserInfo;
import com.android.lelife.ui.common.model.bean.PosterInviteBean;
import com.android.lelife.ui.common.view.activity.PosterActivity;
import com.android.lelife.ui.edu.view.activity.EduOrderListActivity;
import com.android.lelife.ui.home.model.HomeModel;
import com.android.lelife.ui.home.view.activity.LoginActivity;
import com.android.lelife.ui.home.view.activity.RegisterActivity;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.ui.mine.view.activity.AboutUsActivity;
import com.android.lelife.ui.mine.view.activity.AddressListActivity;
import com.android.lelife.ui.mine.view.activity.FeedBackActivity;
import com.android.lelife.ui.mine.view.activity.HelpCenterActivity;
import com.android.lelife.ui.mine.view.activity.IncomeListActivity;
import com.android.lelife.ui.mine.view.activity.MyPurseActivity;
import com.android.lelife.ui.mine.view.activity.SystemSettingActivity;
import com.android.lelife.ui.mine.view.activity.UserInfoActivity;
import com.android.lelife.ui.university.view.activity.UnWebViewActivity;
import com.android.lelife.ui.mine.view.activity.sale.CenterActivity;
import com.android.lelife.ui.shop.view.activity.ShopOrderActivity;
import com.android.lelife.ui.university.view.activity.AuthenticationActivity;
import com.android.lelife.ui.university.view.activity.RecordListActivity;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.PermissionApplyUtil;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.FontIconView;
import com.android.lelife.widget.dialog.ShareDialog;
import com.android.lelife.widget.dialog.UpdateDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineFragment extends BaseFragment {
    @BindView(R.id.view_titleBar)
    View view_titleBar;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.linearLayout_userInfo)
    LinearLayout linearLayout_userInfo;

    @BindView(R.id.imageView_mine)
    ImageView imageView_mine;
    @BindView(R.id.textView_nickName)
    TextView textView_nickName;
    @BindView(R.id.textView_handlerName)
    TextView textView_handlerName;
    @BindView(R.id.linearLayout_login)
    LinearLayout linearLayout_login;
    @BindView(R.id.textView_login)
    TextView textView_login;
    @BindView(R.id.textView_register)
    TextView textView_register;
    @BindView(R.id.linearLayout_accountInfo)
    LinearLayout linearLayout_accountInfo;
    @BindView(R.id.textView_balance)
    TextView textView_balance;
    @BindView(R.id.textView_points)
    TextView textView_points;
    @BindView(R.id.fontIconView_eye)
    FontIconView fontIconView_eye;
    @BindView(R.id.linearLayout_income)
    LinearLayout linearLayout_income;
    @BindView(R.id.textView_income)
    TextView textView_income;

    @BindView(R.id.linearLayout_points)
    LinearLayout linearLayout_points;
    @BindView(R.id.linearLayout_authStatus)
    LinearLayout linearLayout_authStatus;
    @BindView(R.id.textView_authStatus)
    TextView textView_authStatus;
    @BindView(R.id.fontIconView_auth)
    FontIconView fontIconView_auth;
    @BindView(R.id.linearLayout_chain)
    LinearLayout linearLayout_chain;
    @BindView(R.id.textView_chainTitle)
    TextView textView_chainTitle;
    @BindView(R.id.linearLayout_blank)
    LinearLayout linearLayout_blank;

    /**
     * Last user parsed by loadUserInfo; the invite handler reads getUserInfo() instead, through a
     * local of the same name.
     */
    private UserInfo userInfo;

    /**
     * SPUtils key under which the mask state of balance and points persists, so it survives
     * reloads of this screen.
     */
    private final String KEY = "points_visiable";
    /**
     * Unmasked points and balance text, captured just before "****" is written so it can be
     * restored when the eye icon is tapped again.
     */
    private String points = "";
    private String wallet = "";
    /**
     * Mask state: 0 shows balance and points, 1 shows "****"; stored under KEY on every toggle and
     * read back in initForm.
     */
    private int POINTS_VISIABLE = 0;
    /**
     * Kept as a field so onRequestPermissionsResult can forward the system's answer to the
     * instance created by the last check-update tap; null until that first tap.
     */
    private PermissionApplyUtil permissionApplyUtil;

    @Override
    public void initView() {
        // Passes the status bar height and the title color to setImmersiveStatusBar for the title
        // bar view.
        int statusH = AppUtil.getStatusBarHeight(getActivity());
        setImmersiveStatusBar(view_titleBar, ContextCompat.getColor(getActivity(), R.color.colorMainTitleRed), statusH);
    }

    @Override
    public void initListener() {
        // Pull-to-refresh reloads the profile; loadUserInfo itself turns the spinner on and its
        // subscriber turns it off.
        this.swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadUserInfo();
            }
        });

        this.fontIconView_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding reads the current texts first, so the values restored later are whatever
                // the last reload wrote; for example, a balance text of 12.50 is saved to wallet,
                // then replaced by "****".
                if (POINTS_VISIABLE == 0) {
                    points = textView_points.getText().toString();
                    wallet = textView_balance.getText().toString();
                    textView_balance.setText("****");
                    textView_points.setText("****");
                    POINTS_VISIABLE = 1;
                    fontIconView_eye.setText(R.string.icon_eyeclose);
                } else {
                    textView_balance.setText(wallet);
                    textView_points.setText(points);
                    POINTS_VISIABLE = 0;
                    fontIconView_eye.setText(R.string.icon_eyeopen);
                }
                // Persisting the state lets initForm re-mask the fresh values after the next
                // reload instead of showing them.
                SPUtils.getInstance().put(KEY, POINTS_VISIABLE);
            }
        });

        // The income row and the chain row both open CenterActivity.
        this.linearLayout_income.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CenterActivity.class);
            }
        });

        this.linearLayout_points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("objkey", 0);
                startActivity(IncomeListActivity.class, bundle);
            }
        });

        this.linearLayout_userInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(UserInfoActivity.class);
            }
        });

        this.textView_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10086 marks the login, settings and authentication launches;
                // onActivityResult reloads the profile for it whatever the resultCode.
                startActivityForResult(LoginActivity.class, 10086);
            }
        });

        this.textView_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(RegisterActivity.class);
            }
        });

        // These menu rows are looked up through the activity's view tree rather than through the
        // fragment's bindings, so they must be attached when initListener runs; a missing id makes
        // findViewById return null and this call throw.
        getActivity().findViewById(R.id.linearLayout_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When getUserInfo() returns null, an alert is shown and its dismissal leads to
                // toLogin; the poster is built only for a known user.
                UserInfo userInfo = getUserInfo();
                if (userInfo == null) {
                    showAlert("登录信息已过期,请重新登陆", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            toLogin();
                        }
                    });
                } else {
                    // The poster gets the avatar and username, with an empty third argument.
                    PosterInviteBean posterBean = new PosterInviteBean(userInfo.getAvatar(), userInfo.getUsername(), "");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("poster", posterBean);
                    startActivity(PosterActivity.class, bundle);
                }
            }
        });

        getActivity().findViewById(R.id.linearLayout_orderUn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(RecordListActivity.class);
            }
        });

        getActivity().findViewById(R.id.linearLayout_orderMall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ShopOrderActivity.class);
            }
        });

        getActivity().findViewById(R.id.linearLayout_orderEdu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(EduOrderListActivity.class);
            }
        });


        getActivity().findViewById(R.id.linearLayout_systemSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(SystemSettingActivity.class, 10086);
            }
        });

        getActivity().findViewById(R.id.lv_menu_aboutus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AboutUsActivity.class);
            }
        });

        getActivity().findViewById(R.id.linearLayout_helpCenter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(HelpCenterActivity.class);
            }
        });

        getActivity().findViewById(R.id.lv_menu_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AddressListActivity.class);
            }
        });

        getActivity().findViewById(R.id.linearLayout_myPurse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MyPurseActivity.class);
            }
        });

        getActivity().findViewById(R.id.linearLayout_feedBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(FeedBackActivity.class);
            }
        });

        getActivity().findViewById(R.id.linearLayout_business).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The join page address is built from Constant.url_root, so it follows whatever
                // root that constant holds.
                bundle.putString("url", Constant.url_root + "api/app/join.html");
                bundle.putString("title", "招商合作");
                startActivity(UnWebViewActivity.class, bundle);
            }
        });

        getActivity().findViewById(R.id.linearLayout_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares a fixed mobile page URL and passes the app name from resources for both
                // of the last two arguments.
                ShareDialog shareDialog = new ShareDialog(getActivity()
                        , "http://www.app.example/index_mobile.html"
                        , getResources().getString(R.string.app_main_name)
                        , getResources().getString(R.string.app_main_name));
                shareDialog.show();
            }
        });

        getActivity().findViewById(R.id.lv_menu_contactus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Creates a WeChat SDK handle for the app id and sends a request that launches a
                // mini program at the path set below.
                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                req.path = "/pages/mine/contact";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        });

        getActivity().findViewById(R.id.lv_menu_checkupdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new PermissionApplyUtil is built on each tap with one storage-write
                // permission; it replaces the field, so forwarded results reach this instance.
                List<PermissionApplyUtil.PermissionData> permissionList = new ArrayList<PermissionApplyUtil.PermissionData>();
                permissionList.add(new PermissionApplyUtil.PermissionData("android.permission.WRITE_EXTERNAL_STORAGE", "读写存储", ""));
                permissionApplyUtil = new PermissionApplyUtil(getActivity(), permissionList);
                permissionApplyUtil.setOnPermissionRequestResultListener(new PermissionApplyUtil.OnPermissionRequestResultListener() {
                    @Override
                    public void permissionRequestResult(boolean isAllGranted) {
                        // When the permission is refused, nothing further happens: no progress
                        // dialog is shown and no version request is sent.
                        if (isAllGranted) {
                            showProgress("正在检测版本信息，请稍后...");
                            // Sends the app id, a fixed 0 and the installed version code; the last
                            // observeOn moves the callbacks to the main thread so dialogs and
                            // toasts can touch views.
                            HomeModel.getInstance()
                                    .checkVersion(Constant.appId, 0, AppUtil.getVersionCode(getActivity()))
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<JSONObject>() {
                                        @Override
                                        public void onCompleted() {
                                            // The progress dialog closes in both terminal
                                            // callbacks, completion and error.
                                            cancelProgress();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            cancelProgress();
                                            LogUtils.e(e.getMessage());
                                        }

                                        @Override
                                        public void onNext(JSONObject jsonObject) {
                                            try {
                                                // getInteger returns a boxed value; a missing code
                                                // unboxes to a NullPointerException, which the catch
                                                // below only logs.
                                                int code = jsonObject.getInteger("code");
                                                if (code == 0) {
                                                    AppVersion appVersion = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("data"), AppVersion.class);
                                                    if (appVersion != null) {
                                                        // Compares the local value from getVersionNameCode
                                                        // with the server's version code; for example, local
                                                        // 5 and server 6 opens the update dialog, while 6
                                                        // and 6 shows the up-to-date toast.
                                                        if (AppUtil.getVersionNameCode(getActivity()) < appVersion.getVersionCode()) {
                                                            UpdateDialog updateDialog = new UpdateDialog(getActivity(), appVersion.getName(), appVersion.getLinkUrl(), appVersion.getDescription());
                                                            updateDialog.setCanceledOnTouchOutside(false);
                                                            updateDialog.show();
                                                        } else {
                                                            ToastUtils.showShort("已经是最新版本的app，无需更新");
                                                        }
                                                    } else {
                                                        // A success code with no data is treated the same as
                                                        // an up-to-date version.
                                                        ToastUtils.showShort("已经是最新版本的app，无需更新");
                                                    }
                                                } else {
                                                    // Any non-zero code shows the server's msg text as a
                                                    // toast.
                                                    ToastUtils.showShort(jsonObject.getString("msg"));
                                                }
                                            } catch (Exception e) {
                                                LogUtils.e(e.getMessage());
                                            }
                                        }
                                    });
                        }
                    }
                });
                permissionApplyUtil.apply();
            }
        });

        this.linearLayout_authStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also uses 10086, so the real-name status is refetched after returning from
                // authentication.
                startActivityForResult(AuthenticationActivity.class, 10086);
            }
        });

        this.linearLayout_chain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CenterActivity.class);
            }
        });
    }

    @Override
    public void initData() {
        // Runs on the first load and again from onResume, so the profile is refetched every time
        // the fragment resumes.
        loadUserInfo();
    }

    private void initForm(UserInfo userInfo, UserAccount userAccount, boolean isAuthed) {
        // A null user swaps the profile header for the login and register row; the account section
        // below is still filled on its own.
        if (userInfo != null) {
            this.linearLayout_userInfo.setVisibility(View.VISIBLE);
            this.linearLayout_login.setVisibility(View.GONE);
            // The nickname falls back from username to mobile to an empty string.
            if (!StringUtils.isEmpty(userInfo.getUsername())) {
                this.textView_nickName.setText(userInfo.getUsername());
            } else {
                if (!StringUtils.isEmpty(userInfo.getMobile())) {
                    this.textView_nickName.setText(userInfo.getMobile());
                } else {
                    this.textView_nickName.setText("");
                }
            }

            // The secondary line is written only when a mobile exists; otherwise it keeps its
            // earlier text.
            if (!StringUtils.isEmpty(userInfo.getMobile())) {
                this.textView_handlerName.setText(userInfo.getMobile());
            }

            // Loads the avatar through Picasso, passing a placeholder drawable resource.
            ImageUtils.loadImgByPicassoPerson(getActivity(), userInfo.getAvatar(), R.mipmap.view_icon_data_emtry, imageView_mine);
        } else {
            this.linearLayout_userInfo.setVisibility(View.GONE);
            this.linearLayout_login.setVisibility(View.VISIBLE);
        }

        if (userAccount != null) {
            // Writes the real values first, because the masking branch below reads them back from
            // the views.
            this.textView_points.setText(userAccount.getPoints() + "");
            this.textView_balance.setText(NumberUtil.getPrice(userAccount.getBalance()));

            // The income row appears only for an amount above zero; for example, 0 hides it and
            // 150 shows it formatted by NumberUtil.getPrice.
            if (NumberUtil.compare(userAccount.getAmount(), 0L) > 0) {
                this.linearLayout_income.setVisibility(View.VISIBLE);
                this.textView_income.setText(NumberUtil.getPrice(userAccount.getAmount()));
            } else {
                this.linearLayout_income.setVisibility(View.GONE);
            }

            // Reapplies the saved mask on every reload: when masked, the fresh texts are captured
            // into points and wallet and then hidden, so unmasking later shows current numbers.
            POINTS_VISIABLE = SPUtils.getInstance().getInt(KEY, 0);
            if (POINTS_VISIABLE == 0) {
                this.fontIconView_eye.setText(R.string.icon_eyeopen);
            } else {
                points = this.textView_points.getText().toString();
                wallet = this.textView_balance.getText().toString();
                this.textView_balance.setText("****");
                this.textView_points.setText("****");
                this.fontIconView_eye.setText(R.string.icon_eyeclose);
            }


        } else {
            // Without an account, points show 0 and balance 0元, and the saved mask is not
            // reapplied even when it is on.
            this.textView_points.setText("0");
            this.textView_balance.setText("0元");
        }

        // The auth icon is made visible on each fill, and its glyph and label follow the auth flag
        // from the server.
        this.fontIconView_auth.setVisibility(View.VISIBLE);
        if (isAuthed) {
            this.fontIconView_auth.setText(R.string.icon_authed);
            this.textView_authStatus.setText("已实名");
        } else {
            this.fontIconView_auth.setText(R.string.icon_unauth);
            this.textView_authStatus.setText("未实名");
        }
    }

    /**
     * 加载用户信息,通过这个接口可以刷新我的界面的信息
     */
    private void loadUserInfo() {
        // Shows the refresh spinner even for the initial load; the subscriber's terminal callbacks
        // turn it off.
        swipeLayout.setRefreshing(true);
        // Sends the stored authorization value; the last observeOn puts onNext, onError and
        // onCompleted on the main thread, where the views are updated.
        MineModel.getInstance().userInfo(ApiUtils.getAuthorization())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeLayout.setRefreshing(false);
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInteger("code");
                            String msg = jsonObject.getString("msg");

                            if (code == 0) {
                                // data.user and data.account are read as raw JSON strings so they
                                // can be cached as they are in SPUtils before being parsed.
                                String userJson = jsonObject.getJSONObject("data").getString("user");
                                String userAccountJson = jsonObject.getJSONObject("data").getString("account");
                                // getBoolean gives a boxed value; a missing auth field unboxes to
                                // an exception caught below, and the form is left unchanged.
                                boolean isAuthed = jsonObject.getJSONObject("data").getBoolean("auth");

                                // The chain row swaps with a blank spacer: only an explicit true
                                // shows the row, while a null or false flag shows the spacer. An
                                // absent chain object leaves both as they were.
                                JSONObject chain = jsonObject.getJSONObject("data").getJSONObject("chain");
                                if (chain != null) {
                                    String title = chain.getString("title");
                                    Boolean show = chain.getBoolean("show");
                                    if (Boolean.TRUE.equals(show)) {
                                        linearLayout_chain.setVisibility(View.VISIBLE);
                                        linearLayout_blank.setVisibility(View.GONE);
                                    } else {
                                        linearLayout_chain.setVisibility(View.GONE);
                                        linearLayout_blank.setVisibility(View.VISIBLE);
                                    }
                                }
                                // The cache writes happen in this order before the income lookup;
                                // if a later step throws, the auth flag and account JSON are
                                // already stored while loginUser still holds the previous user.
                                SPUtils.getInstance().put("auth", isAuthed);

                                SPUtils.getInstance().put(Constant.userAccount, userAccountJson);
                                UserAccount userAccount = JSONObject.parseObject(userAccountJson, UserAccount.class);

                                if (userAccount != null) {
                                    // The income amount comes from data.income and is merged into
                                    // the account object; a missing income object throws, which
                                    // skips initForm.
                                    long amount = jsonObject.getJSONObject("data").getJSONObject("income").getLong("amount");
                                    userAccount.setAmount(amount);
                                }

                                SPUtils.getInstance().put(Constant.loginUser, userJson);
                                userInfo = JSONObject.parseObject(userJson, UserInfo.class);
                                initForm(userInfo, userAccount, isAuthed);
                            }

                            // Runs after the code 0 branch: 401 shows the login row and hides the
                            // account section, while any other code, including 0, shows it. An
                            // exception above skips this block.
                            if (code == 401) {
                                linearLayout_userInfo.setVisibility(View.GONE);
                                linearLayout_login.setVisibility(View.VISIBLE);
                                linearLayout_accountInfo.setVisibility(View.GONE);
                            } else {
                                linearLayout_accountInfo.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onResume() {
        super.onResume();
        // initData refetches on each resume, including returns from screens that also trigger
        // onActivityResult, so such a return can start two loads.
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 10086 is handled, and resultCode and data are ignored, so a cancelled login still
        // reloads the profile.
        switch (requestCode) {
            case 10086:
                loadUserInfo();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Null until check-update has been tapped once; after that, results go to the most recent
        // PermissionApplyUtil.
        if (permissionApplyUtil != null)
            permissionApplyUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
