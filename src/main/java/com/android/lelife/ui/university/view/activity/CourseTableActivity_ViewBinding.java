/*
 * Binds CourseTableActivity's six view fields (swipe layout, title, right-hand text, back button,
 * list and progress wrapper) to views in its layout, and clears them on unbind. The one-argument
 * constructor searches the decor view. The two-argument one does the lookups and keeps the target
 * so unbind can null each of the six fields.
 */
package com.android.lelife.ui.university.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class CourseTableActivity_ViewBinding implements Unbinder {
  private CourseTableActivity target;

  @UiThread
  public CourseTableActivity_ViewBinding(CourseTableActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseTableActivity_ViewBinding(CourseTableActivity target, View source) {
    this.target = target;

    // A missing id or wrong view class throws here with the field name in the message, so the
    // layout must hold all six views.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseTableActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line a second unbind finds null and throws IllegalStateException.
    this.target = null;

    target.swipeLayout = null;
    target.textView_title = null;
    target.imageView_back = null;
    target.textView_right = null;
    target.recyclerView_data = null;
    target.progress = null;
  }
}
