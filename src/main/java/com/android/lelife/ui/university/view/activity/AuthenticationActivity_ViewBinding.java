/*
 * Butter Knife view binding for AuthenticationActivity. Each view is looked up by id in a root
 * view, cast to its widget type and stored in a package-visible field of the activity. unbind()
 * later clears every one of those fields. A binding can be unbound only once.
 */
package com.android.lelife.ui.university.view.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

/**
 * Holds the activity only between construction and unbind(). The null check in unbind() uses this
 * reference to detect a second call.
 */
public class AuthenticationActivity_ViewBinding implements Unbinder {
  private AuthenticationActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set.
   * Otherwise the required lookups below fail.
   */
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws if the id is absent from the layout or the view has a
   * different class. The quoted field name only labels that error message, so the activity never
   * sees a half-bound state.
   */
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.linearLayout_noAuth = Utils.findRequiredViewAsType(source, R.id.linearLayout_noAuth, "field 'linearLayout_noAuth'", LinearLayout.class);
    target.linearLayout_authed = Utils.findRequiredViewAsType(source, R.id.linearLayout_authed, "field 'linearLayout_authed'", LinearLayout.class);
    target.textView_idcardNo = Utils.findRequiredViewAsType(source, R.id.textView_idcardNo, "field 'textView_idcardNo'", TextView.class);
    target.textView_idcardName = Utils.findRequiredViewAsType(source, R.id.textView_idcardName, "field 'textView_idcardName'", TextView.class);
    target.textView_idcardSex = Utils.findRequiredViewAsType(source, R.id.textView_idcardSex, "field 'textView_idcardSex'", TextView.class);
    target.textView_nation = Utils.findRequiredViewAsType(source, R.id.textView_nation, "field 'textView_nation'", TextView.class);
    target.textView_address = Utils.findRequiredViewAsType(source, R.id.textView_address, "field 'textView_address'", TextView.class);
    target.textView_authority = Utils.findRequiredViewAsType(source, R.id.textView_authority, "field 'textView_authority'", TextView.class);
    target.textView_expirydate = Utils.findRequiredViewAsType(source, R.id.textView_expirydate, "field 'textView_expirydate'", TextView.class);
    target.linearLayout_idcardFront = Utils.findRequiredViewAsType(source, R.id.linearLayout_idcardFront, "field 'linearLayout_idcardFront'", LinearLayout.class);
    target.linearLayout_idcardBack = Utils.findRequiredViewAsType(source, R.id.linearLayout_idcardBack, "field 'linearLayout_idcardBack'", LinearLayout.class);
    target.linearLayout_repeat = Utils.findRequiredViewAsType(source, R.id.linearLayout_repeat, "field 'linearLayout_repeat'", LinearLayout.class);
    // The EditText fields (editText_idcardNo, editText_idcardName, editText_address,
    // editText_authority) must be EditText views in the layout. A TextView with the same id would
    // make the cast check fail.
    target.editText_idcardNo = Utils.findRequiredViewAsType(source, R.id.editText_idcardNo, "field 'editText_idcardNo'", EditText.class);
    target.relativeLayout_save = Utils.findRequiredViewAsType(source, R.id.relativeLayout_save, "field 'relativeLayout_save'", RelativeLayout.class);
    target.linearLayout_discern = Utils.findRequiredViewAsType(source, R.id.linearLayout_discern, "field 'linearLayout_discern'", LinearLayout.class);
    target.linearLayout_blank = Utils.findRequiredViewAsType(source, R.id.linearLayout_blank, "field 'linearLayout_blank'", LinearLayout.class);
    target.linearLayout_toBlank = Utils.findRequiredViewAsType(source, R.id.linearLayout_toBlank, "field 'linearLayout_toBlank'", LinearLayout.class);
    target.textView_idNation = Utils.findRequiredViewAsType(source, R.id.textView_idNation, "field 'textView_idNation'", TextView.class);
    target.textView_sex = Utils.findRequiredViewAsType(source, R.id.textView_sex, "field 'textView_sex'", TextView.class);
    target.textView_expirydate1 = Utils.findRequiredViewAsType(source, R.id.textView_expirydate1, "field 'textView_expirydate1'", TextView.class);
    target.textView_expirydate2 = Utils.findRequiredViewAsType(source, R.id.textView_expirydate2, "field 'textView_expirydate2'", TextView.class);
    target.editText_idcardName = Utils.findRequiredViewAsType(source, R.id.editText_idcardName, "field 'editText_idcardName'", EditText.class);
    target.editText_address = Utils.findRequiredViewAsType(source, R.id.editText_address, "field 'editText_address'", EditText.class);
    target.editText_authority = Utils.findRequiredViewAsType(source, R.id.editText_authority, "field 'editText_authority'", EditText.class);
    // The scroll container is bound as the support-library NestedScrollView. The layout must use
    // that class or a subclass of it.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.checkbox_protocol = Utils.findRequiredViewAsType(source, R.id.checkbox_protocol, "field 'checkbox_protocol'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared. A
    // repeated unbind() then hits the null check and throws instead of silently doing nothing.
    AuthenticationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views. Any activity code that
    // touches these fields after unbind() gets a NullPointerException.
    target.imageView_back = null;
    target.textView_title = null;
    target.linearLayout_noAuth = null;
    target.linearLayout_authed = null;
    target.textView_idcardNo = null;
    target.textView_idcardName = null;
    target.textView_idcardSex = null;
    target.textView_nation = null;
    target.textView_address = null;
    target.textView_authority = null;
    target.textView_expirydate = null;
    target.linearLayout_idcardFront = null;
    target.linearLayout_idcardBack = null;
    target.linearLayout_repeat = null;
    target.editText_idcardNo = null;
    target.relativeLayout_save = null;
    target.linearLayout_discern = null;
    target.linearLayout_blank = null;
    target.linearLayout_toBlank = null;
    target.textView_idNation = null;
    target.textView_sex = null;
    target.textView_expirydate1 = null;
    target.textView_expirydate2 = null;
    target.editText_idcardName = null;
    target.editText_address = null;
    target.editText_authority = null;
    target.scrollView = null;
    target.checkbox_protocol = null;
  }
}
