/*
 * Connects CategoryFragment's view fields to the views in its layout, and clears them again. The
 * constructor looks up each id under source and assigns the view to the matching field, throwing
 * when a required view is absent or has the wrong type. unbind nulls the same five fields and may
 * run only once.
 */
package com.android.lelife.ui.shop.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  @UiThread
  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    target.recyclerView_category = Utils.findRequiredViewAsType(source, R.id.recyclerView_category, "field 'recyclerView_category'", RecyclerView.class);
    target.recyclerView_goods = Utils.findRequiredViewAsType(source, R.id.recyclerView_goods, "field 'recyclerView_goods'", RecyclerView.class);
    target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.editText_query = Utils.findRequiredViewAsType(source, R.id.editText_query, "field 'editText_query'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_category = null;
    target.recyclerView_goods = null;
    target.view_titleBar = null;
    target.progress = null;
    target.editText_query = null;
  }
}
