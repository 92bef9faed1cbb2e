/*
 * Connects the enrollment detail fragment's six view fields to the views in its inflated layout,
 * and later clears them. The constructor looks up each id in source and checks its type. unbind
 * nulls the same six fields and may run only once for each binding.
 */
package com.android.lelife.ui.yoosure.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class StEnrollDetialFragment_ViewBinding implements Unbinder {
  private StEnrollDetialFragment target;

  @UiThread
  public StEnrollDetialFragment_ViewBinding(StEnrollDetialFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type; the quoted field name appears in that error.
    target.relativeLayout_title = Utils.findRequiredViewAsType(source, R.id.relativeLayout_title, "field 'relativeLayout_title'", RelativeLayout.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.textView_signUp = Utils.findRequiredViewAsType(source, R.id.textView_signUp, "field 'textView_signUp'", TextView.class);
    target.linearLayout_signup = Utils.findRequiredViewAsType(source, R.id.linearLayout_signup, "field 'linearLayout_signup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StEnrollDetialFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout_title = null;
    target.imageView_back = null;
    target.textView_title = null;
    target.webView = null;
    target.textView_signUp = null;
    target.linearLayout_signup = null;
  }
}
