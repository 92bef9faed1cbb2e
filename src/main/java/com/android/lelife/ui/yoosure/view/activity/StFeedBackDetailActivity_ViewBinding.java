/*
 * Binds the four views of StFeedBackDetailActivity that carry view annotations and clears them
 * again. The constructor finds each required view under the given root and stores it in the
 * matching activity field. unbind nulls those fields and can be called only once per binding.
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

public class StFeedBackDetailActivity_ViewBinding implements Unbinder {
  private StFeedBackDetailActivity target;

  @UiThread
  public StFeedBackDetailActivity_ViewBinding(StFeedBackDetailActivity target) {
    // Uses the activity's decor view as the search root, so the layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StFeedBackDetailActivity_ViewBinding(StFeedBackDetailActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StFeedBackDetailActivity target = this.target;
    // A second unbind call fails here rather than silently doing nothing, because target was
    // nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.imageView_back = null;
    target.textView_title = null;
    target.recyclerView_data = null;
  }
}
