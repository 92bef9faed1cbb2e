/*
 * Binds the five annotated views of CloseAccountActivity from its layout and clears them on
 * unbind. The layout must contain each id with a matching view class, or construction throws with
 * a message naming the field. unbind works only once: it nulls target first, so a second call
 * throws.
 */
package com.android.lelife.ui.mine.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class CloseAccountActivity_ViewBinding implements Unbinder {
  private CloseAccountActivity target;

  @UiThread
  public CloseAccountActivity_ViewBinding(CloseAccountActivity target) {
    // The decor view is the search root, and it covers the activity's whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloseAccountActivity_ViewBinding(CloseAccountActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.relativeLayout_next = Utils.findRequiredViewAsType(source, R.id.relativeLayout_next, "field 'relativeLayout_next'", RelativeLayout.class);
    target.linearLayout_protocol = Utils.findRequiredViewAsType(source, R.id.linearLayout_protocol, "field 'linearLayout_protocol'", LinearLayout.class);
    target.checkbox_protocol = Utils.findRequiredViewAsType(source, R.id.checkbox_protocol, "field 'checkbox_protocol'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloseAccountActivity target = this.target;
    // Guards against a repeated unbind, since target is null only after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference set in the constructor.
    target.imageView_back = null;
    target.textView_title = null;
    target.relativeLayout_next = null;
    target.linearLayout_protocol = null;
    target.checkbox_protocol = null;
  }
}
