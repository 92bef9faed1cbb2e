/*
 * Base screen for the app's activities: onCreate inflates the subclass layout, binds views,
 * registers with AppManager, then calls initView, initListener and initData in that order. It also
 * reads the logged-in user as JSON from SPUtils, shows progress and alert dialogs, and sends the
 * user to LoginActivity when no user is stored or a session must be renewed. Login redirects clear
 * shared preferences but write back the login name, password and school info so the login screen
 * receives them. getResources pins the font scale to 1 for every screen built on this class.
 */
package com.android.lelife.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.bean.UserInfo;
import com.android.lelife.ui.home.view.activity.LoginActivity;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.dialog.ChooseConfirmDialog;

public abstract class BaseActivity extends AppCompatActivity {
    public abstract int getContentView();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    /**
     * Passed as the "code" extra on every login redirect below; the value matches the HTTP
     * unauthorized status.
     */
    public final int CODE_401 = 401;
    /**
     * Created on the first showProgress call and reused by every later call.
     */
    private ProgressDialog progressDialog;

    /**
     * The color argument is a color resource id resolved through ContextCompat;
     * SYSTEM_UI_FLAG_VISIBLE is zero, so this also clears any system UI flags set earlier.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void setStatusBar(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, color));//设置状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Returns null when nothing is stored under Constant.loginUser; otherwise parses the stored
     * JSON with fastjson, so each call yields a newly built object.
     */
    public UserInfo getUserInfo() {
        String userJson = SPUtils.getInstance().getString(Constant.loginUser);
        UserInfo userInfo = null;
        if (!StringUtils.isEmpty(userJson)) {
            userInfo = JSONObject.parseObject(userJson, UserInfo.class);
        }
        return userInfo;
    }

    /**
     * On the very first call the dialog is shown, then cancelled because it is showing, and shown
     * again with the message; later calls likewise cancel a visible dialog before setting the new
     * text and showing it.
     */
    public void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Tapping outside leaves the dialog open; cancelProgress closes it.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * Does nothing if showProgress was never called.
     */
    public void cancelProgress() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    /**
     * Treats a missing user, a null id or an id of zero or less as logged out: it shows a toast,
     * opens LoginActivity and returns false, so callers should stop their action when this returns
     * false.
     */
    public boolean checkIsLogin() {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null || userInfo.getUserId() == null || userInfo.getUserId() <= 0) {
            ToastUtils.showShort("您还没有登录,请先登录后操作");
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * Shows a ChooseConfirmDialog with a single confirm button; the dismiss listener attached here
     * does nothing.
     */
    public void showAlert(String content) {
        ChooseConfirmDialog build = new ChooseConfirmDialog(this, content, "确定");
        build.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        build.show();
    }

    public void showAlert(String content, DialogInterface.OnDismissListener listener) {
        ChooseConfirmDialog build = new ChooseConfirmDialog(this, content, "确定");
        build.setOnDismissListener(listener);
        build.show();
    }

    /**
     * Uses the support AlertDialog with only a negative button labelled confirm; the listener runs
     * when that button is pressed.
     */
    public void showAlert(String content, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage(content)
                .setNegativeButton("确定", listener)
                .create().show();
    }

    public void showConfirmAlert(String content, String positive, String negative, DialogInterface.OnClickListener surePositive, DialogInterface.OnClickListener listener) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage(content);
        builder.setPositiveButton(positive, surePositive);

        builder.setNegativeButton(negative, listener);

        android.app.AlertDialog alertDialog = builder.create();
        // Tapping outside closes the dialog without calling either button listener.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Only the confirm button calls the listener; the cancel button just closes the dialog.
     */
    public void showConfirmAlert(String content, DialogInterface.OnClickListener listener) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage(content);
        builder.setPositiveButton("确定", listener);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }


    /**
     * Rewrites the cached user JSON with an empty password and all other fields unchanged; does
     * nothing when no user is cached.
     */
    public void clearPasswordInCache() {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.setPassword("");
            SPUtils.getInstance().put(Constant.loginUser, JSON.toJSONString(userInfo));
        }
    }

    /**
     * The three values are read before clear() because clear wipes every preference; they are
     * written back along with is_logined and agree_protocol set to true, and passed to
     * LoginActivity under request code 10086.
     */
    public void toLogin() {
        String loginName = SPUtils.getInstance().getString("loginName");
        String password = SPUtils.getInstance().getString("password");
        String schoolInfo = SPUtils.getInstance().getString("schoolInfo");
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("loginName", loginName);
        SPUtils.getInstance().put("password", password);
        SPUtils.getInstance().put("schoolInfo", schoolInfo);
        SPUtils.getInstance().put("is_logined", true);
        SPUtils.getInstance().put("agree_protocol", true);
        Bundle bundle = new Bundle();
        bundle.putString("loginName", loginName);
        bundle.putString("password", password);
        bundle.putInt("code", CODE_401);
        startActivityForResult(LoginActivity.class, bundle, 10086);
    }

    /**
     * Uses phone as the login name; the password comes from the cached user when one exists,
     * otherwise from the saved password key. Unlike toLogin(), it does not write is_logined or
     * agree_protocol back.
     */
    public void toLogin(String phone) {
        String password = SPUtils.getInstance().getString("password");
        String schoolInfo = SPUtils.getInstance().getString("schoolInfo");
        // getUserInfo must be read here, before clear(), which removes the cached user.
        if (getUserInfo() != null) {
            password = getUserInfo().getPassword();
        }
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("loginName", phone);
        SPUtils.getInstance().put("password", password);
        SPUtils.getInstance().put("schoolInfo", schoolInfo);
        Bundle bundle = new Bundle();
        bundle.putString("loginName", phone);
        bundle.putString("password", password);
        bundle.putInt("code", CODE_401);
        startActivityForResult(LoginActivity.class, bundle, 10086);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding looks up views in the
        // inflated content.
        setContentView(getContentView());
        //位置特别要注意，如果放到initData或者initListener,有些方法会失效的
        ButterKnife.bind(this);//绑定Activity
        AppManager.getAppManager().addActivity(this);//添加Activity到容器中
        // Subclasses get initView, initListener and initData in this order, so views and listeners
        // are set up before initData runs.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        initLeakCanary();
        // Pairs with addActivity in onCreate so AppManager stops referencing this activity once it
        // is destroyed.
        AppManager.getAppManager().removeActivity(this);//移出Activity容器
    }

    /**
     * Sizes a placeholder view to full width and the given pixel height and paints it; unlike
     * setStatusBar, color here is a color value, not a resource id.
     */
    protected void setImmersiveStatusBar(View statusBarView, int color, int height) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(color);
    }

    private void initLeakCanary() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Makes the status bar translucent so the layout can draw beneath it.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void initState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 页面跳转
     */
    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    /**
     * 跳转页面并等待返回结果
     */
    public void startActivityForResult(Class<?> clz, int requestCode) {
        startActivityForResult(clz, null, requestCode);
    }

    /**
     * 携带数据跳转页面并等待返回结果
     */
    public void startActivityForResult(Class<?> clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }


    /**
     * 携带数据的页面跳转
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        if (bundle != null) {
            // A null bundle starts the activity with no extras; no result is expected back.
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Resets fontScale to 1 whenever it differs, so the system font-size setting does not scale
     * this app's text; e.g. a fontScale of 1.3 becomes 1 and the configuration is reapplied before
     * returning.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null && configuration.fontScale != 1) {
                configuration.fontScale = 1;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return resources;
    }
}
