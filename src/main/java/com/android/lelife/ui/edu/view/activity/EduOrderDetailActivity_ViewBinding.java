/*
 * Binds the order-detail views to the activity's fields and releases them later, in the
 * ButterKnife binding style. The constructor looks up each view by id under a source view, which
 * is the window's decor view by default, and assigns it directly to the activity's package-visible
 * field. unbind sets those fields and the stored target to null, and a second unbind call throws.
 */
package com.android.lelife.ui.edu.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class EduOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  private EduOrderDetailActivity target;

  /**
   * Uses the window's decor view as the source, so the activity's layout must already be set, or
   * the lookups below fail.
   */
  public EduOrderDetailActivity_ViewBinding(EduOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each view found here is written straight into the activity's field, which is why those fields
   * cannot be private.
   */
  public EduOrderDetailActivity_ViewBinding(EduOrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent under source or the view has another
    // type. The quoted field name appears in that error message.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_course = Utils.findRequiredViewAsType(source, R.id.imageView_course, "field 'imageView_course'", ImageView.class);
    target.textView_courseTitle = Utils.findRequiredViewAsType(source, R.id.textView_courseTitle, "field 'textView_courseTitle'", TextView.class);
    target.imageView_deptLogo = Utils.findRequiredViewAsType(source, R.id.imageView_deptLogo, "field 'imageView_deptLogo'", ImageView.class);
    target.textView_deptName = Utils.findRequiredViewAsType(source, R.id.textView_deptName, "field 'textView_deptName'", TextView.class);
    target.linearLayout_content = Utils.findRequiredViewAsType(source, R.id.linearLayout_content, "field 'linearLayout_content'", LinearLayout.class);
    target.textView_orderNo = Utils.findRequiredViewAsType(source, R.id.textView_orderNo, "field 'textView_orderNo'", TextView.class);
    target.textView_createTime = Utils.findRequiredViewAsType(source, R.id.textView_createTime, "field 'textView_createTime'", TextView.class);
    target.textView_payType = Utils.findRequiredViewAsType(source, R.id.textView_payType, "field 'textView_payType'", TextView.class);
    target.linearLayout_gifts = Utils.findRequiredViewAsType(source, R.id.linearLayout_gifts, "field 'linearLayout_gifts'", LinearLayout.class);
    target.linearLayout_reciver = Utils.findRequiredViewAsType(source, R.id.linearLayout_reciver, "field 'linearLayout_reciver'", LinearLayout.class);
    target.order_reciver = Utils.findRequiredViewAsType(source, R.id.order_reciver, "field 'order_reciver'", TextView.class);
    target.order_contact = Utils.findRequiredViewAsType(source, R.id.order_contact, "field 'order_contact'", TextView.class);
    target.textView_address = Utils.findRequiredViewAsType(source, R.id.textView_address, "field 'textView_address'", TextView.class);
    target.recyclerView_gifts = Utils.findRequiredViewAsType(source, R.id.recyclerView_gifts, "field 'recyclerView_gifts'", RecyclerView.class);
    target.textView_totalPrice = Utils.findRequiredViewAsType(source, R.id.textView_totalPrice, "field 'textView_totalPrice'", TextView.class);
    target.textView_discountPrice = Utils.findRequiredViewAsType(source, R.id.textView_discountPrice, "field 'textView_discountPrice'", TextView.class);
    target.textView_payPrice = Utils.findRequiredViewAsType(source, R.id.textView_payPrice, "field 'textView_payPrice'", TextView.class);
    target.textView_toPay = Utils.findRequiredViewAsType(source, R.id.textView_toPay, "field 'textView_toPay'", TextView.class);
    target.linearLayout_payByAnother = Utils.findRequiredViewAsType(source, R.id.linearLayout_payByAnother, "field 'linearLayout_payByAnother'", LinearLayout.class);
    target.linearLayout_desc = Utils.findRequiredViewAsType(source, R.id.linearLayout_desc, "field 'linearLayout_desc'", LinearLayout.class);
    target.linearLayout_sharePay = Utils.findRequiredViewAsType(source, R.id.linearLayout_sharePay, "field 'linearLayout_sharePay'", LinearLayout.class);
    target.linearLayout_sharePayInfo = Utils.findRequiredViewAsType(source, R.id.linearLayout_sharePayInfo, "field 'linearLayout_sharePayInfo'", LinearLayout.class);
    target.textView_sharePayInfo = Utils.findRequiredViewAsType(source, R.id.textView_sharePayInfo, "field 'textView_sharePayInfo'", TextView.class);
    target.textView_orderStatus = Utils.findRequiredViewAsType(source, R.id.textView_orderStatus, "field 'textView_orderStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    EduOrderDetailActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.imageView_course = null;
    target.textView_courseTitle = null;
    target.imageView_deptLogo = null;
    target.textView_deptName = null;
    target.linearLayout_content = null;
    target.textView_orderNo = null;
    target.textView_createTime = null;
    target.textView_payType = null;
    target.linearLayout_gifts = null;
    target.linearLayout_reciver = null;
    target.order_reciver = null;
    target.order_contact = null;
    target.textView_address = null;
    target.recyclerView_gifts = null;
    target.textView_totalPrice = null;
    target.textView_discountPrice = null;
    target.textView_payPrice = null;
    target.textView_toPay = null;
    target.linearLayout_payByAnother = null;
    target.linearLayout_desc = null;
    target.linearLayout_sharePay = null;
    target.linearLayout_sharePayInfo = null;
    target.textView_sharePayInfo = null;
    target.textView_orderStatus = null;
  }
}
