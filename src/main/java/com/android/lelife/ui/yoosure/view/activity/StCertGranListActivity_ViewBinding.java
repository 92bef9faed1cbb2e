/*
 * Finds the six views a StCertGranListActivity uses by id and assigns them to the activity's
 * fields: the refresh layout, the title, the back button, the right-hand text, the progress
 * container and the RecyclerView. unbind sets all six back to null. The one-argument constructor
 * searches from the window's decor view, so the activity's layout must already be set.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class StCertGranListActivity_ViewBinding implements Unbinder {
  private StCertGranListActivity target;

  @UiThread
  public StCertGranListActivity_ViewBinding(StCertGranListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StCertGranListActivity_ViewBinding(StCertGranListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in the error message.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StCertGranListActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.textView_title = null;
    target.imageView_back = null;
    target.textView_right = null;
    target.progress = null;
    target.recyclerView_data = null;
  }
}
