/*
 * Butter Knife binding for InvoiceInfoActivity: it assigns each of its sixteen @BindView fields
 * the view with the matching id under a root view, and clears them all again in unbind. Butter
 * Knife's findRequiredViewAsType throws when an id is missing from the layout or has a different
 * view type. The quoted field name is only used in that error message.
 */
package com.android.lelife.ui.university.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class InvoiceInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, which marks the bindings as cleared.
   */
  private InvoiceInfoActivity target;

  @UiThread
  public InvoiceInfoActivity_ViewBinding(InvoiceInfoActivity target) {
    // When no root view is given, the window's decor view is searched, so every id must be in the
    // activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceInfoActivity_ViewBinding(InvoiceInfoActivity target, View source) {
    // The target is stored first so that unbind can later reach the same activity and clear its
    // fields.
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    // The field and id names must match those used in the activity's @BindView annotations. A
    // layout change that drops one of these ids fails here when the binding is built.
    target.edit_invoiceHeader = Utils.findRequiredViewAsType(source, R.id.edit_invoiceHeader, "field 'edit_invoiceHeader'", EditText.class);
    target.edit_invoiceNo = Utils.findRequiredViewAsType(source, R.id.edit_invoiceNo, "field 'edit_invoiceNo'", EditText.class);
    target.edit_unitAddress = Utils.findRequiredViewAsType(source, R.id.edit_unitAddress, "field 'edit_unitAddress'", EditText.class);
    target.edit_unitPhone = Utils.findRequiredViewAsType(source, R.id.edit_unitPhone, "field 'edit_unitPhone'", EditText.class);
    target.edit_bank = Utils.findRequiredViewAsType(source, R.id.edit_bank, "field 'edit_bank'", EditText.class);
    target.edit_bankAccount = Utils.findRequiredViewAsType(source, R.id.edit_bankAccount, "field 'edit_bankAccount'", EditText.class);
    target.textView_invoiceContent = Utils.findRequiredViewAsType(source, R.id.textView_invoiceContent, "field 'textView_invoiceContent'", TextView.class);
    target.textView_invoiceDetail = Utils.findRequiredViewAsType(source, R.id.textView_invoiceDetail, "field 'textView_invoiceDetail'", TextView.class);
    target.textView_invoiceFee = Utils.findRequiredViewAsType(source, R.id.textView_invoiceFee, "field 'textView_invoiceFee'", TextView.class);
    target.linearLayout_qiYe = Utils.findRequiredViewAsType(source, R.id.linearLayout_qiYe, "field 'linearLayout_qiYe'", LinearLayout.class);
    target.linearLayout_invoiceNo = Utils.findRequiredViewAsType(source, R.id.linearLayout_invoiceNo, "field 'linearLayout_invoiceNo'", LinearLayout.class);
    target.relativeLayout_submit = Utils.findRequiredViewAsType(source, R.id.relativeLayout_submit, "field 'relativeLayout_submit'", RelativeLayout.class);
    target.textView_headerType = Utils.findRequiredViewAsType(source, R.id.textView_headerType, "field 'textView_headerType'", TextView.class);
    target.textView_status = Utils.findRequiredViewAsType(source, R.id.textView_status, "field 'textView_status'", TextView.class);
  }

  @Override
  public void unbind() {
    InvoiceInfoActivity target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the binding no longer holds the
    // activity.
    this.target = null;

    // Each view field is nulled so that the activity no longer references the views after
    // unbinding.
    target.imageView_back = null;
    target.textView_title = null;
    target.edit_invoiceHeader = null;
    target.edit_invoiceNo = null;
    target.edit_unitAddress = null;
    target.edit_unitPhone = null;
    target.edit_bank = null;
    target.edit_bankAccount = null;
    target.textView_invoiceContent = null;
    target.textView_invoiceDetail = null;
    target.textView_invoiceFee = null;
    target.linearLayout_qiYe = null;
    target.linearLayout_invoiceNo = null;
    target.relativeLayout_submit = null;
    target.textView_headerType = null;
    target.textView_status = null;
  }
}
