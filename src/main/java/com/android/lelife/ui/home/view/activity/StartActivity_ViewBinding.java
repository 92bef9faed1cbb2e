/*
 * Butter Knife binder for StartActivity: the constructor looks up start_img and
 * relativeLayout_jump in the given view and writes them into the activity's fields, and unbind
 * later nulls those fields.
 */
package com.android.lelife.ui.home.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  public StartActivity_ViewBinding(StartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.start_img, "field 'img'", ImageView.class);
    target.relativeLayout_jump = Utils.findRequiredViewAsType(source, R.id.relativeLayout_jump, "field 'relativeLayout_jump'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StartActivity target = this.target;
    // A second unbind finds target already null and throws, so each binder can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.relativeLayout_jump = null;
  }
}
