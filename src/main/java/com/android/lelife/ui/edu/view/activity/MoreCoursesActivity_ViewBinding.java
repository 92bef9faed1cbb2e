/*
 * Binds MoreCoursesActivity's refresh layout, title, back button, list and progress view from a
 * source view, and clears them on unbind. The one-argument constructor searches the window's decor
 * view, so the content must be inflated first. A missing id or a wrong view type throws and names
 * the field. A second unbind throws because the target is cleared first.
 */
package com.android.lelife.ui.edu.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class MoreCoursesActivity_ViewBinding implements Unbinder {
  private MoreCoursesActivity target;

  public MoreCoursesActivity_ViewBinding(MoreCoursesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreCoursesActivity_ViewBinding(MoreCoursesActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    // The list field is named mRecyclerView but is bound to the recyclerView_data id from the
    // layout.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
  }

  @Override
  public void unbind() {
    MoreCoursesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.textView_title = null;
    target.imageView_back = null;
    target.mRecyclerView = null;
    target.progress = null;
  }
}
