/*
 * Butter Knife binding that finds the five views of CirCleFansListActivity by id and stores them
 * in its fields, then sets them back to null on unbind. Each lookup throws, naming the field, if
 * the view is missing or has another type.
 */
package com.android.lelife.ui.circle.view.activity;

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
import com.android.lelife.widget.sortlistview.ClearEditText;

public class CirCleFansListActivity_ViewBinding implements Unbinder {
  private CirCleFansListActivity target;

  @UiThread
  public CirCleFansListActivity_ViewBinding(CirCleFansListActivity target) {
    // With no view given, the views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CirCleFansListActivity_ViewBinding(CirCleFansListActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.editText_query = Utils.findRequiredViewAsType(source, R.id.editText_query, "field 'editText_query'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CirCleFansListActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.mRecyclerView = null;
    target.textView_title = null;
    target.imageView_back = null;
    target.editText_query = null;
  }
}
