/*
 * Connects LoginActivity's @BindView fields to views in its layout by id, and clears them again in
 * unbind. The one-argument constructor searches the window's decor view. Each lookup uses
 * findRequiredViewAsType, which fails when the id is absent or the view has the wrong type. unbind
 * nulls every bound field and the target, and calling it a second time throws.
 */
package com.android.lelife.ui.home.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the decor view as the search root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.login_user = Utils.findRequiredViewAsType(source, R.id.login_user, "field 'login_user'", EditText.class);
        target.login_pwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'login_pwd'", EditText.class);
        target.login_btn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'login_btn'", TextView.class);
        target.textView_forget = Utils.findRequiredViewAsType(source, R.id.textView_forget, "field 'textView_forget'", TextView.class);
        target.textView_register = Utils.findRequiredViewAsType(source, R.id.textView_register, "field 'textView_register'", TextView.class);
        target.imageView_logo = Utils.findRequiredViewAsType(source, R.id.imageView_logo, "field 'imageView_logo'", ImageView.class);
        target.linearLayout_weChatLogin = Utils.findRequiredViewAsType(source, R.id.linearLayout_weChatLogin, "field 'linearLayout_weChatLogin'", LinearLayout.class);
        target.relativeLayout_login = Utils.findRequiredViewAsType(source, R.id.relativeLayout_login,"field 'relativeLayout_login'", RelativeLayout.class);
        target.checkbox_protocol = Utils.findRequiredViewAsType(source, R.id.checkbox_protocol,"field 'checkbox_protocol'", CheckBox.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A cleared target shows that unbind already ran, so a second call throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping each view reference lets the views be released after unbinding.
        target.login_user = null;
        target.login_pwd = null;
        target.login_btn = null;
        target.textView_forget = null;
        target.textView_register = null;
        target.imageView_logo = null;
        target.linearLayout_weChatLogin = null;
        target.relativeLayout_login = null;
        target.checkbox_protocol = null;
    }
}
