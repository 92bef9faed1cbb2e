/*
 * Binds RegisterActivity's annotated view fields to the views in its layout by ID and clears them
 * again on unbind. Each lookup goes through findRequiredViewAsType, which fails with a message
 * naming the field when a view is missing or has the wrong type.
 */
package com.android.lelife.ui.home.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so each lookup searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    // The target is kept so that unbind can later clear the same fields.
    this.target = target;

    target.user = Utils.findRequiredViewAsType(source, R.id.register_user, "field 'user'", EditText.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.register_pwd, "field 'pwd'", EditText.class);
    target.confirmpwd = Utils.findRequiredViewAsType(source, R.id.register_confirmpwd, "field 'confirmpwd'", EditText.class);
    target.register_randCode = Utils.findRequiredViewAsType(source, R.id.register_randCode, "field 'register_randCode'", EditText.class);
    target.btn_send_randCode = Utils.findRequiredViewAsType(source, R.id.btn_send_randCode, "field 'btn_send_randCode'", TextView.class);
    target.iv_passw_visiable = Utils.findRequiredViewAsType(source, R.id.iv_passw_visiable, "field 'iv_passw_visiable'", ImageView.class);
    target.iv_register_confirmpwd_visiable = Utils.findRequiredViewAsType(source, R.id.iv_register_confirmpwd_visiable, "field 'iv_register_confirmpwd_visiable'", ImageView.class);
    target.relativeLayout_register = Utils.findRequiredViewAsType(source, R.id.relativeLayout_register, "field 'relativeLayout_register'", RelativeLayout.class);
    target.checkbox_protocol = Utils.findRequiredViewAsType(source, R.id.checkbox_protocol, "field 'checkbox_protocol'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Unbind works once: it drops the target reference before nulling the fields, so a second call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user = null;
    target.pwd = null;
    target.confirmpwd = null;
    target.register_randCode = null;
    target.btn_send_randCode = null;
    target.iv_passw_visiable = null;
    target.iv_register_confirmpwd_visiable = null;
    target.relativeLayout_register = null;
    target.checkbox_protocol = null;
  }
}
