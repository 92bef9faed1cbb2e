/*
 * Looks up the six views of the supported-banks screen and stores them in fields of a
 * SupportBanksActivity, then clears those fields again on unbind. The one-argument constructor
 * searches the activity's window decor view, while the two-argument one accepts any root view.
 * Each lookup throws an exception naming the field if its id is absent or the view has the wrong
 * type.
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

public class SupportBanksActivity_ViewBinding implements Unbinder {
  private SupportBanksActivity target;

  /**
   * The layout must already be inflated into the window, or the first required lookup throws.
   */
  public SupportBanksActivity_ViewBinding(SupportBanksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupportBanksActivity_ViewBinding(SupportBanksActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
  }

  @Override
  public void unbind() {
    SupportBanksActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.textView_title = null;
    target.imageView_back = null;
    target.recyclerView_data = null;
    target.progress = null;
    target.textView_right = null;
  }
}
