/*
 * Base for the app's fragments: onCreateView inflates the subclass layout, keeps the parent
 * container and binds views with ButterKnife, and onViewCreated then calls initView, initListener
 * and initData in that order. It mirrors BaseActivity's helpers for the cached user, progress and
 * alert dialogs, login redirect and activity launching. Those helpers use the host activity as
 * context, so they need the fragment to be attached.
 */
package com.android.lelife.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.bean.UserInfo;
import com.android.lelife.ui.home.view.activity.LoginActivity;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.dialog.ChooseConfirmDialog;

public abstract class BaseFragment extends Fragment {
    public abstract int getContentView();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    /**
     * Sent as the "code" extra by toLogin; the value matches the HTTP unauthorized status.
     */
    public final int CODE_401 = 401;

    /**
     * The parent passed to onCreateView; null until then, and null as well when the fragment has
     * no parent view.
     */
    ViewGroup container;
    private ProgressDialog progressDialog;
    /**
     * Set in onCreateView and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Null when no user JSON is stored; otherwise a newly parsed UserInfo.
     */
    public UserInfo getUserInfo() {
        String userJson = SPUtils.getInstance().getString(Constant.loginUser);
        UserInfo userInfo = null;
        if (!StringUtils.isEmpty(userJson)) {
            userInfo = JSONObject.parseObject(userJson, UserInfo.class);
        }
        return userInfo;
    }

    public ViewGroup getContainer() {
        return container;
    }


    /**
     * Builds the dialog once against the host activity; unlike BaseActivity it updates the message
     * without cancelling a visible dialog first, and the first call shows it twice in a row.
     */
    public void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * No effect before the first showProgress call.
     */
    public void cancelProgress() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    /**
     * Keeps login name, password and school info across clear(), which erases every stored
     * preference, then opens LoginActivity under request code 10086 with the result delivered to
     * this fragment. Unlike BaseActivity.toLogin it does not set is_logined or agree_protocol.
     */
    public void toLogin() {
        String loginName = SPUtils.getInstance().getString("loginName");
        String password = SPUtils.getInstance().getString("password");
        String schoolInfo = SPUtils.getInstance().getString("schoolInfo");
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("loginName", loginName);
        SPUtils.getInstance().put("password", password);
        SPUtils.getInstance().put("schoolInfo", schoolInfo);
        Bundle bundle = new Bundle();
        bundle.putString("loginName", loginName);
        bundle.putString("password", password);
        bundle.putInt("code", CODE_401);
        startActivityForResult(LoginActivity.class, bundle, 10086);
    }

    /**
     * A null button listener means the button only dismisses the dialog.
     */
    public void showAlert(String content) {
        new AlertDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage(content)
                .setNegativeButton("确定", null)
                .create().show();
    }

    /**
     * The listener runs whenever the dialog is dismissed.
     */
    public void showAlert(String content, DialogInterface.OnDismissListener listener) {
        ChooseConfirmDialog build = new ChooseConfirmDialog(getActivity(), content, "确定");
        build.setOnDismissListener(listener);
        build.show();
    }

    public void showAlert(String content, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage(content)
                .setNegativeButton("确定", listener)
                .create().show();
    }

    /**
     * Tapping outside cancels the dialog without invoking either listener.
     */
    public void showConfirmAlert(String content, String positive, String negative, DialogInterface.OnClickListener surePositive, DialogInterface.OnClickListener listener) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle("温馨提示");
        builder.setMessage(content);
        builder.setPositiveButton(positive, surePositive);
        builder.setNegativeButton(negative, listener);
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Only the confirm button calls the listener; cancel just closes the dialog.
     */
    public void showConfirmAlert(String content, DialogInterface.OnClickListener listener) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getContentView(), container, false);
        this.container = container;
        // Binding right after inflation makes the bound views usable by the init calls in
        // onViewCreated.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound by now, so initView, initListener and initData run in that order against
        // the inflated layout.
        initView();
        initListener();
        initData();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void setImmersiveStatusBar(View statusBarView, int color, int height) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(color);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * color is a resource id; the host activity's window is changed, so this affects the whole
     * screen and requires the fragment to be attached.
     */
    protected void setStatusBar(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), color));//设置状态栏
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        initLeakCanary();
    }

    private void initLeakCanary() {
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
        // getActivity() supplies the context, so the fragment must be attached; a null bundle adds
        // no extras.
        Intent intent = new Intent();
        intent.setClass(getActivity(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 携带数据的页面跳转
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        // Started from the fragment with no request code, so no result comes back.
        Intent intent = new Intent();
        intent.setClass(getActivity(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
