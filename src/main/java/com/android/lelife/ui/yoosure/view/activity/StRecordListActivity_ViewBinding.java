/*
 * ButterKnife binding that fills StRecordListActivity's view fields from the layout by id and
 * nulls them on unbind. The one-argument constructor searches the activity's window decor view.
 * findRequiredViewAsType fails at bind time, naming the field, when a view is missing.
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

public class StRecordListActivity_ViewBinding implements Unbinder {
  private StRecordListActivity target;

  public StRecordListActivity_ViewBinding(StRecordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StRecordListActivity_ViewBinding(StRecordListActivity target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StRecordListActivity target = this.target;
    // unbind runs once: it drops the activity reference before clearing the fields, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.swipeLayout = null;
    target.imageView_back = null;
    target.textView_title = null;
    target.recyclerView_data = null;
  }
}
