/*
 * Looks up InvoiceActivity's six views by id from the given root, by default the window's decor
 * view, and nulls them again on unbind. findRequiredViewAsType fails when an id is missing or has
 * another type, naming the field in its message. A layout that drops one of these views therefore
 * fails at bind time, not at first use.
 */
package com.android.lelife.ui.university.view.activity;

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

public class InvoiceActivity_ViewBinding implements Unbinder {
  private InvoiceActivity target;

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target, View source) {
    // The target is kept only so that unbind can reach its fields later.
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.relativeLayout_apply = Utils.findRequiredViewAsType(source, R.id.relativeLayout_apply, "field 'relativeLayout_apply'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    InvoiceActivity target = this.target;
    // unbind works only once: the target is cleared, so a second call throws instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.swipeLayout = null;
    target.recyclerView_data = null;
    target.progress = null;
    target.relativeLayout_apply = null;
  }
}
