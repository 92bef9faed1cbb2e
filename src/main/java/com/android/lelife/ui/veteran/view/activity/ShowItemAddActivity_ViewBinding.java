/*
 * Butter Knife binder for ShowItemAddActivity. The constructor finds each @BindView id in the
 * given root view, casts it to the field's type and assigns it, throwing if a view is missing or
 * has another type. unbind nulls the same six fields and drops the target, so the binder no longer
 * references the activity. A second unbind throws.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class ShowItemAddActivity_ViewBinding implements Unbinder {
  private ShowItemAddActivity target;

  @UiThread
  public ShowItemAddActivity_ViewBinding(ShowItemAddActivity target) {
    // The single-argument form binds against the activity window's decor view, so it covers the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowItemAddActivity_ViewBinding(ShowItemAddActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.textView_showType = Utils.findRequiredViewAsType(source, R.id.textView_showType, "field 'textView_showType'", TextView.class);
    target.textView_submit = Utils.findRequiredViewAsType(source, R.id.textView_submit, "field 'textView_submit'", TextView.class);
    target.linearLayout_showType = Utils.findRequiredViewAsType(source, R.id.linearLayout_showType, "field 'linearLayout_showType'", LinearLayout.class);
    target.linearLayout_content = Utils.findRequiredViewAsType(source, R.id.linearLayout_content, "field 'linearLayout_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowItemAddActivity target = this.target;
    // target is nulled on the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.textView_showType = null;
    target.textView_submit = null;
    target.linearLayout_showType = null;
    target.linearLayout_content = null;
  }
}
