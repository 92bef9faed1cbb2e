/*
 * Binds InvoiceAddActivity's view fields to the views with matching ids and clears them again. The
 * one-argument constructor searches the activity's decor view, while the two-argument one looks
 * each id up under the given root and assigns it to the matching field. unbind nulls every field
 * so the activity stops holding the views, and a second call throws.
 */
package com.android.lelife.ui.university.view.activity;

import android.support.annotation.CallSuper;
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
import com.android.lelife.widget.FontIconView;

public class InvoiceAddActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private InvoiceAddActivity target;

  @UiThread
  public InvoiceAddActivity_ViewBinding(InvoiceAddActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceAddActivity_ViewBinding(InvoiceAddActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when an id is missing or the
    // view has another type, so each id listed here must exist in the layout with the declared
    // type.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.edit_invoiceHeader = Utils.findRequiredViewAsType(source, R.id.edit_invoiceHeader, "field 'edit_invoiceHeader'", EditText.class);
    target.edit_invoiceNo = Utils.findRequiredViewAsType(source, R.id.edit_invoiceNo, "field 'edit_invoiceNo'", EditText.class);
    target.edit_unitAddress = Utils.findRequiredViewAsType(source, R.id.edit_unitAddress, "field 'edit_unitAddress'", EditText.class);
    target.edit_unitPhone = Utils.findRequiredViewAsType(source, R.id.edit_unitPhone, "field 'edit_unitPhone'", EditText.class);
    target.edit_bank = Utils.findRequiredViewAsType(source, R.id.edit_bank, "field 'edit_bank'", EditText.class);
    target.edit_bankAccount = Utils.findRequiredViewAsType(source, R.id.edit_bankAccount, "field 'edit_bankAccount'", EditText.class);
    target.textView_invoiceContent = Utils.findRequiredViewAsType(source, R.id.textView_invoiceContent, "field 'textView_invoiceContent'", TextView.class);
    target.textView_invoiceDetail = Utils.findRequiredViewAsType(source, R.id.textView_invoiceDetail, "field 'textView_invoiceDetail'", TextView.class);
    target.textView_invoiceFee = Utils.findRequiredViewAsType(source, R.id.textView_invoiceFee, "field 'textView_invoiceFee'", TextView.class);
    target.linearLayout_checkQiYe = Utils.findRequiredViewAsType(source, R.id.linearLayout_checkQiYe, "field 'linearLayout_checkQiYe'", LinearLayout.class);
    target.fontIconView_checkQiYe = Utils.findRequiredViewAsType(source, R.id.fontIconView_checkQiYe, "field 'fontIconView_checkQiYe'", FontIconView.class);
    target.linearLayout_checkGeRen = Utils.findRequiredViewAsType(source, R.id.linearLayout_checkGeRen, "field 'linearLayout_checkGeRen'", LinearLayout.class);
    target.fontIconView_checkGeRen = Utils.findRequiredViewAsType(source, R.id.fontIconView_checkGeRen, "field 'fontIconView_checkGeRen'", FontIconView.class);
    target.linearLayout_qiYe = Utils.findRequiredViewAsType(source, R.id.linearLayout_qiYe, "field 'linearLayout_qiYe'", LinearLayout.class);
    target.linearLayout_invoiceNo = Utils.findRequiredViewAsType(source, R.id.linearLayout_invoiceNo, "field 'linearLayout_invoiceNo'", LinearLayout.class);
    target.relativeLayout_submit = Utils.findRequiredViewAsType(source, R.id.relativeLayout_submit, "field 'relativeLayout_submit'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceAddActivity target = this.target;
    // target is cleared right after this check, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the views be freed with the layout; any later access to
    // these fields sees null.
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
    target.linearLayout_checkQiYe = null;
    target.fontIconView_checkQiYe = null;
    target.linearLayout_checkGeRen = null;
    target.fontIconView_checkGeRen = null;
    target.linearLayout_qiYe = null;
    target.linearLayout_invoiceNo = null;
    target.relativeLayout_submit = null;
  }
}
