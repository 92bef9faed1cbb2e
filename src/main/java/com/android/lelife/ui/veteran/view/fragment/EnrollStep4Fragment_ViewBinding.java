/*
 * Implements ButterKnife's Unbinder for EnrollStep4Fragment: the constructor fills the fragment's
 * thirteen order-form view fields from a source view, and unbind clears them again. The fragment's
 * listeners and initOrderForm depend on these fields, so binding must finish before initListener
 * runs. unbind first drops target and then nulls every bound field, after which the fragment's
 * view fields hold null until a new binding is made.
 */
package com.android.lelife.ui.veteran.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class EnrollStep4Fragment_ViewBinding implements Unbinder {
  private EnrollStep4Fragment target;

  /**
   * Each lookup throws if its id is missing from source or if the view has another type, so the
   * layout must define all thirteen ids with matching widget types.
   */
  public EnrollStep4Fragment_ViewBinding(EnrollStep4Fragment target, View source) {
    this.target = target;

    target.relativeLayout_pay = Utils.findRequiredViewAsType(source, R.id.relativeLayout_pay, "field 'relativeLayout_pay'", RelativeLayout.class);
    target.textView_orderStatus = Utils.findRequiredViewAsType(source, R.id.textView_orderStatus, "field 'textView_orderStatus'", TextView.class);
    target.textView_orderNo = Utils.findRequiredViewAsType(source, R.id.textView_orderNo, "field 'textView_orderNo'", TextView.class);
    target.textView_orderDate = Utils.findRequiredViewAsType(source, R.id.textView_orderDate, "field 'textView_orderDate'", TextView.class);
    target.textView_payType = Utils.findRequiredViewAsType(source, R.id.textView_payType, "field 'textView_payType'", TextView.class);
    target.textView_cname = Utils.findRequiredViewAsType(source, R.id.textView_cname, "field 'textView_cname'", TextView.class);
    target.textView_tel = Utils.findRequiredViewAsType(source, R.id.textView_tel, "field 'textView_tel'", TextView.class);
    target.textView_orderContent = Utils.findRequiredViewAsType(source, R.id.textView_orderContent, "field 'textView_orderContent'", TextView.class);
    // The cancel button is bound as a TextView, so the view with this id only needs to be a
    // TextView or one of its subclasses.
    target.button_cancelOrder = Utils.findRequiredViewAsType(source, R.id.button_cancelOrder, "field 'button_cancelOrder'", TextView.class);
    target.textView_totalAmount = Utils.findRequiredViewAsType(source, R.id.textView_totalAmount, "field 'textView_totalAmount'", TextView.class);
    target.linearLayout_payCount = Utils.findRequiredViewAsType(source, R.id.linearLayout_payCount, "field 'linearLayout_payCount'", LinearLayout.class);
    target.textView_payCount = Utils.findRequiredViewAsType(source, R.id.textView_payCount, "field 'textView_payCount'", TextView.class);
    target.linearLayout_viewDetail = Utils.findRequiredViewAsType(source, R.id.linearLayout_viewDetail, "field 'linearLayout_viewDetail'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EnrollStep4Fragment target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the same order they were bound, so each field bound in the
    // constructor has a matching null here.
    target.relativeLayout_pay = null;
    target.textView_orderStatus = null;
    target.textView_orderNo = null;
    target.textView_orderDate = null;
    target.textView_payType = null;
    target.textView_cname = null;
    target.textView_tel = null;
    target.textView_orderContent = null;
    target.button_cancelOrder = null;
    target.textView_totalAmount = null;
    target.linearLayout_payCount = null;
    target.textView_payCount = null;
    target.linearLayout_viewDetail = null;
  }
}
