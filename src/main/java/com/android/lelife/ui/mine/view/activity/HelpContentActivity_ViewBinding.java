/*
 * Assigns HelpContentActivity's back button, title text, title bar and WebView fields from ids
 * found in a source view, and nulls them in unbind. Each lookup fails if its id is missing or has
 * the wrong type.
 */
package com.android.lelife.ui.mine.view.activity;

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

public class HelpContentActivity_ViewBinding implements Unbinder {
  private HelpContentActivity target;

  @UiThread
  public HelpContentActivity_ViewBinding(HelpContentActivity target) {
    // Searches the activity window's decor view, so all four ids must be inside the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpContentActivity_ViewBinding(HelpContentActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.relativeLayout_title = Utils.findRequiredViewAsType(source, R.id.relativeLayout_title, "field 'relativeLayout_title'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpContentActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.relativeLayout_title = null;
    target.webView = null;
  }
}
