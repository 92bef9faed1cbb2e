/*
 * Connects the six layout views of EnrollStep5Fragment to its fields, and disconnects them again.
 * The constructor looks each view up by id in the inflated root and requires it to exist with the
 * declared type. unbind clears the fields again and can be called only once.
 */
package com.android.lelife.ui.veteran.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class EnrollStep5Fragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, and non-null while the bindings are live.
   */
  private EnrollStep5Fragment target;

  @UiThread
  public EnrollStep5Fragment_ViewBinding(EnrollStep5Fragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view has another type, so a layout change shows up when the view is bound rather than
    // later at a click.
    target.relativeLayout_finish = Utils.findRequiredViewAsType(source, R.id.relativeLayout_finish, "field 'relativeLayout_finish'", RelativeLayout.class);
    target.textView_finishTime = Utils.findRequiredViewAsType(source, R.id.textView_finishTime, "field 'textView_finishTime'", TextView.class);
    target.linearLayout_team = Utils.findRequiredViewAsType(source, R.id.linearLayout_team, "field 'linearLayout_team'", LinearLayout.class);
    target.linearLayout_showItem = Utils.findRequiredViewAsType(source, R.id.linearLayout_showItem, "field 'linearLayout_showItem'", LinearLayout.class);
    target.linearLayout_fee = Utils.findRequiredViewAsType(source, R.id.linearLayout_fee, "field 'linearLayout_fee'", LinearLayout.class);
    target.linearLayout_payNo = Utils.findRequiredViewAsType(source, R.id.linearLayout_payNo, "field 'linearLayout_payNo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnrollStep5Fragment target = this.target;
    // Checking before clearing makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a destroyed layout.
    target.relativeLayout_finish = null;
    target.textView_finishTime = null;
    target.linearLayout_team = null;
    target.linearLayout_showItem = null;
    target.linearLayout_fee = null;
    target.linearLayout_payNo = null;
  }
}
