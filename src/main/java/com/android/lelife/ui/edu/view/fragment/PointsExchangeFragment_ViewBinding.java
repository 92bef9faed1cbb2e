package com.android.lelife.ui.edu.view.fragment;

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
 * Butter Knife binding for PointsExchangeFragment. The constructor looks up swipeLayout,
 * recyclerView and progress by id in the given root view, and findRequiredViewAsType fails if any
 * of them is missing or has another type. unbind sets the same three fields back to null and
 * forgets the target, so a second call throws IllegalStateException.
 */
public class PointsExchangeFragment_ViewBinding implements Unbinder {
  private PointsExchangeFragment target;

  @UiThread
  public PointsExchangeFragment_ViewBinding(PointsExchangeFragment target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsExchangeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recyclerView = null;
    target.progress = null;
  }
}
