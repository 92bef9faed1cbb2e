/*
 * Binds CollegeOrderFragment's progress, swipeLayout and recyclerView fields to views in the
 * inflated layout, and clears them again. The constructor does the lookups, and unbind sets the
 * fields and the stored target to null; unbind may run only once.
 */
package com.android.lelife.ui.home.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class CollegeOrderFragment_ViewBinding implements Unbinder {
  private CollegeOrderFragment target;

  public CollegeOrderFragment_ViewBinding(CollegeOrderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has the wrong type, and the quoted
    // field name is used in that error message.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CollegeOrderFragment target = this.target;
    // Because target is set to null below, a second call to unbind always ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.swipeLayout = null;
    target.recyclerView = null;
  }
}
