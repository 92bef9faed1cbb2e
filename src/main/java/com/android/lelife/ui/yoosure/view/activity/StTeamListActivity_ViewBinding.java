/*
 * Fills this list activity's view fields by id from a root view and nulls them on unbind. Without
 * a given root, the window's decor view is searched, so the content view must already be set.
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

public class StTeamListActivity_ViewBinding implements Unbinder {
  private StTeamListActivity target;

  @UiThread
  public StTeamListActivity_ViewBinding(StTeamListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StTeamListActivity_ViewBinding(StTeamListActivity target, View source) {
    this.target = target;

    // Every lookup is required, so a missing id or a wrong view type fails at bind time instead of
    // leaving a field null.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    // The ProgressActivity container that shows content, error and login states is bound from
    // R.id.progress.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StTeamListActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields stay null until the views are bound again.
    target.swipeLayout = null;
    target.mRecyclerView = null;
    target.textView_title = null;
    target.imageView_back = null;
    target.progress = null;
    target.textView_right = null;
  }
}
