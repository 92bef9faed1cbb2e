/*
 * Looks up EnrollPayActivity's back button, title, price text, WebView and pay-order button by id
 * and assigns them to its fields. unbind() sets the same five fields to null. The constructor
 * fails if any of these views is missing or has the wrong type, and unbind() throws if it runs a
 * second time.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class EnrollPayActivity_ViewBinding implements Unbinder {
  private EnrollPayActivity target;

  /**
   * Uses the activity's decor view as the search root, so the activity must have set its layout
   * before binding.
   */
  public EnrollPayActivity_ViewBinding(EnrollPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnrollPayActivity_ViewBinding(EnrollPayActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.tv_totalprice = Utils.findRequiredViewAsType(source, R.id.tv_totalprice, "field 'tv_totalprice'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.textView_payorder = Utils.findRequiredViewAsType(source, R.id.textView_payorder, "field 'textView_payorder'", TextView.class);
  }

  @Override
  public void unbind() {
    EnrollPayActivity target = this.target;
    // A second unbind() finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.tv_totalprice = null;
    target.webView = null;
    target.textView_payorder = null;
  }
}
