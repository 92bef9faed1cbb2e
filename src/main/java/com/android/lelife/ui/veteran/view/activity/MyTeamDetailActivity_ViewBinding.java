/*
 * Binds MyTeamDetailActivity's five layout fields (the refresh layout, the outer list and the
 * three title-bar views) by id, and clears them again on unbind.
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

public class MyTeamDetailActivity_ViewBinding implements Unbinder {
  private MyTeamDetailActivity target;

  public MyTeamDetailActivity_ViewBinding(MyTeamDetailActivity target) {
    // Looks the views up in the window's decor view, so the content view has to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyTeamDetailActivity_ViewBinding(MyTeamDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another type; the quoted field name appears
    // in that error.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
  }

  @Override
  public void unbind() {
    MyTeamDetailActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.mRecyclerView = null;
    target.textView_title = null;
    target.imageView_back = null;
    target.textView_right = null;
  }
}
