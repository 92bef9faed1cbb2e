/*
 * Looks up the views of the signup confirmation screen by resource id and stores them in the
 * activity's fields, then clears those fields again on request. Construction performs every lookup
 * at once, so the layout must already be attached to the root view passed in. The single `target`
 * reference is the only state shared between construction and `unbind()`. `unbind()` may run once
 * per binding, and a second call fails instead of silently doing nothing.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

/**
 * Implements ButterKnife's `Unbinder` so the owning activity can hold this object and call
 * `unbind()` to drop its view references when the screen is torn down.
 */
public class StSignupConfirmAcitvity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled. It is non-null from construction until the first
   * `unbind()`, and `unbind()` treats null as "already cleared".
   */
  private StSignupConfirmAcitvity target;

  /**
   * Convenience constructor that searches from the activity window's decor view. That view
   * contains the content set by `setContentView`, so calling this before the layout is inflated
   * makes the first lookup fail.
   */
  public StSignupConfirmAcitvity_ViewBinding(StSignupConfirmAcitvity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns the same 29 fields that `unbind()` later clears, one lookup per line in order. If any
   * lookup throws, the fields assigned before it stay set and the rest keep their previous values.
   */
  public StSignupConfirmAcitvity_ViewBinding(StSignupConfirmAcitvity target, View source) {
    this.target = target;

    // `findRequiredViewAsType` finds the view under `source` by id and casts it to the given
    // class. It throws `IllegalStateException` if the id is absent or the view has another type.
    // The quoted string names the field in that error message.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_schoolName = Utils.findRequiredViewAsType(source, R.id.textView_schoolName, "field 'textView_schoolName'", TextView.class);
    target.textView_className = Utils.findRequiredViewAsType(source, R.id.textView_className, "field 'textView_className'", TextView.class);
    target.textView_signupFee = Utils.findRequiredViewAsType(source, R.id.textView_signupFee, "field 'textView_signupFee'", TextView.class);
    target.textView_insuranceFee = Utils.findRequiredViewAsType(source, R.id.textView_insuranceFee, "field 'textView_insuranceFee'", TextView.class);
    target.textView_signupFeeOld = Utils.findRequiredViewAsType(source, R.id.textView_signupFeeOld, "field 'textView_signupFeeOld'", TextView.class);
    target.linearLayout_discountReason = Utils.findRequiredViewAsType(source, R.id.linearLayout_discountReason, "field 'linearLayout_discountReason'", LinearLayout.class);
    target.textView_remark = Utils.findRequiredViewAsType(source, R.id.textView_remark, "field 'textView_remark'", TextView.class);
    target.linearLayout_healthCertificate = Utils.findRequiredViewAsType(source, R.id.linearLayout_healthCertificate, "field 'linearLayout_healthCertificate'", LinearLayout.class);
    target.textView_healthCertificate = Utils.findRequiredViewAsType(source, R.id.textView_healthCertificate, "field 'textView_healthCertificate'", TextView.class);
    target.linearLayout_teamSignup = Utils.findRequiredViewAsType(source, R.id.linearLayout_teamSignup, "field 'linearLayout_teamSignup'", LinearLayout.class);
    target.linearLayout_singleSignup = Utils.findRequiredViewAsType(source, R.id.linearLayout_singleSignup, "field 'linearLayout_singleSignup'", LinearLayout.class);
    target.linearLayout_memberSignup = Utils.findRequiredViewAsType(source, R.id.linearLayout_memberSignup, "field 'linearLayout_memberSignup'", LinearLayout.class);
    target.relativeLayout_goNext = Utils.findRequiredViewAsType(source, R.id.relativeLayout_goNext, "field 'relativeLayout_goNext'", RelativeLayout.class);
    target.linearLayout_signType = Utils.findRequiredViewAsType(source, R.id.linearLayout_signType, "field 'linearLayout_signType'", LinearLayout.class);
    target.linearLayout_identification = Utils.findRequiredViewAsType(source, R.id.linearLayout_identification, "field 'linearLayout_identification'", LinearLayout.class);
    target.textView_holdHarmless = Utils.findRequiredViewAsType(source, R.id.textView_holdHarmless, "field 'textView_holdHarmless'", TextView.class);
    target.relativeLayout_safeAgreement = Utils.findRequiredViewAsType(source, R.id.relativeLayout_safeAgreement, "field 'relativeLayout_safeAgreement'", RelativeLayout.class);
    target.relativeLayout_insuranceItem = Utils.findRequiredViewAsType(source, R.id.relativeLayout_insuranceItem, "field 'relativeLayout_insuranceItem'", RelativeLayout.class);
    target.linearLayout_protocol = Utils.findRequiredViewAsType(source, R.id.linearLayout_protocol, "field 'linearLayout_protocol'", LinearLayout.class);
    target.linearLayout_teamDeclare = Utils.findRequiredViewAsType(source, R.id.linearLayout_teamDeclare, "field 'linearLayout_teamDeclare'", LinearLayout.class);
    target.linearLayout_memberDeclare = Utils.findRequiredViewAsType(source, R.id.linearLayout_memberDeclare, "field 'linearLayout_memberDeclare'", LinearLayout.class);
    target.imageView_healthCertificate = Utils.findRequiredViewAsType(source, R.id.imageView_healthCertificate, "field 'imageView_healthCertificate'", ImageView.class);
    // These three lookups demand `CheckBox`, so changing the layout widget to a plain view type
    // breaks binding at screen start rather than at first use.
    target.checkbox_protocol = Utils.findRequiredViewAsType(source, R.id.checkbox_protocol, "field 'checkbox_protocol'", CheckBox.class);
    target.checkbox_teamDeclare = Utils.findRequiredViewAsType(source, R.id.checkbox_teamDeclare, "field 'checkbox_teamDeclare'", CheckBox.class);
    target.checkbox_memberDeclare = Utils.findRequiredViewAsType(source, R.id.checkbox_memberDeclare, "field 'checkbox_memberDeclare'", CheckBox.class);
    target.textView_protocol = Utils.findRequiredViewAsType(source, R.id.textView_protocol, "field 'textView_protocol'", TextView.class);
    target.textView_teamDeclare = Utils.findRequiredViewAsType(source, R.id.textView_teamDeclare, "field 'textView_teamDeclare'", TextView.class);
    target.textView_memberDeclare = Utils.findRequiredViewAsType(source, R.id.textView_memberDeclare, "field 'textView_memberDeclare'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local first so the null check and the clearing below work on one
    // consistent reference.
    StSignupConfirmAcitvity target = this.target;
    // Guards against a second `unbind()` call, which would otherwise null fields on an activity
    // that may have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields so that any later `unbind()` call hits the guard above, even
    // though the views are still being released.
    this.target = null;

    // Nulls every view field set in the constructor, so the activity no longer references views
    // after its layout is gone.
    target.imageView_back = null;
    target.textView_schoolName = null;
    target.textView_className = null;
    target.textView_signupFee = null;
    target.textView_insuranceFee = null;
    target.textView_signupFeeOld = null;
    target.linearLayout_discountReason = null;
    target.textView_remark = null;
    target.linearLayout_healthCertificate = null;
    target.textView_healthCertificate = null;
    target.linearLayout_teamSignup = null;
    target.linearLayout_singleSignup = null;
    target.linearLayout_memberSignup = null;
    target.relativeLayout_goNext = null;
    target.linearLayout_signType = null;
    target.linearLayout_identification = null;
    target.textView_holdHarmless = null;
    target.relativeLayout_safeAgreement = null;
    target.relativeLayout_insuranceItem = null;
    target.linearLayout_protocol = null;
    target.linearLayout_teamDeclare = null;
    target.linearLayout_memberDeclare = null;
    target.imageView_healthCertificate = null;
    target.checkbox_protocol = null;
    target.checkbox_teamDeclare = null;
    target.checkbox_memberDeclare = null;
    target.textView_protocol = null;
    target.textView_teamDeclare = null;
    // Last of the 29 fields. A field added to the constructor needs a matching line here or its
    // view stays referenced.
    target.textView_memberDeclare = null;
  }
}
