/*
 * Connects EnrollPayConfirmActivity's annotated view fields to the views in its layout and clears
 * them again. The constructor looks up each id under a root view, checks its type and assigns it
 * to the matching field. unbind nulls every field and drops the target so the activity's views can
 * be released. A binding can be unbound only once, because the target reference doubles as the
 * flag for that.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.android.lelife.widget.FontIconView;

public class EnrollPayConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It becomes null after unbind, which is how a second unbind is detected.
   */
  private EnrollPayConfirmActivity target;

  public EnrollPayConfirmActivity_ViewBinding(EnrollPayConfirmActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view has to be
    // set already or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public EnrollPayConfirmActivity_ViewBinding(EnrollPayConfirmActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class;
    // the quoted field name appears in that error message.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.textView_orderStatus = Utils.findRequiredViewAsType(source, R.id.textView_orderStatus, "field 'textView_orderStatus'", TextView.class);
    target.textView_orderNo = Utils.findRequiredViewAsType(source, R.id.textView_orderNo, "field 'textView_orderNo'", TextView.class);
    target.textView_orderDate = Utils.findRequiredViewAsType(source, R.id.textView_orderDate, "field 'textView_orderDate'", TextView.class);
    target.textView_payType = Utils.findRequiredViewAsType(source, R.id.textView_payType, "field 'textView_payType'", TextView.class);
    target.textView_cname = Utils.findRequiredViewAsType(source, R.id.textView_cname, "field 'textView_cname'", TextView.class);
    target.textView_tel = Utils.findRequiredViewAsType(source, R.id.textView_tel, "field 'textView_tel'", TextView.class);
    target.textView_orderContent = Utils.findRequiredViewAsType(source, R.id.textView_orderContent, "field 'textView_orderContent'", TextView.class);
    target.button_cancelOrder = Utils.findRequiredViewAsType(source, R.id.button_cancelOrder, "field 'button_cancelOrder'", TextView.class);
    target.button_rePay = Utils.findRequiredViewAsType(source, R.id.button_rePay, "field 'button_rePay'", TextView.class);
    target.fontIconView_delete = Utils.findRequiredViewAsType(source, R.id.fontIconView_delete, "field 'fontIconView_delete'", FontIconView.class);
    target.textView_totalAmount = Utils.findRequiredViewAsType(source, R.id.textView_totalAmount, "field 'textView_totalAmount'", TextView.class);
    target.linearLayout_payCount = Utils.findRequiredViewAsType(source, R.id.linearLayout_payCount, "field 'linearLayout_payCount'", LinearLayout.class);
    target.textView_payCount = Utils.findRequiredViewAsType(source, R.id.textView_payCount, "field 'textView_payCount'", TextView.class);
    target.linearLayout_viewDetail = Utils.findRequiredViewAsType(source, R.id.linearLayout_viewDetail, "field 'linearLayout_viewDetail'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EnrollPayConfirmActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this instance stops holding the activity even while the fields
    // are being reset.
    this.target = null;

    // Nulling each field mirrors the constructor one for one, so a field bound there needs a
    // matching line here.
    target.imageView_back = null;
    target.textView_title = null;
    target.textView_orderStatus = null;
    target.textView_orderNo = null;
    target.textView_orderDate = null;
    target.textView_payType = null;
    target.textView_cname = null;
    target.textView_tel = null;
    target.textView_orderContent = null;
    target.button_cancelOrder = null;
    target.button_rePay = null;
    target.fontIconView_delete = null;
    target.textView_totalAmount = null;
    target.linearLayout_payCount = null;
    target.textView_payCount = null;
    target.linearLayout_viewDetail = null;
  }
}
