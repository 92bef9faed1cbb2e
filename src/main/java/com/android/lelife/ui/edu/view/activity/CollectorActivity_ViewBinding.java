/*
 * Connects a CollectorActivity to the six views of its window layout and later detaches them. A
 * constructor looks up each view by id under a root view and stores it in the activity's
 * package-visible field. unbind clears those same fields so the activity stops holding the view
 * tree, and it may be called only once per binding.
 */
package com.android.lelife.ui.edu.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class CollectorActivity_ViewBinding implements Unbinder {
  private CollectorActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, otherwise the lookups fail.
   */
  public CollectorActivity_ViewBinding(CollectorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectorActivity_ViewBinding(CollectorActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is absent or the view
    // has another class.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
  }

  @Override
  public void unbind() {
    CollectorActivity target = this.target;
    // A second unbind stops at this check, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.mRecyclerView = null;
    target.textView_title = null;
    target.textView_right = null;
    target.imageView_back = null;
    target.progress = null;
  }
}
