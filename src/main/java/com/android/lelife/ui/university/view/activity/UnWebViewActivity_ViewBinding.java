/*
 * Finds the back image, title text, title bar and WebView of the web page screen by id and stores
 * them in an UnWebViewActivity's fields. unbind sets those fields back to null. When no root is
 * given, the window's decor view is searched, so the content must already be set. unbind may be
 * called only once.
 */
package com.android.lelife.ui.university.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class UnWebViewActivity_ViewBinding implements Unbinder {
  private UnWebViewActivity target;

  @UiThread
  public UnWebViewActivity_ViewBinding(UnWebViewActivity target) {
    // Requires the layout to be inflated into the window before construction.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnWebViewActivity_ViewBinding(UnWebViewActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this throw, with the quoted field name in
    // the message.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.relativeLayout_title = Utils.findRequiredViewAsType(source, R.id.relativeLayout_title, "field 'relativeLayout_title'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnWebViewActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.relativeLayout_title = null;
    target.webView = null;
  }
}
