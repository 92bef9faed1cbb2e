/*
 * Finds the back button, title and WebView by id and assigns them to VoteWebViewActivity's fields,
 * and unbind clears them again. A missing id or a wrong view type fails at bind time with the
 * field name in the message.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

/**
 * Binds VoteWebViewActivity's fields to the views of activity_article.
 */
public class VoteWebViewActivity_ViewBinding implements Unbinder {
  private VoteWebViewActivity target;

  public VoteWebViewActivity_ViewBinding(VoteWebViewActivity target) {
    // Looks up views under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VoteWebViewActivity_ViewBinding(VoteWebViewActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    VoteWebViewActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.webView = null;
  }
}
