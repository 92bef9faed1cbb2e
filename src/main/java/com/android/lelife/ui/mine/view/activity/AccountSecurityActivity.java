/*
 * Account-and-security screen: it shows the current user's mobile number and sends three rows to
 * the change-password, change-mobile and close-account screens. Every row goes through open, which
 * sends a logged-out user to LoginActivity instead, so none of the three targets opens without a
 * user. The back arrow just finishes the activity.
 */
package com.android.lelife.ui.mine.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.UserInfo;
import com.android.lelife.ui.home.view.activity.LoginActivity;

/**
 * 账号与安全：修改密码、修改手机号、注销账户
 */
public class AccountSecurityActivity extends BaseActivity {

    ImageView imageView_back;
    TextView textView_title;
    /**
     * Filled in initData only when a user is present; otherwise it keeps whatever text the layout
     * defines.
     */
    TextView textView_mobile;

    @Override
    public int getContentView() {
        return R.layout.activity_account_security;
    }

    @Override
    public void initView() {
        imageView_back = (ImageView) findViewById(R.id.imageView_back);
        textView_title = (TextView) findViewById(R.id.textView_title);
        textView_mobile = (TextView) findViewById(R.id.textView_mobile);
        textView_title.setText("账号与安全");
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 修改密码
        findViewById(R.id.linearLayout_editPassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(EditPasswordActivity.class);
            }
        });

        // 修改手机号
        findViewById(R.id.linearLayout_editPhone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(ModifyMoblieActivity.class);
            }
        });

        // 注销账户
        findViewById(R.id.linearLayout_closeAccount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(CloseAccountActivity.class);
            }
        });
    }

    @Override
    public void initData() {
        // A null from getUserInfo means no logged-in user, and the mobile text is then left
        // untouched rather than set to null.
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            textView_mobile.setText(userInfo.getMobile());
        }
    }

    /**
     * 未登录时先去登录，与系统设置页一致
     */
    private void open(Class<?> clz) {
        // The user check runs on each click rather than once at start, so it reflects the login
        // state at the moment of the tap.
        if (getUserInfo() == null) {
            startActivity(LoginActivity.class);
            // The return keeps the target screen from also opening on top of the login screen.
            return;
        }
        startActivity(clz);
    }
}
