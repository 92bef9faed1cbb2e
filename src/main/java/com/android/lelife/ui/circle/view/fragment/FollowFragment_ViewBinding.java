/*
 * Binds FollowFragment's six annotated view fields to views found by ID under the given root view,
 * and later clears them. The constructor looks up and casts each view, and unbind drops the target
 * and nulls the same fields. Binding happens once per instance, and unbind may run only once
 * afterwards.
 */
package com.android.lelife.ui.circle.view.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class FollowFragment_ViewBinding implements Unbinder {
  private FollowFragment target;

  public FollowFragment_ViewBinding(FollowFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the stated type; otherwise it throws an
    // exception naming the field.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerView_horizontal = Utils.findRequiredViewAsType(source, R.id.recyclerView_horizontal, "field 'recyclerView_horizontal'", RecyclerView.class);
    target.recyclerView_vertical = Utils.findRequiredViewAsType(source, R.id.recyclerView_vertical, "field 'recyclerView_vertical'", RecyclerView.class);
    target.linearLayout_more = Utils.findRequiredViewAsType(source, R.id.linearLayout_more, "field 'linearLayout_more'", LinearLayout.class);
    target.textView_mTitle = Utils.findRequiredViewAsType(source, R.id.textView_mTitle, "field 'textView_mTitle'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    FollowFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recyclerView_horizontal = null;
    target.recyclerView_vertical = null;
    target.linearLayout_more = null;
    target.textView_mTitle = null;
    target.appbar = null;
  }
}
