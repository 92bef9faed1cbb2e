/*
 * Implements ButterKnife's Unbinder for EnrollStep3Fragment: the constructor finds the item list,
 * the next button and the refresh layout in source by id and assigns them to the fragment's
 * fields, and unbind clears them again.
 */
package com.android.lelife.ui.veteran.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class EnrollStep3Fragment_ViewBinding implements Unbinder {
  private EnrollStep3Fragment target;

  /**
   * findRequiredViewAsType throws if a view is missing or has another type, so the layout must
   * contain all three ids.
   */
  public EnrollStep3Fragment_ViewBinding(EnrollStep3Fragment target, View source) {
    this.target = target;

    target.recyclerView_items = Utils.findRequiredViewAsType(source, R.id.recyclerView_items, "field 'recyclerView_items'", RecyclerView.class);
    target.relativeLayout_next = Utils.findRequiredViewAsType(source, R.id.relativeLayout_next, "field 'relativeLayout_next'", RelativeLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    EnrollStep3Fragment target = this.target;
    // A second call to unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_items = null;
    target.relativeLayout_next = null;
    target.swipeLayout = null;
  }
}
