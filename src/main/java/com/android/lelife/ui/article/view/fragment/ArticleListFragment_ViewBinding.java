/*
 * Binds the four view fields of ArticleListFragment to views found by id in the inflated layout,
 * and clears them on unbind. Each lookup is required and cast to the field's class, so a missing
 * id or a wrong type fails in the constructor. unbind nulls the same fields and can succeed only
 * once: a second call finds target null and throws IllegalStateException.
 */
package com.android.lelife.ui.article.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class ArticleListFragment_ViewBinding implements Unbinder {
  private ArticleListFragment target;

  @UiThread
  public ArticleListFragment_ViewBinding(ArticleListFragment target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.relativeLayout_title = Utils.findRequiredViewAsType(source, R.id.relativeLayout_title, "field 'relativeLayout_title'", RelativeLayout.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.relativeLayout_title = null;
    target.recyclerView_data = null;
    target.progress = null;
  }
}
