/*
 * Binds DeptSelectorActivity's five view fields to views found by id under a source view, and
 * clears them on unbind. The one-argument constructor uses the window's decor view as the source.
 * Each lookup requires the view to exist with the declared type. unbind works once: it nulls the
 * fields, and a second call throws IllegalStateException.
 */
package com.android.lelife.ui.edu.view.activity;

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
import com.android.lelife.widget.sortlistview.ClearEditText;

public class DeptSelectorActivity_ViewBinding implements Unbinder {
  private DeptSelectorActivity target;

  @UiThread
  public DeptSelectorActivity_ViewBinding(DeptSelectorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeptSelectorActivity_ViewBinding(DeptSelectorActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.editText_query = Utils.findRequiredViewAsType(source, R.id.editText_query, "field 'editText_query'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeptSelectorActivity target = this.target;
    // Clearing target before the fields makes a repeat unbind fail here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.imageView_back = null;
    target.textView_title = null;
    target.recyclerView = null;
    target.editText_query = null;
  }
}
