/*
 * Finds seven views of the activity by resource id and stores them in the activity's fields, and
 * unbind clears those fields again. The one-argument constructor searches the window's decor view,
 * while the two-argument one searches any given root. unbind may run only once per binding.
 */
package com.android.lelife.ui.home.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class WeixinPasswordActivity_ViewBinding implements Unbinder {
  private WeixinPasswordActivity target;

  /**
   * The decor view is the search root, so the activity's content view must already be set, or the
   * required lookups below fail.
   */
  public WeixinPasswordActivity_ViewBinding(WeixinPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WeixinPasswordActivity_ViewBinding(WeixinPasswordActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, throws with the quoted
    // field name in its message.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.register_pwd = Utils.findRequiredViewAsType(source, R.id.register_pwd, "field 'register_pwd'", EditText.class);
    target.register_confirmpwd = Utils.findRequiredViewAsType(source, R.id.register_confirmpwd, "field 'register_confirmpwd'", EditText.class);
    target.iv_passw_visiable = Utils.findRequiredViewAsType(source, R.id.iv_passw_visiable, "field 'iv_passw_visiable'", ImageView.class);
    target.iv_register_confirmpwd_visiable = Utils.findRequiredViewAsType(source, R.id.iv_register_confirmpwd_visiable, "field 'iv_register_confirmpwd_visiable'", ImageView.class);
    target.register_btn = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'register_btn'", TextView.class);
  }

  @Override
  public void unbind() {
    WeixinPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.register_pwd = null;
    target.register_confirmpwd = null;
    target.iv_passw_visiable = null;
    target.iv_register_confirmpwd_visiable = null;
    target.register_btn = null;
  }
}
