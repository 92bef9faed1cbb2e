/*
 * Binds the five views UnArticleContentActivity uses (back and share icons, title text, WebView
 * and title bar container) by id from a source view, which defaults to the window decor view.
 * unbind nulls them and the stored activity, and throws if it is called a second time.
 */
package com.android.lelife.ui.university.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class UnArticleContentActivity_ViewBinding implements Unbinder {
  private UnArticleContentActivity target;

  public UnArticleContentActivity_ViewBinding(UnArticleContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UnArticleContentActivity_ViewBinding(UnArticleContentActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_right = Utils.findRequiredViewAsType(source, R.id.imageView_right, "field 'imageView_right'", ImageView.class);
    // The id must resolve to a WebView or a subclass of it; any other class fails the lookup with
    // an exception.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.relativeLayout_title = Utils.findRequiredViewAsType(source, R.id.relativeLayout_title, "field 'relativeLayout_title'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UnArticleContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call reach the exception above.
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.imageView_right = null;
    target.webView = null;
    target.relativeLayout_title = null;
  }
}
