/*
 * Wires InviteActivity's six view fields to views found in a layout and clears them again. The
 * one-argument constructor searches the activity's decor view, so the content view must already be
 * set when it runs. Each lookup throws if the id is absent or the view has another type. unbind
 * nulls the fields and can be called only once.
 */
package com.android.lelife.ui.mine.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the exception message when this lookup fails.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.linearLayout_poster = Utils.findRequiredViewAsType(source, R.id.linearLayout_poster, "field 'linearLayout_poster'", LinearLayout.class);
    target.linearLayout_code = Utils.findRequiredViewAsType(source, R.id.linearLayout_code, "field 'linearLayout_code'", LinearLayout.class);
    target.textView_codeInfo = Utils.findRequiredViewAsType(source, R.id.textView_codeInfo, "field 'textView_codeInfo'", TextView.class);
    target.textView_inviteInfo = Utils.findRequiredViewAsType(source, R.id.textView_inviteInfo, "field 'textView_inviteInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later unbind call hits the check above.
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.linearLayout_poster = null;
    target.linearLayout_code = null;
    target.textView_codeInfo = null;
    target.textView_inviteInfo = null;
  }
}
