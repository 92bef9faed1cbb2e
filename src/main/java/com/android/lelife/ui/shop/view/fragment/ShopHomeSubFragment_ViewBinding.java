/*
 * Binds the fragment's swipeLayout and mRecyclerView from the source view by id and fails when
 * either is missing or of the wrong type. unbind nulls both fields and the target, so a second
 * unbind throws IllegalStateException.
 */
package com.android.lelife.ui.shop.view.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

/**
 * ShopHomeSubFragment绑定生成的代码。这并不打算直接调用。相反，使用
 * <code>ButterKnife. bind (目标,源)< / >代码>或其中一个变种方法
 *的父视图:<代码>“绑定(视图);< / >代码>或<代码> ButterKnife.bind (this);< / >代码>在“onCreateView”。
 */
public class ShopHomeSubFragment_ViewBinding implements Unbinder {
  private ShopHomeSubFragment target;

  @UiThread
  public ShopHomeSubFragment_ViewBinding(ShopHomeSubFragment target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopHomeSubFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.mRecyclerView = null;
  }
}
