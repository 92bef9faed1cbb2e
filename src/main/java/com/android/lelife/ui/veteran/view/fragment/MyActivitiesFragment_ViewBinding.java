/*
 * Finds the four views named by MyActivitiesFragment's annotated fields by their ids in the given
 * root view and stores them in those fields; unbind sets the same four fields back to null.
 */
package com.android.lelife.ui.veteran.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class MyActivitiesFragment_ViewBinding implements Unbinder {
  private MyActivitiesFragment target;

  @UiThread
  public MyActivitiesFragment_ViewBinding(MyActivitiesFragment target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.relativeLayout_title = Utils.findRequiredViewAsType(source, R.id.relativeLayout_title, "field 'relativeLayout_title'", RelativeLayout.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyActivitiesFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views; using them after unbind
    // throws a NullPointerException.
    target.swipeLayout = null;
    target.relativeLayout_title = null;
    target.recyclerView_data = null;
    target.progress = null;
  }
}
