/*
 * Application entry point: onCreate initialises Utils, stores a static instance, creates and
 * registers the WeChat API, sets a StrictMode VM policy, and registers Mi push only in the main
 * process. getInstance and getWeChatApi expose that state to the rest of the app. toLogin sends a
 * given activity to LoginActivity after clearing preferences, writing back only the login name,
 * password and school info.
 */
package com.android.lelife.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.bean.UserInfo;
import com.android.lelife.ui.home.view.activity.LoginActivity;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.Utils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class SecApplication extends Application {
    private final String APP_ID = "YOUR_BUGLY_APP_ID";
    private static final String TAG = "OnUILifecycleListener";
    private IWXAPI weChatApi;
    /**
     * Assigned in onCreate; null before the application object has been created.
     */
    private static SecApplication instance;
    private int mCount;

    @Override
    public void onCreate() {
        initUtils();
        super.onCreate();
        instance = this;
        mCount = 0;
        // The API object is kept for getWeChatApi and registered with the same app id right after
        // creation.
        weChatApi = WXAPIFactory.createWXAPI(instance, "YOUR_WECHAT_APP_ID", true);
        weChatApi.registerApp("YOUR_WECHAT_APP_ID");
        final StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // Application.onCreate runs once in every process of the app, so push registration is
        // limited to the main process.
        if (shouldInit()) {
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
    }

    private void initUtils() {
        Utils.init(this);
    }

    public static SecApplication getInstance() {
        return instance;
    }

    public IWXAPI getWeChatApi() {
        return weChatApi;
    }

    /**
     * Unlike BaseActivity.toLogin, the login name and password come from the cached user JSON
     * rather than separate preference keys, and are empty strings when no user is cached.
     */
    public void toLogin(Activity lastActivity) {
        String schoolInfo = SPUtils.getInstance().getString("schoolInfo");
        String userJson = SPUtils.getInstance().getString(Constant.loginUser);
        UserInfo userInfo = null;
        if (!StringUtils.isEmpty(userJson)) {
            userInfo = JSONObject.parseObject(userJson, UserInfo.class);
        }
        String loginName = "";
        String password = "";
        if (userInfo != null) {
            loginName = userInfo.getLoginName();
            password = userInfo.getPassword();
        }
        // All three values are read before clear(), which removes every preference including the
        // cached user.
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("loginName", loginName);
        SPUtils.getInstance().put("password", password);
        SPUtils.getInstance().put("schoolInfo", schoolInfo);
        Bundle bundle = new Bundle();
        bundle.putString("loginName", loginName);
        bundle.putString("password", password);
        bundle.putInt("code", 401);
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        intent.putExtras(bundle);
        // The result goes to lastActivity under request code 10086; the application itself cannot
        // start an activity for a result.
        lastActivity.startActivityForResult(intent, 10086);
    }

    /**
     * 判断init的进程是否为主进程
     *
     * @return true:为主进程，false为子进程
     */
    private boolean shouldInit() {
        // Looks for an entry whose pid is this process and whose name equals the package name; a
        // secondary process named like package:push has a different name, so the method returns
        // false there.
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos =
                manager.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers with the same id and key using the passed context's application context; unlike
     * onCreate, it does not check for the main process.
     */
    public static void reInitPush(Context context) {
        MiPushClient.registerPush(context.getApplicationContext(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
    }
}
