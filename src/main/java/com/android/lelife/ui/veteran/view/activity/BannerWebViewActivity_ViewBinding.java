/*
 * Assigns the four views of BannerWebViewActivity from the layout and clears them again on unbind.
 * The one-argument constructor searches the window's decor view. findRequiredViewAsType throws if
 * an id is absent or has the wrong type. unbind may run only once: a second call finds target null
 * and throws IllegalStateException.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class BannerWebViewActivity_ViewBinding implements Unbinder {
  private BannerWebViewActivity target;

  @UiThread
  public BannerWebViewActivity_ViewBinding(BannerWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BannerWebViewActivity_ViewBinding(BannerWebViewActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_right = Utils.findRequiredViewAsType(source, R.id.imageView_right, "field 'imageView_right'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    BannerWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind hits the check above.
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.imageView_right = null;
    target.webView = null;
  }
}
