/*
 * Binds the short-video fragment's swipe-refresh layout and data list from the inflated view into
 * the fragment's fields, and clears them again on unbind. The constructor must run before unbind,
 * and unbind may run only once.
 */
package com.android.lelife.ui.circle.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class ShortVideoFragment_ViewBinding implements Unbinder {
  private ShortVideoFragment target;

  public ShortVideoFragment_ViewBinding(ShortVideoFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from source or the view has a different type,
    // so a layout that drops either id breaks here.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShortVideoFragment target = this.target;
    // A null target means the bindings are already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recyclerView_data = null;
  }
}
