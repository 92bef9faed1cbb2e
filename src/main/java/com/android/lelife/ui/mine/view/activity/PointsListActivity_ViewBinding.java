/*
 * Butter Knife binding for PointsListActivity. The constructor finds each @BindView field's view
 * by its id under the given root and assigns it to the activity. unbind sets those same fields
 * back to null. The one-argument constructor uses the window's decor view as the root, so it works
 * only after the content layout has been set. target is cleared by the first unbind, so a second
 * call throws instead of running twice.
 */
package com.android.lelife.ui.mine.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class PointsListActivity_ViewBinding implements Unbinder {
  private PointsListActivity target;

  public PointsListActivity_ViewBinding(PointsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PointsListActivity_ViewBinding(PointsListActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is missing from the
    // layout or the view has a different type.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
  }

  @Override
  public void unbind() {
    PointsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so this binding cannot be unbound again.
    this.target = null;

    target.swipeLayout = null;
    target.mRecyclerView = null;
    target.textView_title = null;
    target.textView_right = null;
    target.imageView_back = null;
    target.progress = null;
  }
}
