/*
 * Assigns EnrollActivity's six bound views, using the window's decor view when no root is given.
 * Five are cast to their declared types by findRequiredViewAsType; view_titleBar is fetched with
 * findRequiredView because its field is a plain View. A missing id throws during binding. unbind
 * nulls all six fields once and throws IllegalStateException if called again.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class EnrollActivity_ViewBinding implements Unbinder {
  private EnrollActivity target;

  @UiThread
  public EnrollActivity_ViewBinding(EnrollActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnrollActivity_ViewBinding(EnrollActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.textView_endDate = Utils.findRequiredViewAsType(source, R.id.textView_endDate, "field 'textView_endDate'", TextView.class);
    target.btn_enroll1 = Utils.findRequiredViewAsType(source, R.id.btn_enroll1, "field 'btn_enroll1'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
  }

  @Override
  public void unbind() {
    EnrollActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes the check above catch a second unbind.
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.textView_endDate = null;
    target.btn_enroll1 = null;
    target.webView = null;
    target.view_titleBar = null;
  }
}
