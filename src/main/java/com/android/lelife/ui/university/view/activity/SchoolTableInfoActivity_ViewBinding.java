/*
 * Connects SchoolTableInfoActivity's @BindView fields to views found by id, and clears them again.
 * The one-argument constructor searches the window's decor view, while the two-argument one takes
 * any root view. Each lookup fails immediately when an id is missing or the view has a different
 * type, so activity_schooltable_info and the field types must stay in step. unbind sets all eight
 * fields to null and can succeed only once; a repeated call throws IllegalStateException.
 */
package com.android.lelife.ui.university.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class SchoolTableInfoActivity_ViewBinding implements Unbinder {
  /**
   * The target is held only between construction and unbind; null marks a binding that has already
   * been cleared.
   */
  private SchoolTableInfoActivity target;

  @UiThread
  public SchoolTableInfoActivity_ViewBinding(SchoolTableInfoActivity target) {
    // Starting from the decor view reaches both the title bar and the detail views in the content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolTableInfoActivity_ViewBinding(SchoolTableInfoActivity target, View source) {
    this.target = target;

    // The string argument names the field in the error raised when the view with this id is
    // missing or has the wrong type.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.textView_className = Utils.findRequiredViewAsType(source, R.id.textView_className, "field 'textView_className'", TextView.class);
    target.textView_teacherName = Utils.findRequiredViewAsType(source, R.id.textView_teacherName, "field 'textView_teacherName'", TextView.class);
    target.textView_week = Utils.findRequiredViewAsType(source, R.id.textView_week, "field 'textView_week'", TextView.class);
    target.textView_startTime = Utils.findRequiredViewAsType(source, R.id.textView_startTime, "field 'textView_startTime'", TextView.class);
    target.textView_endTime = Utils.findRequiredViewAsType(source, R.id.textView_endTime, "field 'textView_endTime'", TextView.class);
    target.textView_roomName = Utils.findRequiredViewAsType(source, R.id.textView_roomName, "field 'textView_roomName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolTableInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call fails fast at the check
    // above.
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.textView_className = null;
    target.textView_teacherName = null;
    target.textView_week = null;
    target.textView_startTime = null;
    target.textView_endTime = null;
    target.textView_roomName = null;
  }
}
