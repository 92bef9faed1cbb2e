/*
 * Fills MsgCenterFragment's view fields by id from the given root view, and sets them back to null
 * on unbind. The constructor must find all seven ids with the right types or it throws. unbind may
 * be called only once.
 */
package com.android.lelife.ui.home.view.fragment;

import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class MsgCenterFragment_ViewBinding implements Unbinder {
  private MsgCenterFragment target;

  public MsgCenterFragment_ViewBinding(MsgCenterFragment target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // ProgressActivity here is the library's view type, so the layout must declare that class at
    // this id.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
    // Fetched without a cast, so any View subclass works for the title bar.
    target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
    target.relativeLayout_title = Utils.findRequiredViewAsType(source, R.id.relativeLayout_title, "field 'relativeLayout_title'", RelativeLayout.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgCenterFragment target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.progress = null;
    target.recyclerView_data = null;
    target.view_titleBar = null;
    target.relativeLayout_title = null;
    target.textView_title = null;
    target.textView_right = null;
  }
}
