/*
 * Binds the six annotated views of StFeedBackListActivity and clears them again. The constructor
 * looks up each required view under the given root, casts it to the field's type and stores it in
 * the activity, including the progress container and the right-hand title button. unbind nulls
 * every one of those fields and may be called only once; after that the activity must not touch
 * them.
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

public class StFeedBackListActivity_ViewBinding implements Unbinder {
  private StFeedBackListActivity target;

  @UiThread
  public StFeedBackListActivity_ViewBinding(StFeedBackListActivity target) {
    // Uses the activity's decor view as the search root, so the content layout has to be in place
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StFeedBackListActivity_ViewBinding(StFeedBackListActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has the wrong type; the quoted field
    // name is used to describe that failure.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StFeedBackListActivity target = this.target;
    // target doubles as the bound flag, so a second unbind call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.progress = null;
    target.imageView_back = null;
    target.textView_title = null;
    target.recyclerView_data = null;
    target.textView_right = null;
  }
}
