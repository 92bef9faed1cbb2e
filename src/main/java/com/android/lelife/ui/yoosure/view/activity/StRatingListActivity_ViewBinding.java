/*
 * ButterKnife binding that fills StRatingListActivity's view fields from the layout by id and
 * clears them again on unbind. The one-argument constructor searches the activity's window decor
 * view. findRequiredViewAsType fails at bind time, with a message naming the field, if a view is
 * missing. adapter is not bound here; the activity builds it in initView.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class StRatingListActivity_ViewBinding implements Unbinder {
  private StRatingListActivity target;

  public StRatingListActivity_ViewBinding(StRatingListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StRatingListActivity_ViewBinding(StRatingListActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StRatingListActivity target = this.target;
    // unbind works once: it drops the activity reference and nulls every bound field, and a second
    // call throws.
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
