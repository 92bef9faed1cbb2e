/*
 * Finds the three views of YoosureRatingFragment in the given root and writes them into its
 * package-visible fields, and unbind sets them back to null. Each lookup is required, so a missing
 * id or a view of the wrong type makes the constructor throw, with the field name in the message.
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

/**
 * Binds the refresh layout, the progress view and the list of YoosureRatingFragment.
 */
public class YoosureRatingFragment_ViewBinding implements Unbinder {
  private YoosureRatingFragment target;

  @UiThread
  public YoosureRatingFragment_ViewBinding(YoosureRatingFragment target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoosureRatingFragment target = this.target;
    // A second unbind throws because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.progress = null;
    target.mRecyclerView = null;
  }
}
