/*
 * Connects MemberRegisterFragment's annotated view fields to the inflated layout and clears them
 * again later. The constructor looks up each of the twelve ids in the given root view and assigns
 * it to the matching field. unbind releases the target and nulls the same twelve fields, and can
 * run only once per binding.
 */
package com.android.lelife.ui.veteran.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class MemberRegisterFragment_ViewBinding implements Unbinder {
  private MemberRegisterFragment target;

  @UiThread
  public MemberRegisterFragment_ViewBinding(MemberRegisterFragment target, View source) {
    this.target = target;

    target.editText_phoneno = Utils.findRequiredViewAsType(source, R.id.editText_phoneno, "field 'editText_phoneno'", EditText.class);
    target.editText_name = Utils.findRequiredViewAsType(source, R.id.editText_name, "field 'editText_name'", EditText.class);
    target.editText_sex = Utils.findRequiredViewAsType(source, R.id.editText_sex, "field 'editText_sex'", EditText.class);
    target.editText_age = Utils.findRequiredViewAsType(source, R.id.editText_age, "field 'editText_age'", EditText.class);
    target.editText_nation = Utils.findRequiredViewAsType(source, R.id.editText_nation, "field 'editText_nation'", EditText.class);
    target.editText_idCard = Utils.findRequiredViewAsType(source, R.id.editText_idCard, "field 'editText_idCard'", EditText.class);
    target.btn_saveMemberInfo = Utils.findRequiredViewAsType(source, R.id.btn_saveMemberInfo, "field 'btn_saveMemberInfo'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.linearLayout_inputType = Utils.findRequiredViewAsType(source, R.id.linearLayout_inputType, "field 'linearLayout_inputType'", LinearLayout.class);
    target.editText_inputType = Utils.findRequiredViewAsType(source, R.id.editText_inputType, "field 'editText_inputType'", EditText.class);
    target.linearLayout_memberInfo = Utils.findRequiredViewAsType(source, R.id.linearLayout_memberInfo, "field 'linearLayout_memberInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberRegisterFragment target = this.target;
    // A second unbind throws instead of quietly succeeding, because the first call already cleared
    // the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected once the view hierarchy is destroyed. Any
    // fragment code that touches them afterwards sees null.
    target.editText_phoneno = null;
    target.editText_name = null;
    target.editText_sex = null;
    target.editText_age = null;
    target.editText_nation = null;
    target.editText_idCard = null;
    target.btn_saveMemberInfo = null;
    target.imageView_back = null;
    target.textView_title = null;
    target.linearLayout_inputType = null;
    target.editText_inputType = null;
    target.linearLayout_memberInfo = null;
  }
}
