/*
 * Fills PurchListFragment's RecyclerView field from the given root view by id, and sets it to null
 * on unbind. The constructor throws if the id is absent or is not a RecyclerView.
 */
package com.android.lelife.ui.home.view.fragment;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class PurchListFragment_ViewBinding implements Unbinder {
  private PurchListFragment target;

  public PurchListFragment_ViewBinding(PurchListFragment target, View source) {
    this.target = target;

    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchListFragment target = this.target;
    // After the first unbind, target is null and any further call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_data = null;
  }
}
