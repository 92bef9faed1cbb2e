/*
 * Butter Knife binder for WeixinBindingActivity. It writes the back image, the title, the two
 * action TextViews and the phone and code inputs into the activity's package-private fields, and
 * unbind nulls all six.
 */
package com.android.lelife.ui.home.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class WeixinBindingActivity_ViewBinding implements Unbinder {
  private WeixinBindingActivity target;

  public WeixinBindingActivity_ViewBinding(WeixinBindingActivity target) {
    // Searches the decor view, the root that holds the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  public WeixinBindingActivity_ViewBinding(WeixinBindingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view has another class; the quoted
    // field name appears in that error message.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.btn_send_randCode = Utils.findRequiredViewAsType(source, R.id.btn_send_randCode, "field 'btn_send_randCode'", TextView.class);
    target.btn_binding_weixin = Utils.findRequiredViewAsType(source, R.id.btn_binding_weixin, "field 'btn_binding_weixin'", TextView.class);
    target.register_user = Utils.findRequiredViewAsType(source, R.id.register_user, "field 'register_user'", EditText.class);
    target.register_randCode = Utils.findRequiredViewAsType(source, R.id.register_randCode, "field 'register_randCode'", EditText.class);
  }

  @Override
  public void unbind() {
    WeixinBindingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind throws instead of silently passing.
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.btn_send_randCode = null;
    target.btn_binding_weixin = null;
    target.register_user = null;
    target.register_randCode = null;
  }
}
