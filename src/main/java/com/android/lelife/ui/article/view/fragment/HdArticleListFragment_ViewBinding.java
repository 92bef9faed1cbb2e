/*
 * Binds the four view fields of HdArticleListFragment to views looked up by id in the inflated
 * layout, and clears them on unbind. Each lookup is required and cast to the field's class, so a
 * missing id or a mismatched type fails during construction. unbind resets the same fields to null
 * and succeeds only once; a repeated call throws IllegalStateException because target has already
 * been cleared.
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

public class HdArticleListFragment_ViewBinding implements Unbinder {
  private HdArticleListFragment target;

  @UiThread
  public HdArticleListFragment_ViewBinding(HdArticleListFragment target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.relativeLayout_title = Utils.findRequiredViewAsType(source, R.id.relativeLayout_title, "field 'relativeLayout_title'", RelativeLayout.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HdArticleListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.relativeLayout_title = null;
    target.recyclerView_data = null;
    target.progress = null;
  }
}
