/*
 * Fills the four Butter Knife fields of StSignUpSuccessActivity with views from its layout and
 * nulls them again on unbind. The one-argument constructor looks views up under the window's decor
 * view, and the two-argument one under any given root. A binding can be unbound only once.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class StSignUpSuccessActivity_ViewBinding implements Unbinder {
  private StSignUpSuccessActivity target;

  @UiThread
  public StSignUpSuccessActivity_ViewBinding(StSignUpSuccessActivity target) {
    // Rooting the lookup at the decor view covers the whole content the activity set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StSignUpSuccessActivity_ViewBinding(StSignUpSuccessActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name goes into that message.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.button_orderDetail = Utils.findRequiredViewAsType(source, R.id.button_orderDetail, "field 'button_orderDetail'", Button.class);
    target.button_goHomeOrRepay = Utils.findRequiredViewAsType(source, R.id.button_goHomeOrRepay, "field 'button_goHomeOrRepay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StSignUpSuccessActivity target = this.target;
    // Because target is nulled below, a second unbind call fails here instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.button_orderDetail = null;
    target.button_goHomeOrRepay = null;
  }
}
