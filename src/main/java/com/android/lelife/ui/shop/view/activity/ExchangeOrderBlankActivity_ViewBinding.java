/*
 * Connects the activity's @BindView fields to views in its layout. Each view is looked up by
 * resource id in the source view, usually the window's decor view, and cast to the field's type.
 * Every lookup is required. unbind nulls the same fields so the activity no longer holds
 * references to them.
 */
package com.android.lelife.ui.shop.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class ExchangeOrderBlankActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks bindings that have already been released.
   */
  private ExchangeOrderBlankActivity target;

  public ExchangeOrderBlankActivity_ViewBinding(ExchangeOrderBlankActivity target) {
    // Searches the whole window, so the content view must already be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeOrderBlankActivity_ViewBinding(ExchangeOrderBlankActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // the wrong type, so a layout lacking any of these ids cannot be bound.
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
    target.order_reciver = Utils.findRequiredViewAsType(source, R.id.order_reciver, "field 'order_reciver'", TextView.class);
    target.order_contact = Utils.findRequiredViewAsType(source, R.id.order_contact, "field 'order_contact'", TextView.class);
    target.textView_address = Utils.findRequiredViewAsType(source, R.id.textView_address, "field 'textView_address'", TextView.class);
    target.textView_totalPrice = Utils.findRequiredViewAsType(source, R.id.textView_totalPrice, "field 'textView_totalPrice'", TextView.class);
    target.textView_payConfirm = Utils.findRequiredViewAsType(source, R.id.textView_payConfirm, "field 'textView_payConfirm'", TextView.class);
    target.linearLayout_address = Utils.findRequiredViewAsType(source, R.id.linearLayout_address, "field 'linearLayout_address'", LinearLayout.class);
    target.linearLayout_reciver = Utils.findRequiredViewAsType(source, R.id.linearLayout_reciver, "field 'linearLayout_reciver'", LinearLayout.class);
    target.textView_payFee = Utils.findRequiredViewAsType(source, R.id.textView_payFee, "field 'textView_payFee'", TextView.class);
    target.textView_expressFee = Utils.findRequiredViewAsType(source, R.id.textView_expressFee, "field 'textView_expressFee'", TextView.class);
    target.linearLayout_points = Utils.findRequiredViewAsType(source, R.id.linearLayout_points, "field 'linearLayout_points'", LinearLayout.class);
    target.linearLayout_desc = Utils.findRequiredViewAsType(source, R.id.linearLayout_desc, "field 'linearLayout_desc'", LinearLayout.class);
    target.textView_points = Utils.findRequiredViewAsType(source, R.id.textView_points, "field 'textView_points'", TextView.class);
  }

  @Override
  public void unbind() {
    ExchangeOrderBlankActivity target = this.target;
    // Makes unbind single-use; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, including those the activity never reads, matching the
    // assignments in the constructor one for one.
    target.textView_title = null;
    target.imageView_back = null;
    target.recyclerView_data = null;
    target.order_reciver = null;
    target.order_contact = null;
    target.textView_address = null;
    target.textView_totalPrice = null;
    target.textView_payConfirm = null;
    target.linearLayout_address = null;
    target.linearLayout_reciver = null;
    target.textView_payFee = null;
    target.textView_expressFee = null;
    target.linearLayout_points = null;
    target.linearLayout_desc = null;
    target.textView_points = null;
  }
}
