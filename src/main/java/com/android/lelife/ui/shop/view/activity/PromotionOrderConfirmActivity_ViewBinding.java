/*
 * Binds the twelve views that PromotionOrderConfirmActivity uses into its package-private fields
 * and releases them again. These are the title, back button, item list, receiver name and contact
 * labels, address text, fee and total labels, pay button and the two address rows. The binding
 * must be created after the layout is set, and unbind can run once.
 */
package com.android.lelife.ui.shop.view.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class PromotionOrderConfirmActivity_ViewBinding implements Unbinder {
  private PromotionOrderConfirmActivity target;

  @UiThread
  public PromotionOrderConfirmActivity_ViewBinding(PromotionOrderConfirmActivity target) {
    // The decor view is the search root, so every id below must exist somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromotionOrderConfirmActivity_ViewBinding(PromotionOrderConfirmActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class fails here, at bind time,
    // and the message names the quoted field.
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
  }

  @Override
  public void unbind() {
    PromotionOrderConfirmActivity target = this.target;
    // target is cleared right after this check, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object lives on; the
    // activity must not use these fields afterwards.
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
  }
}
