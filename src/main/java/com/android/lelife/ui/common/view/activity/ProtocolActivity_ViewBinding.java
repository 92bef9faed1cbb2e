/*
 * Binds each @BindView field of ProtocolActivity to its view by id and clears those fields again
 * when the binding is released. The one-argument constructor looks views up under the activity
 * window's decor view, and the two-argument form under any given root. unbind may be called once;
 * a second call throws.
 */
package com.android.lelife.ui.common.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class ProtocolActivity_ViewBinding implements Unbinder {
  private ProtocolActivity target;

  @UiThread
  public ProtocolActivity_ViewBinding(ProtocolActivity target) {
    // Uses the whole window's view tree as the search root, so it works once the content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtocolActivity_ViewBinding(ProtocolActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent from the
    // layout or the view has a different type, so a layout change surfaces at bind time.
    target.relativeLayout_back = Utils.findRequiredViewAsType(source, R.id.relativeLayout_back, "field 'relativeLayout_back'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.textView_protocol = Utils.findRequiredViewAsType(source, R.id.textView_protocol, "field 'textView_protocol'", TextView.class);
    target.textView_privacy = Utils.findRequiredViewAsType(source, R.id.textView_privacy, "field 'textView_privacy'", TextView.class);
    target.button_cancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'button_cancel'", Button.class);
    target.button_agree = Utils.findRequiredViewAsType(source, R.id.button_agree, "field 'button_agree'", Button.class);
    target.checkbox_protocol = Utils.findRequiredViewAsType(source, R.id.checkbox_protocol, "field 'checkbox_protocol'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocolActivity target = this.target;
    // A null target means unbind already ran. The second call fails loudly instead of silently
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the references to the views, so the activity no longer holds them
    // after unbinding.
    target.relativeLayout_back = null;
    target.webView = null;
    target.textView_protocol = null;
    target.textView_privacy = null;
    target.button_cancel = null;
    target.button_agree = null;
    target.checkbox_protocol = null;
  }
}
