/*
 * Connects the rating list fragment's swipe layout, progress view and recycler view to the views
 * in its inflated layout, and later clears them. The constructor fills the three fields; unbind
 * sets them back to null. Each lookup throws when an id is missing or the view has another type,
 * and a second unbind throws IllegalStateException.
 */
package com.android.lelife.ui.yoosure.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class StRatingListFragment_ViewBinding implements Unbinder {
  private StRatingListFragment target;

  @UiThread
  public StRatingListFragment_ViewBinding(StRatingListFragment target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StRatingListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.progress = null;
    target.mRecyclerView = null;
  }
}
