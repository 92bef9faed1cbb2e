/*
 * Binds the screen's nine view fields by id from a root view, and clears them again on unbind. The
 * one-argument constructor uses the activity's decor view as that root. Each lookup throws if the
 * id is missing or the view has another type, and the quoted field name goes into the message.
 * unbind may run only once.
 */
package com.android.lelife.ui.home.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class FindPasswordActivity_ViewBinding implements Unbinder {
  private FindPasswordActivity target;

  public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindPasswordActivity_ViewBinding(FindPasswordActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.user = Utils.findRequiredViewAsType(source, R.id.register_user, "field 'user'", EditText.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.register_pwd, "field 'pwd'", EditText.class);
    target.confirmpwd = Utils.findRequiredViewAsType(source, R.id.register_confirmpwd, "field 'confirmpwd'", EditText.class);
    target.register_randCode = Utils.findRequiredViewAsType(source, R.id.register_randCode, "field 'register_randCode'", EditText.class);
    target.btn_send_randCode = Utils.findRequiredViewAsType(source, R.id.btn_send_randCode, "field 'btn_send_randCode'", TextView.class);
    target.iv_passw_visiable = Utils.findRequiredViewAsType(source, R.id.iv_passw_visiable, "field 'iv_passw_visiable'", ImageView.class);
    target.iv_register_confirmpwd_visiable = Utils.findRequiredViewAsType(source, R.id.iv_register_confirmpwd_visiable, "field 'iv_register_confirmpwd_visiable'", ImageView.class);
  }

  @Override
  public void unbind() {
    FindPasswordActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity even if a later step
    // fails.
    this.target = null;

    // Nulling each view field lets the views be released while the activity object itself is still
    // referenced.
    target.imageView_back = null;
    target.textView_title = null;
    target.user = null;
    target.pwd = null;
    target.confirmpwd = null;
    target.register_randCode = null;
    target.btn_send_randCode = null;
    target.iv_passw_visiable = null;
    target.iv_register_confirmpwd_visiable = null;
  }
}
