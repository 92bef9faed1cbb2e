/*
 * Binds LeaveSuccessActivity's back button and countdown label by id from a root view, and unbind
 * clears both fields. The one-argument constructor searches the window's decor view.
 */
package com.android.lelife.ui.university.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class LeaveSuccessActivity_ViewBinding implements Unbinder {
  private LeaveSuccessActivity target;

  public LeaveSuccessActivity_ViewBinding(LeaveSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LeaveSuccessActivity_ViewBinding(LeaveSuccessActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.tv_return_label = Utils.findRequiredViewAsType(source, R.id.tv_return_label, "field 'tv_return_label'", TextView.class);
  }

  @Override
  public void unbind() {
    LeaveSuccessActivity target = this.target;
    // Calling unbind twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_back = null;
    target.tv_return_label = null;
  }
}
