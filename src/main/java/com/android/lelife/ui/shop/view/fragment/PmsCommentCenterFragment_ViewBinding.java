/*
 * Fills the fragment's four bound view fields by looking up required views by id in the given root
 * view, and unbind nulls them again. The binding keeps the fragment until unbind, which must be
 * called only once.
 */
package com.android.lelife.ui.shop.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class PmsCommentCenterFragment_ViewBinding implements Unbinder {
  private PmsCommentCenterFragment target;

  public PmsCommentCenterFragment_ViewBinding(PmsCommentCenterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout must contain all four ids.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView'", RecyclerView.class);
    target.imageView_otherFunction = Utils.findRequiredViewAsType(source, R.id.imageView_otherFunction, "field 'imageView_otherFunction'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
  }

  @Override
  public void unbind() {
    PmsCommentCenterFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recyclerView = null;
    target.imageView_otherFunction = null;
    target.progress = null;
  }
}
