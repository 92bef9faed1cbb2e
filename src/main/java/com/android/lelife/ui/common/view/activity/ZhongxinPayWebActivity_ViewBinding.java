/*
 * Fills the four view fields of the web payment screen: the constructor looks up each view by id
 * under a root and assigns it, and unbind clears the fields so the activity no longer holds them.
 */
package com.android.lelife.ui.common.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class ZhongxinPayWebActivity_ViewBinding implements Unbinder {
  private ZhongxinPayWebActivity target;

  public ZhongxinPayWebActivity_ViewBinding(ZhongxinPayWebActivity target) {
    // The root is the window's decor view, so setContentView must have run first for the lookups
    // to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public ZhongxinPayWebActivity_ViewBinding(ZhongxinPayWebActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.relativeLayout_title = Utils.findRequiredViewAsType(source, R.id.relativeLayout_title, "field 'relativeLayout_title'", RelativeLayout.class);
    // The lookup fails with an error naming 'webView' if the layout has no WebView under that id.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    ZhongxinPayWebActivity target = this.target;
    // The first unbind clears target, so a repeated call fails here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.relativeLayout_title = null;
    target.webView = null;
  }
}
