/*
 * Connects the seventeen annotated views of EduOrderConfirmActivity to a root view by resource id
 * and releases them on unbind. Each lookup fails with an exception naming the field when the id is
 * absent or the view has another type, so a layout change that drops one of these ids fails at
 * bind time and not later.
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

public class EduOrderConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as released.
   */
  private EduOrderConfirmActivity target;

  public EduOrderConfirmActivity_ViewBinding(EduOrderConfirmActivity target) {
    // Searches from the window's decor view, so it finds the views only after the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is independent of the others, so their order carries no meaning, but each listed
   * id must be present under source.
   */
  public EduOrderConfirmActivity_ViewBinding(EduOrderConfirmActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_course = Utils.findRequiredViewAsType(source, R.id.imageView_course, "field 'imageView_course'", ImageView.class);
    target.textView_courseTitle = Utils.findRequiredViewAsType(source, R.id.textView_courseTitle, "field 'textView_courseTitle'", TextView.class);
    target.imageView_deptLogo = Utils.findRequiredViewAsType(source, R.id.imageView_deptLogo, "field 'imageView_deptLogo'", ImageView.class);
    target.textView_deptName = Utils.findRequiredViewAsType(source, R.id.textView_deptName, "field 'textView_deptName'", TextView.class);
    target.linearLayout_gifts = Utils.findRequiredViewAsType(source, R.id.linearLayout_gifts, "field 'linearLayout_gifts'", LinearLayout.class);
    target.linearLayout_reciver = Utils.findRequiredViewAsType(source, R.id.linearLayout_reciver, "field 'linearLayout_reciver'", LinearLayout.class);
    target.order_reciver = Utils.findRequiredViewAsType(source, R.id.order_reciver, "field 'order_reciver'", TextView.class);
    target.order_contact = Utils.findRequiredViewAsType(source, R.id.order_contact, "field 'order_contact'", TextView.class);
    target.textView_address = Utils.findRequiredViewAsType(source, R.id.textView_address, "field 'textView_address'", TextView.class);
    target.recyclerView_gifts = Utils.findRequiredViewAsType(source, R.id.recyclerView_gifts, "field 'recyclerView_gifts'", RecyclerView.class);
    target.textView_discount = Utils.findRequiredViewAsType(source, R.id.textView_discount, "field 'textView_discount'", TextView.class);
    target.textView_submit = Utils.findRequiredViewAsType(source, R.id.textView_submit, "field 'textView_submit'", TextView.class);
    target.textView_totalPrice = Utils.findRequiredViewAsType(source, R.id.textView_totalPrice, "field 'textView_totalPrice'", TextView.class);
    target.textView_discountPrice = Utils.findRequiredViewAsType(source, R.id.textView_discountPrice, "field 'textView_discountPrice'", TextView.class);
    target.textView_payPrice = Utils.findRequiredViewAsType(source, R.id.textView_payPrice, "field 'textView_payPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    EduOrderConfirmActivity target = this.target;
    // Throws on a second unbind because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are nulled the activity holds no view references, so none of its bound
    // fields may be used after unbind.
    target.imageView_back = null;
    target.textView_title = null;
    target.imageView_course = null;
    target.textView_courseTitle = null;
    target.imageView_deptLogo = null;
    target.textView_deptName = null;
    target.linearLayout_gifts = null;
    target.linearLayout_reciver = null;
    target.order_reciver = null;
    target.order_contact = null;
    target.textView_address = null;
    target.recyclerView_gifts = null;
    target.textView_discount = null;
    target.textView_submit = null;
    target.textView_totalPrice = null;
    target.textView_discountPrice = null;
    target.textView_payPrice = null;
  }
}
