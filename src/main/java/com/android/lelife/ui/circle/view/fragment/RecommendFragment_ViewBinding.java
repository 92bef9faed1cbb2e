/*
 * Binds RecommendFragment's annotated view fields. The constructor finds each id in the source
 * view and casts it into the matching field, failing if a view is missing or has another type.
 * unbind sets all five fields and the stored target to null, so the bindings no longer hold those
 * views.
 */
package com.android.lelife.ui.circle.view.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerView_horizontal = Utils.findRequiredViewAsType(source, R.id.recyclerView_horizontal, "field 'recyclerView_horizontal'", RecyclerView.class);
    target.recyclerView_vertical = Utils.findRequiredViewAsType(source, R.id.recyclerView_vertical, "field 'recyclerView_vertical'", RecyclerView.class);
    target.linearLayout_more = Utils.findRequiredViewAsType(source, R.id.linearLayout_more, "field 'linearLayout_more'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    RecommendFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recyclerView_horizontal = null;
    target.recyclerView_vertical = null;
    target.linearLayout_more = null;
    target.appbar = null;
  }
}
