/*
 * Finds the four views that ArticleContentActivity marks with @BindView and stores them in its
 * fields; unbind later sets them back to null. The one-argument constructor searches the activity
 * window's decor view, so the content layout must already be set when it runs.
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

public class ArticleContentActivity_ViewBinding implements Unbinder {
  private ArticleContentActivity target;

  @UiThread
  public ArticleContentActivity_ViewBinding(ArticleContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleContentActivity_ViewBinding(ArticleContentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name is used in that error message.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_right = Utils.findRequiredViewAsType(source, R.id.imageView_right, "field 'imageView_right'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleContentActivity target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once they are no longer
    // used.
    target.imageView_back = null;
    target.textView_title = null;
    target.imageView_right = null;
    target.webView = null;
  }
}
