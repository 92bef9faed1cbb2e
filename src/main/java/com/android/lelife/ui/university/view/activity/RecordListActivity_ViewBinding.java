/*
 * Binds RecordListActivity's refresh layout, back button, title and list by id from a root view,
 * and unbind nulls those four fields. progress is not bound here, which is why the activity finds
 * it itself in initView.
 */
package com.android.lelife.ui.university.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class RecordListActivity_ViewBinding implements Unbinder {
  private RecordListActivity target;

  public RecordListActivity_ViewBinding(RecordListActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RecordListActivity_ViewBinding(RecordListActivity target, View source) {
    this.target = target;

    // Each lookup fails straight away if the id is missing or the view has the wrong type.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecordListActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.imageView_back = null;
    target.textView_title = null;
    target.recyclerView_data = null;
  }
}
