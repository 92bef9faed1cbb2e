/*
 * Assigns CourseInfoActivity's five view fields, including the swipe layout, list and progress
 * wrapper, from views found under a root view, and nulls them on unbind. The activity's listeners
 * and request callbacks read these fields, so the fields hold views only between construction and
 * unbind.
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

public class CourseInfoActivity_ViewBinding implements Unbinder {
  private CourseInfoActivity target;

  @UiThread
  public CourseInfoActivity_ViewBinding(CourseInfoActivity target) {
    // The decor view serves as the root, so the layout must be inflated before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseInfoActivity_ViewBinding(CourseInfoActivity target, View source) {
    this.target = target;

    // Each required lookup throws when its id is missing or the view's class does not match, and
    // the error quotes the field name.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a repeated unbind into an IllegalStateException rather than a
    // second pass over the fields.
    this.target = null;

    target.swipeLayout = null;
    target.textView_title = null;
    target.imageView_back = null;
    target.recyclerView_data = null;
    target.progress = null;
  }
}
