/*
 * Connects ShopCartFragment's view fields to the views in its inflated layout, and later releases
 * them. The constructor looks up each view by id in the given root view and assigns it to the
 * matching fragment field. A required view that is missing, or of the wrong type, makes the lookup
 * throw an exception. unbind sets every one of those fields back to null and drops its own
 * reference to the fragment, so it can only be called once.
 */
package com.android.lelife.ui.shop.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class ShopCartFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are bound. A null value means unbind has already run.
   */
  private ShopCartFragment target;

  @UiThread
  public ShopCartFragment_ViewBinding(ShopCartFragment target, View source) {
    this.target = target;

    // This field is typed as a plain View, so no type check is needed. Every other field is
    // checked against its declared class.
    target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
    target.checkbox_all = Utils.findRequiredViewAsType(source, R.id.checkbox_all, "field 'checkbox_all'", CheckBox.class);
    target.linearLayout_checkAll = Utils.findRequiredViewAsType(source, R.id.linearLayout_checkAll, "field 'linearLayout_checkAll'", LinearLayout.class);
    target.textView_totalPrice = Utils.findRequiredViewAsType(source, R.id.textView_totalPrice, "field 'textView_totalPrice'", TextView.class);
    target.textView_clearCart = Utils.findRequiredViewAsType(source, R.id.textView_clearCart, "field 'textView_clearCart'", TextView.class);
    target.textView_deleteCart = Utils.findRequiredViewAsType(source, R.id.textView_deleteCart, "field 'textView_deleteCart'", TextView.class);
    target.shopbag_buy = Utils.findRequiredViewAsType(source, R.id.shopbag_buy, "field 'shopbag_buy'", TextView.class);
    target.linearLayout_deleteCart = Utils.findRequiredViewAsType(source, R.id.linearLayout_deleteCart, "field 'linearLayout_deleteCart'", LinearLayout.class);
    target.linearLayout_price = Utils.findRequiredViewAsType(source, R.id.linearLayout_price, "field 'linearLayout_price'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCartFragment target = this.target;
    // A second call to unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are, so the object no longer holds the fragment
    // once unbinding begins.
    this.target = null;

    target.view_titleBar = null;
    target.textView_right = null;
    target.progress = null;
    target.swipeLayout = null;
    target.recyclerView_data = null;
    target.checkbox_all = null;
    target.linearLayout_checkAll = null;
    target.textView_totalPrice = null;
    target.textView_clearCart = null;
    target.textView_deleteCart = null;
    target.shopbag_buy = null;
    target.linearLayout_deleteCart = null;
    target.linearLayout_price = null;
  }
}
