/*
 * Butter Knife binding for InvoiceOrdersActivity: it assigns its six view fields from the views
 * under a root view and clears them in unbind. The recycler field is bound to the id recyclerView,
 * although its field name differs. A missing id or a view of another type makes the lookup throw.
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

public class InvoiceOrdersActivity_ViewBinding implements Unbinder {
  private InvoiceOrdersActivity target;

  @UiThread
  public InvoiceOrdersActivity_ViewBinding(InvoiceOrdersActivity target) {
    // With no root given, the window's decor view is searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceOrdersActivity_ViewBinding(InvoiceOrdersActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView_data'", RecyclerView.class);
    target.relativeLayout_submit = Utils.findRequiredViewAsType(source, R.id.relativeLayout_submit, "field 'relativeLayout_submit'", RelativeLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    InvoiceOrdersActivity target = this.target;
    // A repeated unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are nulled so that the activity holds no views after unbinding.
    target.imageView_back = null;
    target.textView_title = null;
    target.recyclerView_data = null;
    target.relativeLayout_submit = null;
    target.progress = null;
    target.swipeLayout = null;
  }
}
