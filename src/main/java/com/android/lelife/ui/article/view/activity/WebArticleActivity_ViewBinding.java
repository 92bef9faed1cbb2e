/*
 * Fills the four annotated view fields of WebArticleActivity with views found under a root view,
 * and sets them back to null on unbind. The one-argument constructor uses the activity's window
 * decor view as that root. A second unbind throws, because target is already null by then.
 */
package com.android.lelife.ui.article.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class WebArticleActivity_ViewBinding implements Unbinder {
  private WebArticleActivity target;

  @UiThread
  public WebArticleActivity_ViewBinding(WebArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebArticleActivity_ViewBinding(WebArticleActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    // The layout must contain imageView_right as an ImageView and webView as a WebView. Otherwise
    // findRequiredViewAsType fails and names the field in its message.
    target.imageView_right = Utils.findRequiredViewAsType(source, R.id.imageView_right, "field 'imageView_right'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, which is what makes a repeated unbind trip the check above.
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.imageView_right = null;
    target.webView = null;
  }
}
