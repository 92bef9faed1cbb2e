/*
 * Connects CheckInActivity's four view fields to views in its layout and clears them again later.
 * The constructors look each view up by id under a root view and assign it into the activity's
 * field. unbind drops the activity reference before nulling the fields, so a second call finds
 * null and throws.
 */
package com.android.lelife.ui.university.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class CheckInActivity_ViewBinding implements Unbinder {
  private CheckInActivity target;

  @UiThread
  public CheckInActivity_ViewBinding(CheckInActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckInActivity_ViewBinding(CheckInActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // field name goes into that error message.
    target.imageView_success = Utils.findRequiredViewAsType(source, R.id.imageView_success, "field 'imageView_success'", ImageView.class);
    target.progressBar_loading = Utils.findRequiredViewAsType(source, R.id.progressBar_loading, "field 'progressBar_loading'", ProgressBar.class);
    target.textView_label = Utils.findRequiredViewAsType(source, R.id.textView_label, "field 'textView_label'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_success = null;
    target.progressBar_loading = null;
    target.textView_label = null;
    target.imageView_back = null;
  }
}
