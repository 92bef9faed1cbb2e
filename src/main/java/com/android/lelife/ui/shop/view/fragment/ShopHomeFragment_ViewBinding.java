/*
 * Binds and releases the ShopHomeFragment's annotated views. The constructor looks up each
 * required view by id in the source view and stores it in the matching fragment field, and unbind
 * later clears those fields. Unbind may run only once.
 */
package com.android.lelife.ui.shop.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class ShopHomeFragment_ViewBinding implements Unbinder {
  private ShopHomeFragment target;

  /**
   * Each lookup fails if its id is missing or has the wrong type; the quoted field name labels
   * that error.
   */
  public ShopHomeFragment_ViewBinding(ShopHomeFragment target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
    target.relativeLayout_query = Utils.findRequiredViewAsType(source, R.id.relativeLayout_query, "field 'relativeLayout_query'", RelativeLayout.class);
    target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
  }

  @Override
  public void unbind() {
    ShopHomeFragment target = this.target;
    // A second call finds target already null and throws, so bindings cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.progress = null;
    target.imageView_back = null;
    target.mRecyclerView = null;
    target.relativeLayout_query = null;
    target.view_titleBar = null;
  }
}
