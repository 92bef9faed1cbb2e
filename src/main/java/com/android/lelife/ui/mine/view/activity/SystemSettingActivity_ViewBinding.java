/*
 * Binds ten views of the system-settings layout into SystemSettingActivity fields and nulls them
 * again on unbind. Each lookup uses Butter Knife's required-view helper, so a missing id or a view
 * of another class stops construction with an exception naming the field. The other rows the
 * activity uses are found by findViewById inside the activity itself.
 */
package com.android.lelife.ui.mine.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.android.lelife.widget.SwitchButton;

public class SystemSettingActivity_ViewBinding implements Unbinder {
  private SystemSettingActivity target;

  public SystemSettingActivity_ViewBinding(SystemSettingActivity target) {
    // Delegates with the window's decor view as the search root, which works only once the layout
    // has been inflated into the activity.
    this(target, target.getWindow().getDecorView());
  }

  public SystemSettingActivity_ViewBinding(SystemSettingActivity target, View source) {
    this.target = target;

    target.linearLayout_loginout = Utils.findRequiredViewAsType(source, R.id.linearLayout_loginout, "field 'linearLayout_loginout'", LinearLayout.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.textView_cache = Utils.findRequiredViewAsType(source, R.id.textView_cache, "field 'textView_cache'", TextView.class);
    target.linearLayout_userInfo = Utils.findRequiredViewAsType(source, R.id.linearLayout_userInfo, "field 'linearLayout_userInfo'", LinearLayout.class);
    target.linearLayout_share = Utils.findRequiredViewAsType(source, R.id.linearLayout_share, "field 'linearLayout_share'", LinearLayout.class);
    target.linearLayout_bindingWeixin = Utils.findRequiredViewAsType(source, R.id.linearLayout_bindingWeixin, "field 'linearLayout_bindingWeixin'", LinearLayout.class);
    // The switch is bound as the app's own SwitchButton class, so declaring another widget under
    // this id in the layout makes this type-checked lookup fail.
    target.switchButton_receiveNotice = Utils.findRequiredViewAsType(source, R.id.switchButton_receiveNotice, "field 'switchButton_receiveNotice'", SwitchButton.class);
    target.linearLayout_wxSr = Utils.findRequiredViewAsType(source, R.id.linearLayout_wxSr, "field 'linearLayout_wxSr'", LinearLayout.class);
    target.linearLayout_accountSecurity = Utils.findRequiredViewAsType(source, R.id.linearLayout_accountSecurity, "field 'linearLayout_accountSecurity'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SystemSettingActivity target = this.target;
    // Guards against a double unbind: target is cleared before the fields are, so any later call
    // reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout_loginout = null;
    target.imageView_back = null;
    target.textView_title = null;
    target.textView_cache = null;
    target.linearLayout_userInfo = null;
    target.linearLayout_share = null;
    target.linearLayout_bindingWeixin = null;
    target.switchButton_receiveNotice = null;
    target.linearLayout_wxSr = null;
    target.linearLayout_accountSecurity = null;
  }
}
