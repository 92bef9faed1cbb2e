/*
 * Looks up EnrollListActivity's views by id and assigns them to its fields, and later clears those
 * fields again. The two-argument constructor searches a given source view and fails if a required
 * view is missing or has the wrong type. unbind() nulls the same fields and works only once,
 * because a second call finds the target already cleared and throws.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class EnrollListActivity_ViewBinding implements Unbinder {
  private EnrollListActivity target;

  /**
   * Searches from the activity's window decor view, so the activity must have set its content view
   * before this runs.
   */
  public EnrollListActivity_ViewBinding(EnrollListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnrollListActivity_ViewBinding(EnrollListActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    // view_titleBar is bound as a plain View, so no type check is made for it.
    target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
  }

  @Override
  public void unbind() {
    EnrollListActivity target = this.target;
    // Clearing target before the fields means a repeated unbind() fails at once instead of
    // clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.mRecyclerView = null;
    target.textView_title = null;
    target.imageView_back = null;
    target.progress = null;
    target.textView_right = null;
    target.view_titleBar = null;
  }
}
