/*
 * Connects LeaveActivity's 19 view fields to views found by id in a layout root, and clears them
 * again. The constructor does every lookup at once, using the window's decor view unless another
 * root is given. unbind nulls each field so the activity stops holding those views.
 */
package com.android.lelife.ui.university.view.activity;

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

public class LeaveActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null marks the bindings as already cleared.
   */
  private LeaveActivity target;

  public LeaveActivity_ViewBinding(LeaveActivity target) {
    // Uses the window's decor view as the root, so the activity's content layout must already be
    // set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public LeaveActivity_ViewBinding(LeaveActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is not found under source or
    // the view is not of the given class. The quoted field text names the field in that message.
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.linearLayout_startDate = Utils.findRequiredViewAsType(source, R.id.linearLayout_startDate, "field 'linearLayout_startDate'", LinearLayout.class);
    target.linearLayout_endDate = Utils.findRequiredViewAsType(source, R.id.linearLayout_endDate, "field 'linearLayout_endDate'", LinearLayout.class);
    target.textView_startDate = Utils.findRequiredViewAsType(source, R.id.textView_startDate, "field 'textView_startDate'", TextView.class);
    target.textView_endDate = Utils.findRequiredViewAsType(source, R.id.textView_endDate, "field 'textView_endDate'", TextView.class);
    target.textView_leaveDays = Utils.findRequiredViewAsType(source, R.id.textView_leaveDays, "field 'textView_leaveDays'", TextView.class);
    target.linearLayout_affair = Utils.findRequiredViewAsType(source, R.id.linearLayout_affair, "field 'linearLayout_affair'", LinearLayout.class);
    // The layout's views with these ids have to be FontIconView instances, or the type check
    // throws.
    target.fontIconView_affair = Utils.findRequiredViewAsType(source, R.id.fontIconView_affair, "field 'fontIconView_affair'", FontIconView.class);
    target.linearLayout_sick = Utils.findRequiredViewAsType(source, R.id.linearLayout_sick, "field 'linearLayout_sick'", LinearLayout.class);
    target.fontIconView_sick = Utils.findRequiredViewAsType(source, R.id.fontIconView_sick, "field 'fontIconView_sick'", FontIconView.class);
    target.editText_name = Utils.findRequiredViewAsType(source, R.id.editText_name, "field 'editText_name'", EditText.class);
    target.editText_linkman = Utils.findRequiredViewAsType(source, R.id.editText_linkman, "field 'editText_linkman'", EditText.class);
    target.editText_contacts = Utils.findRequiredViewAsType(source, R.id.editText_contacts, "field 'editText_contacts'", EditText.class);
    target.editText_remarks = Utils.findRequiredViewAsType(source, R.id.editText_remarks, "field 'editText_remarks'", EditText.class);
    target.textView_submitLeave = Utils.findRequiredViewAsType(source, R.id.textView_submitLeave, "field 'textView_submitLeave'", TextView.class);
    target.relativeLayout_noAuth = Utils.findRequiredViewAsType(source, R.id.relativeLayout_noAuth, "field 'relativeLayout_noAuth'", RelativeLayout.class);
    target.linearLayout_realname = Utils.findRequiredViewAsType(source, R.id.linearLayout_realname, "field 'linearLayout_realname'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LeaveActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so later calls hit the check above.
    this.target = null;

    // Every field assigned in the constructor is set back to null here, so a newly bound field
    // needs a line in both places.
    target.textView_title = null;
    target.imageView_back = null;
    target.textView_right = null;
    target.linearLayout_startDate = null;
    target.linearLayout_endDate = null;
    target.textView_startDate = null;
    target.textView_endDate = null;
    target.textView_leaveDays = null;
    target.linearLayout_affair = null;
    target.fontIconView_affair = null;
    target.linearLayout_sick = null;
    target.fontIconView_sick = null;
    target.editText_name = null;
    target.editText_linkman = null;
    target.editText_contacts = null;
    target.editText_remarks = null;
    target.textView_submitLeave = null;
    target.relativeLayout_noAuth = null;
    target.linearLayout_realname = null;
  }
}
