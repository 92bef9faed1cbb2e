/*
 * Binds EduCoursePaySuccessActivity's back image, title text and two buttons to views found by id,
 * by default under the window's decor view, and nulls them again on unbind. Each lookup requires
 * the view to exist with the declared type. unbind works once per binding; a second call finds
 * target null and throws IllegalStateException.
 */
package com.android.lelife.ui.edu.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class EduCoursePaySuccessActivity_ViewBinding implements Unbinder {
  private EduCoursePaySuccessActivity target;

  @UiThread
  public EduCoursePaySuccessActivity_ViewBinding(EduCoursePaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EduCoursePaySuccessActivity_ViewBinding(EduCoursePaySuccessActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.button_orderDetail = Utils.findRequiredViewAsType(source, R.id.button_orderDetail, "field 'button_orderDetail'", Button.class);
    target.button_goHomeOrRepay = Utils.findRequiredViewAsType(source, R.id.button_goHomeOrRepay, "field 'button_goHomeOrRepay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EduCoursePaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding cannot be unbound twice.
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.button_orderDetail = null;
    target.button_goHomeOrRepay = null;
  }
}
