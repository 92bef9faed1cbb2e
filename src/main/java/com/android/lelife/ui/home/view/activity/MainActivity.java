/*
 * Hosts a bottom tab bar whose four radio buttons swap four fragments in one content container. It
 * hides the visible fragment and adds or shows the chosen one, and keeps track of which one is
 * visible in currentFragment. initView sends this device's push registration to the server unless
 * the stored reminder config turns notices off. It then creates all four fragments, puts the home
 * one in the container, and registers a broadcast receiver that onDestroy unregisters. A back
 * press only exits when it comes within two seconds of the previous one. Other callers can set the
 * unread badge, refresh the club tab, or reload the message and club tabs.
 */
package com.android.lelife.ui.home.view.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.bean.AppVersion;
import com.android.lelife.bean.RemindConfig;
import com.android.lelife.ui.home.model.HomeModel;
import com.android.lelife.ui.home.view.fragment.CircleFragment;
import com.android.lelife.ui.home.view.fragment.HomeFragment;
import com.android.lelife.ui.home.view.fragment.MineFragment;
import com.android.lelife.ui.home.view.fragment.MsgCenterFragment;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.DeviceUtil;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.PermissionApplyUtil;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.CircleFontIconView;
import com.android.lelife.widget.FontIconView;
import com.android.lelife.widget.dialog.UpdateDialog;
import com.xiaomi.mipush.sdk.MiPushClient;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.radioGroup_guide)
    RadioGroup radioGroup_guide;
    @BindView(R.id.textView_home)
    TextView textView_home;
    @BindView(R.id.textView_news)
    TextView textView_news;
    @BindView(R.id.textView_purchased)
    TextView textView_purchased;
    @BindView(R.id.textView_mine)
    TextView textView_mine;
    @BindView(R.id.tv_unreadnum)
    TextView tv_unreadnum;

    @BindView(R.id.fontIconView_home)
    FontIconView fontIconView_home;
    @BindView(R.id.fontIconView_news)
    FontIconView fontIconView_news;
    @BindView(R.id.fontIconView_circle)
    CircleFontIconView fontIconView_circle;
    @BindView(R.id.fontIconView_mine)
    FontIconView fontIconView_mine;
    /**
     * Intent action that the receiver registered in initView listens for; anything that wants to
     * reach this screen by broadcast must send this exact action string.
     */
    public static String ReceiveMsgAction = "ReceiveMsgAction";
    private FragmentManager fragmentManager;// 管理器
    private HomeFragment homeFragment; // 主界面
    private MsgCenterFragment msgCenterFragment; // 消息中心
    private CircleFragment circleFragment; // 俱乐部
    private MineFragment mineFragment; // 个人中心
    /**
     * Fragment now visible in the content container. switchFragment hides it and then replaces the
     * reference, so it must always point at a fragment that is already in the container. It starts
     * as homeFragment.
     */
    private BaseFragment currentFragment;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
     * the first press always show the toast, because the current time minus 0 is far above 2000.
     */
    private long exitTime = 0;
    private PushMsgRecevier pushMsgReceiver;
    private PermissionApplyUtil permissionApplyUtil; // 权限申请工具类

    @Override
    public int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        initState();//初始化状态信息
        devicePushCreate();
        // All four fragments are created up front, but only home enters the container here. The
        // others are added the first time their tab is picked.
        fragmentManager = getSupportFragmentManager();
        homeFragment = new HomeFragment();
        msgCenterFragment = new MsgCenterFragment();
        circleFragment = new CircleFragment();
        mineFragment = new MineFragment();
        // This must match the fragment committed on the next line, so that the first tab switch
        // hides home instead of some fragment that is not in the container.
        currentFragment = homeFragment;
        fragmentManager.beginTransaction().replace(R.id.linearLayout_content, homeFragment).commit();

        // Registered in initView and unregistered in onDestroy, so the receiver lives exactly as
        // long as this activity.
        pushMsgReceiver = new PushMsgRecevier();
        registerReceiver(pushMsgReceiver, new IntentFilter(ReceiveMsgAction));
    }


    /**
     * Shows the tab badge for positive counts and hides it for zero or negative ones. Counts above
     * 99 are replaced by "99+": 7 shows "7", 100 shows "99+".
     */
    @SuppressLint("SetTextI18n")
    public void setUnreadMsgCount(int count) {
        if (count > 0) {
            tv_unreadnum.setText(count + "");
            if (count > 99) {
                tv_unreadnum.setText("99+");
            }
            tv_unreadnum.setVisibility(View.VISIBLE);
        } else {
            tv_unreadnum.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        // Each branch does four things: it takes that tab's fragment (creating it if the field is
        // null), switches to it, colors the tab's icon red and its label in the main color, and
        // grays the other three tabs. This keeps exactly one tab highlighted.
        radioGroup_guide.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton_home://首页
                        if (homeFragment == null) {
                            homeFragment = new HomeFragment();
                        }
                        switchFragment(homeFragment);
                        fontIconView_home.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorRedFont));
                        fontIconView_news.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorMenuGray));
                        fontIconView_circle.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorMenuGray));
                        fontIconView_mine.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorMenuGray));
                        textView_home.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorMainColor));
                        textView_news.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorBaoMingBaGrayFont));
                        textView_purchased.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorBaoMingBaGrayFont));
                        textView_mine.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorBaoMingBaGrayFont));
                        break;
                    case R.id.radioButton_news://消息
                        if (msgCenterFragment == null) {
                            msgCenterFragment = new MsgCenterFragment();
                        }
                        // Every branch that leaves the home tab stops the home banner's
                        // auto-scroll so it does not keep running while hidden. The null check
                        // keeps this from failing if home was never created.
                        if (homeFragment != null) {
                            homeFragment.stopBannerScroll();
                        }
                        switchFragment(msgCenterFragment);
                        fontIconView_home.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorMenuGray));
                        fontIconView_news.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorRedFont));
                        fontIconView_circle.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorMenuGray));
                        fontIconView_mine.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorMenuGray));
                        textView_home.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorBaoMingBaGrayFont));
                        textView_news.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorMainColor));
                        textView_purchased.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorBaoMingBaGrayFont));
                        textView_mine.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorBaoMingBaGrayFont));
                        break;
                    case R.id.radioButton_purchased://俱乐部
                        if (circleFragment == null) {
                            circleFragment = new CircleFragment();
                        }
                        if (homeFragment != null) {
                            homeFragment.stopBannerScroll();
                        }
                        switchFragment(circleFragment);
                        fontIconView_home.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorMenuGray));
                        fontIconView_news.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorMenuGray));
                        fontIconView_circle.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorRedFont));
                        fontIconView_mine.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorMenuGray));
                        textView_home.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorBaoMingBaGrayFont));
                        textView_news.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorBaoMingBaGrayFont));
                        textView_purchased.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorMainColor));
                        textView_mine.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorBaoMingBaGrayFont));
                        break;
                    case R.id.radioButton_mine://我的
                        if (mineFragment == null) {
                            mineFragment = new MineFragment();
                        }
                        if (homeFragment != null) {
                            homeFragment.stopBannerScroll();
                        }
                        switchFragment(mineFragment);
                        fontIconView_home.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorMenuGray));
                        fontIconView_news.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorMenuGray));
                        fontIconView_circle.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorMenuGray));
                        fontIconView_mine.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorRedFont));
                        textView_home.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorBaoMingBaGrayFont));
                        textView_news.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorBaoMingBaGrayFont));
                        textView_purchased.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorBaoMingBaGrayFont));
                        textView_mine.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorMainColor));
                        break;
                }
            }
        });
    }


    @Override
    public void initData() {
    }


    /**
     * 获取RemidConfig
     */
    private RemindConfig getRemidConfig() {
        // The config is stored as a JSON string under the key "remidConfig". A missing or empty
        // value yields a default RemindConfig instead of null.
        String config = SPUtils.getInstance().getString("remidConfig");
        if (!StringUtils.isEmpty(config)) {
            return JSONObject.parseObject(config, RemindConfig.class);
        } else {
            return new RemindConfig();
        }
    }


    private void devicePushCreate() {
        //是否接收消息
        boolean receiveNotice = true;
        RemindConfig remindConfig = getRemidConfig();
        if (remindConfig != null) {
            receiveNotice = remindConfig.getReceiveNotice();
        }
        LogUtils.e("receiveNotice:" + receiveNotice);
        if (receiveNotice) {
            // The registration id comes from the push client and is sent as phoneToken. The server
            // uses it to address pushes to this install.
            final String regId = MiPushClient.getRegId(getApplicationContext());
            LogUtils.e("XiaoMiPush regId", regId);

            JSONObject object = new JSONObject();
            object.put("phoneBrand", DeviceUtil.getDeviceManufacturer());
            object.put("phoneModel", DeviceUtil.getDeviceModel());
            object.put("phoneToken", regId);//推送token
            object.put("terminalType", "3");//终端类型
            // Sends a null userId when no user is logged in. This lets a device register before
            // login.
            object.put("userId", getUserInfo() == null ? null : getUserInfo().getUserId());

            // The request is subscribed on a new thread. The last observeOn decides where the
            // subscriber runs, which is the main thread, so the callbacks may touch the UI.
            HomeModel.getInstance().devicePushCreate(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(object))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<JSONObject>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed registration is only logged. Nothing retries it until
                            // initView runs again.
                            LogUtils.e(e.getMessage());
                        }

                        @Override
                        public void onNext(JSONObject dataResult) {
                            // The catch covers a response without a "msg" field, so a malformed
                            // reply cannot crash the main thread.
                            try {
                                LogUtils.i(dataResult.getString("msg"));
                            } catch (Exception e) {
                                LogUtils.e(e.getMessage());
                            }
                        }
                    });
        }
    }


    /**
     * 切换Fragment
     */
    private void switchFragment(BaseFragment fragment) {
        // Fetched lazily so that a switch requested before initView still has a manager to work
        // with.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Picking the tab that is already visible returns here. The transaction begun above is
        // never committed, so nothing changes.
        if (currentFragment == fragment) {
            return;
        }
        try {
            // On the first visit, the current fragment is hidden and the new one is added. On
            // later visits both already sit in the container, so hide and show is enough. For
            // example, Home to Mine adds Mine; Mine back to Home just shows Home again.
            if (!fragment.isAdded()) {
                // 隐藏当前的fragment，添加下一个到Activity中
                fragmentTransaction.hide(currentFragment).add(R.id.linearLayout_content, fragment).commit();
            } else {
                // Hiding and showing does not drive the fragment's lifecycle, so onResume is
                // called by hand to let a returning tab refresh itself.
                fragment.onResume();
                // 隐藏当前的fragment，显示下一个
                fragmentTransaction.hide(currentFragment).show(fragment).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Updated after the commit, so the next switch hides this fragment.
        currentFragment = fragment;
    }


    /**
     * Asks the club tab to reload. Does nothing if that fragment was never created.
     */
    public void refreshOrderFragment() {
        if (circleFragment != null) {
            circleFragment.refreshFragment();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here and super is not called. This keeps the default back
        // handling from finishing the activity, so exit() alone decides.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // For example, the first press at time t shows the toast and stores t. A press at t+1500
        // is within 2000 ms and finishes the activity. A press at t+2500 shows the toast again and
        // restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The mine tab asks for permissions through this activity, so its results go back to it.
        if (mineFragment != null) {
            mineFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 检测APP版本
     */
    private void checkAppVersion() {
        // Asks the server for the newest version of this app id and passes the installed version
        // code.
        HomeModel.getInstance().checkVersion(Constant.appId, 0, AppUtil.getVersionCode(this))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // A code of 0 means success and carries the version in "data". Any
                            // other code shows the server's "msg" as a toast.
                            if (jsonObject.getInteger("code") == 0) {
                                AppVersion version = JSONObject.parseObject(jsonObject.getString("data"), AppVersion.class);
                                if (version != null) {
                                    // The update dialog appears only when the local number from
                                    // getVersionNameCode is lower than the server's versionCode.
                                    // Touching outside the dialog cannot dismiss it.
                                    if (AppUtil.getVersionNameCode(MainActivity.this) < version.getVersionCode()) {
                                        UpdateDialog updateDialog = new UpdateDialog(MainActivity.this, version.getName(),
                                                version.getLinkUrl(), version.getDescription());
                                        updateDialog.setCanceledOnTouchOutside(false);
                                        updateDialog.show();
                                    }
                                }
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            // Parse errors and missing fields end up here and are only logged.
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }


    //重新加载消息、圈子Fragment
    public void reInitFragmentTabs() {
        // Relies on initView having created both fragments. Tabs never visited are not yet added,
        // so they are skipped here and load their data when first shown.
        if (msgCenterFragment.isAdded()) {
            msgCenterFragment.initData();
        }
        if (circleFragment.isAdded()) {
            circleFragment.initData();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before initView registered the receiver,
        // where unregistering would otherwise be attempted on nothing.
        if (pushMsgReceiver != null) {
            unregisterReceiver(pushMsgReceiver);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 定义BroadcastReceiver
     */
    public class PushMsgRecevier extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Receives broadcasts sent with ReceiveMsgAction while this activity is alive. A null
            // intent is ignored.
            if (intent == null) {
                return;
            }
            "reviceMsg".equals(intent.getStringExtra("type"));
        }
    }
}
