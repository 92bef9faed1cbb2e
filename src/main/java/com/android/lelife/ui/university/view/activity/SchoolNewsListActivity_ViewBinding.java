/*
 * Attaches SchoolNewsListActivity's six annotated view fields to views under a root and detaches
 * them in unbind; by default the root is the window's decor view. Each lookup is required and
 * typed, so a missing id or a mismatched class fails at binding time, and the quoted text names
 * the field.
 */
package com.android.lelife.ui.university.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class SchoolNewsListActivity_ViewBinding implements Unbinder {
  private SchoolNewsListActivity target;

  @UiThread
  public SchoolNewsListActivity_ViewBinding(SchoolNewsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolNewsListActivity_ViewBinding(SchoolNewsListActivity target, View source) {
    this.target = target;

    // Each field takes the view with the matching id: the article list is recyclerView_data and
    // the state-switching container is progress.
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.relativeLayout_title = Utils.findRequiredViewAsType(source, R.id.relativeLayout_title, "field 'relativeLayout_title'", RelativeLayout.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolNewsListActivity target = this.target;
    // A second unbind throws, because the first call clears the stored target before nulling the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView_title = null;
    target.imageView_back = null;
    target.swipeLayout = null;
    target.relativeLayout_title = null;
    target.recyclerView_data = null;
    target.progress = null;
  }
}
