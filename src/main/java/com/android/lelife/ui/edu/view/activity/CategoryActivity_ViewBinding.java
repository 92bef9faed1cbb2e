/*
 * Connects CategoryActivity's seven view fields to views found under a root, which defaults to the
 * window's decor view, and clears them again in unbind. Every lookup is required, so a missing id
 * or a wrong view type throws during binding. unbind works once and throws if called again.
 */
package com.android.lelife.ui.edu.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class CategoryActivity_ViewBinding implements Unbinder {
  private CategoryActivity target;

  public CategoryActivity_ViewBinding(CategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.recyclerView_category = Utils.findRequiredViewAsType(source, R.id.recyclerView_category, "field 'recyclerView_category'", RecyclerView.class);
    // recyclerView_courses is bound to the view with id recyclerView_goods, not to an id that
    // matches its name.
    target.recyclerView_courses = Utils.findRequiredViewAsType(source, R.id.recyclerView_goods, "field 'recyclerView_courses'", RecyclerView.class);
    target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
    // progress is the ProgressActivity container that the activity later uses for showContent and
    // showEmpty.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.editText_query = Utils.findRequiredViewAsType(source, R.id.editText_query, "field 'editText_query'", EditText.class);
  }

  @Override
  public void unbind() {
    CategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, which is what makes a repeated unbind throw.
    this.target = null;

    target.swipeLayout = null;
    target.imageView_back = null;
    target.recyclerView_category = null;
    target.recyclerView_courses = null;
    target.view_titleBar = null;
    target.progress = null;
    target.editText_query = null;
  }
}
