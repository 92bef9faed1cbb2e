/*
 * ButterKnife binding for FindFragment. The constructor looks up each of the eight bound ids in
 * the source view and assigns the cast view to the matching field, and unbind sets every one of
 * those fields back to null.
 */
package com.android.lelife.ui.circle.view.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  public FindFragment_ViewBinding(FindFragment target, View source) {
    // Keeps the fragment so unbind can clear the same fields later.
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or its view has another
    // type, naming the field given as the third argument.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.linearLayout_authorList = Utils.findRequiredViewAsType(source, R.id.linearLayout_authorList, "field 'linearLayout_authorList'", LinearLayout.class);
    target.linearLayout_circleList = Utils.findRequiredViewAsType(source, R.id.linearLayout_circleList, "field 'linearLayout_circleList'", LinearLayout.class);
    target.recyclerView_horizontal = Utils.findRequiredViewAsType(source, R.id.recyclerView_horizontal, "field 'recyclerView_horizontal'", RecyclerView.class);
    target.recyclerView_vertical = Utils.findRequiredViewAsType(source, R.id.recyclerView_vertical, "field 'recyclerView_vertical'", RecyclerView.class);
    target.linearLayout_clear = Utils.findRequiredViewAsType(source, R.id.linearLayout_clear, "field 'linearLayout_clear'", LinearLayout.class);
    target.relativeLayout_circleViewedList = Utils.findRequiredViewAsType(source, R.id.relativeLayout_circleViewedList, "field 'relativeLayout_circleViewedList'", RelativeLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    FindFragment target = this.target;
    // target doubles as the bound flag: clearing it first means a second unbind call throws
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.linearLayout_authorList = null;
    target.linearLayout_circleList = null;
    target.recyclerView_horizontal = null;
    target.recyclerView_vertical = null;
    target.linearLayout_clear = null;
    target.relativeLayout_circleViewedList = null;
    target.appbar = null;
  }
}
