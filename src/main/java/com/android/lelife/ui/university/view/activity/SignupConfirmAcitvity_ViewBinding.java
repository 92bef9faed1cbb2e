/*
 * Connects SignupConfirmAcitvity's view fields to the views in its layout and later releases them.
 * The constructor looks up each id under a source view, by default the activity window's decor
 * view, and assigns the cast result to the matching field. unbind nulls the same fields so the
 * activity no longer holds the views. Construction must happen after the layout has been set, and
 * unbind may run only once.
 */
package com.android.lelife.ui.university.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class SignupConfirmAcitvity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private SignupConfirmAcitvity target;

  @UiThread
  public SignupConfirmAcitvity_ViewBinding(SignupConfirmAcitvity target) {
    // Searching from the decor view covers all of the window content that the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignupConfirmAcitvity_ViewBinding(SignupConfirmAcitvity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field from
    // its description string. A layout change therefore fails here rather than later in initView.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.linearLayout_signup = Utils.findRequiredViewAsType(source, R.id.linearLayout_signup, "field 'linearLayout_signup'", LinearLayout.class);
    target.textView_schoolName = Utils.findRequiredViewAsType(source, R.id.textView_schoolName, "field 'textView_schoolName'", TextView.class);
    target.textView_cdeptName = Utils.findRequiredViewAsType(source, R.id.textView_cdeptName, "field 'textView_cdeptName'", TextView.class);
    target.textView_className = Utils.findRequiredViewAsType(source, R.id.textView_className, "field 'textView_className'", TextView.class);
    target.textView_signupFee = Utils.findRequiredViewAsType(source, R.id.textView_signupFee, "field 'textView_signupFee'", TextView.class);
    target.textView_insuranceFee = Utils.findRequiredViewAsType(source, R.id.textView_insuranceFee, "field 'textView_insuranceFee'", TextView.class);
    target.textView_signupFeeOld = Utils.findRequiredViewAsType(source, R.id.textView_signupFeeOld, "field 'textView_signupFeeOld'", TextView.class);
    target.linearLayout_discountReason = Utils.findRequiredViewAsType(source, R.id.linearLayout_discountReason, "field 'linearLayout_discountReason'", LinearLayout.class);
    target.textView_remark = Utils.findRequiredViewAsType(source, R.id.textView_remark, "field 'textView_remark'", TextView.class);
    target.linearLayout_safeAgreement = Utils.findRequiredViewAsType(source, R.id.linearLayout_safeAgreement, "field 'linearLayout_safeAgreement'", LinearLayout.class);
    target.linearLayout_insuranceItem = Utils.findRequiredViewAsType(source, R.id.linearLayout_insuranceItem, "field 'linearLayout_insuranceItem'", LinearLayout.class);
    target.linearLayout_protocol = Utils.findRequiredViewAsType(source, R.id.linearLayout_protocol, "field 'linearLayout_protocol'", LinearLayout.class);
    target.checkbox_protocol = Utils.findRequiredViewAsType(source, R.id.checkbox_protocol, "field 'checkbox_protocol'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignupConfirmAcitvity target = this.target;
    // A second unbind throws instead of passing silently. The target is cleared before the fields
    // are nulled, so the released state is recorded first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_back = null;
    target.linearLayout_signup = null;
    target.textView_schoolName = null;
    target.textView_cdeptName = null;
    target.textView_className = null;
    target.textView_signupFee = null;
    target.textView_insuranceFee = null;
    target.textView_signupFeeOld = null;
    target.linearLayout_discountReason = null;
    target.textView_remark = null;
    target.linearLayout_safeAgreement = null;
    target.linearLayout_insuranceItem = null;
    target.linearLayout_protocol = null;
    target.checkbox_protocol = null;
  }
}
