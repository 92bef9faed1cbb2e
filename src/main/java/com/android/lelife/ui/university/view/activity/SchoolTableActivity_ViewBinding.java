/*
 * Connects SchoolTableActivity's @BindView fields to views found by id, and clears them again. The
 * one-argument constructor searches the activity window's decor view, while the two-argument one
 * searches any root view given to it. Each lookup fails at once when an id is missing or the view
 * has a different type, so the layout and the field types must agree. unbind sets every bound
 * field to null and may be called only once.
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

public class SchoolTableActivity_ViewBinding implements Unbinder {
  /**
   * The target is held only until unbind, which sets it to null to mark the binding as cleared.
   */
  private SchoolTableActivity target;

  @UiThread
  public SchoolTableActivity_ViewBinding(SchoolTableActivity target) {
    // The decor view holds the whole window, so ids from the content layout and the title bar are
    // all reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolTableActivity_ViewBinding(SchoolTableActivity target, View source) {
    this.target = target;

    // The description string names the field in the error that is raised when the view cannot be
    // found or cast.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolTableActivity target = this.target;
    // A second unbind finds target already null and throws, instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.imageView_back = null;
    target.textView_title = null;
    target.textView_right = null;
    target.recyclerView_data = null;
    target.progress = null;
  }
}
