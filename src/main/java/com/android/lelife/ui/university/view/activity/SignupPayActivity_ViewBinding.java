/*
 * Butter Knife binding for SignupPayActivity: the constructor looks up each bound id inside a
 * source view and assigns the result to the matching activity field, and unbind clears those
 * fields again. The one-argument constructor uses the activity window's decor view as the lookup
 * root, so the content view must already be set when it runs, or the lookups fail. All field names
 * and ids match the @BindView declarations one to one.
 */
package com.android.lelife.ui.university.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class SignupPayActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null to record that the bindings were
   * cleared.
   */
  private SignupPayActivity target;

  public SignupPayActivity_ViewBinding(SignupPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignupPayActivity_ViewBinding(SignupPayActivity target, View source) {
    this.target = target;

    // Each lookup uses findRequiredViewAsType, which throws when the id is not found under source
    // or the view has a different type; the quoted field name appears in that error message.
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_orderStatus = Utils.findRequiredViewAsType(source, R.id.textView_orderStatus, "field 'textView_orderStatus'", TextView.class);
    target.textView_orderNo = Utils.findRequiredViewAsType(source, R.id.textView_orderNo, "field 'textView_orderNo'", TextView.class);
    target.textView_orderDate = Utils.findRequiredViewAsType(source, R.id.textView_orderDate, "field 'textView_orderDate'", TextView.class);
    target.textView_schoolName = Utils.findRequiredViewAsType(source, R.id.textView_schoolName, "field 'textView_schoolName'", TextView.class);
    target.textView_cdeptName = Utils.findRequiredViewAsType(source, R.id.textView_cdeptName, "field 'textView_cdeptName'", TextView.class);
    target.textView_className = Utils.findRequiredViewAsType(source, R.id.textView_className, "field 'textView_className'", TextView.class);
    target.linearLayout_viewDetail = Utils.findRequiredViewAsType(source, R.id.linearLayout_viewDetail, "field 'linearLayout_viewDetail'", LinearLayout.class);
    target.textView_totalAmount = Utils.findRequiredViewAsType(source, R.id.textView_totalAmount, "field 'textView_totalAmount'", TextView.class);
    target.textView_signupFee = Utils.findRequiredViewAsType(source, R.id.textView_signupFee, "field 'textView_signupFee'", TextView.class);
    target.textView_insuranceFee = Utils.findRequiredViewAsType(source, R.id.textView_insuranceFee, "field 'textView_insuranceFee'", TextView.class);
    target.textView_pay = Utils.findRequiredViewAsType(source, R.id.textView_pay, "field 'textView_pay'", TextView.class);
    target.textView_cancel = Utils.findRequiredViewAsType(source, R.id.textView_cancel, "field 'textView_cancel'", TextView.class);
    target.linearLayout_remark = Utils.findRequiredViewAsType(source, R.id.linearLayout_remark, "field 'linearLayout_remark'", LinearLayout.class);
    target.textView_payNotify = Utils.findRequiredViewAsType(source, R.id.textView_payNotify, "field 'textView_payNotify'", TextView.class);
    target.linearLayout_payByAnother = Utils.findRequiredViewAsType(source, R.id.linearLayout_payByAnother, "field 'linearLayout_payByAnother'", LinearLayout.class);
    target.linearLayout_desc = Utils.findRequiredViewAsType(source, R.id.linearLayout_desc, "field 'linearLayout_desc'", LinearLayout.class);
    target.linearLayout_sharePay = Utils.findRequiredViewAsType(source, R.id.linearLayout_sharePay, "field 'linearLayout_sharePay'", LinearLayout.class);
    target.linearLayout_sharePayInfo = Utils.findRequiredViewAsType(source, R.id.linearLayout_sharePayInfo, "field 'linearLayout_sharePayInfo'", LinearLayout.class);
    target.textView_sharePayInfo = Utils.findRequiredViewAsType(source, R.id.textView_sharePayInfo, "field 'textView_sharePayInfo'", TextView.class);
    target.textView_payType = Utils.findRequiredViewAsType(source, R.id.textView_payType, "field 'textView_payType'", TextView.class);
  }

  @Override
  public void unbind() {
    SignupPayActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every view field to null drops the activity's references to the view hierarchy, so
    // any code that touches these fields afterwards sees null.
    target.textView_title = null;
    target.imageView_back = null;
    target.textView_orderStatus = null;
    target.textView_orderNo = null;
    target.textView_orderDate = null;
    target.textView_schoolName = null;
    target.textView_cdeptName = null;
    target.textView_className = null;
    target.linearLayout_viewDetail = null;
    target.textView_totalAmount = null;
    target.textView_signupFee = null;
    target.textView_insuranceFee = null;
    target.textView_pay = null;
    target.textView_cancel = null;
    target.linearLayout_remark = null;
    target.textView_payNotify = null;
    target.linearLayout_payByAnother = null;
    target.linearLayout_desc = null;
    target.linearLayout_sharePay = null;
    target.linearLayout_sharePayInfo = null;
    target.textView_sharePayInfo = null;
    target.textView_payType = null;
  }
}
