/*
 * Binds the protocol screen's views into the fields of ProtocolForXiaoMiActivity, and clears them
 * again when the screen is done. The constructor looks up each of the seven views by id in a root
 * view and stores it in the activity's field. unbind() nulls the same fields and may run only once
 * per binding.
 */
package com.android.lelife.ui.common.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class ProtocolForXiaoMiActivity_ViewBinding implements Unbinder {
  private ProtocolForXiaoMiActivity target;

  public ProtocolForXiaoMiActivity_ViewBinding(ProtocolForXiaoMiActivity target) {
    // With no root given, the window's decor view is used, so the lookups search the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public ProtocolForXiaoMiActivity_ViewBinding(ProtocolForXiaoMiActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has a different type, and names
    // the field in the message.
    target.relativeLayout_back = Utils.findRequiredViewAsType(source, R.id.relativeLayout_back, "field 'relativeLayout_back'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.textView_protocol = Utils.findRequiredViewAsType(source, R.id.textView_protocol, "field 'textView_protocol'", TextView.class);
    target.textView_privacy = Utils.findRequiredViewAsType(source, R.id.textView_privacy, "field 'textView_privacy'", TextView.class);
    target.button_cancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'button_cancel'", Button.class);
    target.button_agree = Utils.findRequiredViewAsType(source, R.id.button_agree, "field 'button_agree'", Button.class);
    target.checkbox_protocol = Utils.findRequiredViewAsType(source, R.id.checkbox_protocol, "field 'checkbox_protocol'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ProtocolForXiaoMiActivity target = this.target;
    // A second unbind() finds target already null and throws rather than clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout_back = null;
    target.webView = null;
    target.textView_protocol = null;
    target.textView_privacy = null;
    target.button_cancel = null;
    target.button_agree = null;
    target.checkbox_protocol = null;
  }
}
