/*
 * Connects the view fields of PayMemberListActivity to views in its layout through required
 * lookups, and clears them again on unbind.
 */
package com.android.lelife.ui.veteran.view.activity;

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

public class PayMemberListActivity_ViewBinding implements Unbinder {
  private PayMemberListActivity target;

  @UiThread
  public PayMemberListActivity_ViewBinding(PayMemberListActivity target) {
    // The decor view is the search root, and the activity's view fields stay null until this
    // constructor has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayMemberListActivity_ViewBinding(PayMemberListActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // The field name differs from the id: mRecyclerView is found under recyclerView_data.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayMemberListActivity target = this.target;
    // Calling unbind twice throws, since the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity holds no views after unbind.
    target.swipeLayout = null;
    target.mRecyclerView = null;
    target.textView_title = null;
    target.imageView_back = null;
    target.progress = null;
  }
}
