/*
 * Binds SalesListActivity's refresh layout, list, title and back button from its window, and
 * clears them on unbind, which throws if called twice.
 */
package com.android.lelife.ui.shop.view.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class SalesListActivity_ViewBinding implements Unbinder {
  private SalesListActivity target;

  @UiThread
  public SalesListActivity_ViewBinding(SalesListActivity target) {
    // Constructor for activities; it searches the decor view, so it must run after the layout is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalesListActivity_ViewBinding(SalesListActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // The field is named mRecyclerView but is bound to R.id.recyclerView_data; renaming either
    // side must keep this pairing.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    SalesListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.mRecyclerView = null;
    target.textView_title = null;
    target.imageView_back = null;
  }
}
