/*
 * Butter Knife binding for RemindSettingActivity. It finds the back button, the title and the
 * three switches by id under a root view, assigns them to the activity, and clears them again in
 * unbind. The one-argument constructor uses the window's decor view as the root, so the activity's
 * layout must already be set. A second unbind throws, because the first one has already cleared
 * target.
 */
package com.android.lelife.ui.mine.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.android.lelife.widget.SwitchButton;

public class RemindSettingActivity_ViewBinding implements Unbinder {
  private RemindSettingActivity target;

  public RemindSettingActivity_ViewBinding(RemindSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RemindSettingActivity_ViewBinding(RemindSettingActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    // Each switch must exist with the SwitchButton type, or the lookup throws an exception naming
    // the field.
    target.switchButton_receiveNotice = Utils.findRequiredViewAsType(source, R.id.switchButton_receiveNotice, "field 'switchButton_receiveNotice'", SwitchButton.class);
    target.switchButton_voiceRemind = Utils.findRequiredViewAsType(source, R.id.switchButton_voiceRemind, "field 'switchButton_voiceRemind'", SwitchButton.class);
    target.switchButton_shakeRemind = Utils.findRequiredViewAsType(source, R.id.switchButton_shakeRemind, "field 'switchButton_shakeRemind'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    RemindSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled is what makes a repeated unbind fail.
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.switchButton_receiveNotice = null;
    target.switchButton_voiceRemind = null;
    target.switchButton_shakeRemind = null;
  }
}
