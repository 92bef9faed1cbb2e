/*
 * Binds the four views of the payment form: the constructor finds each id under a root view and
 * stores it in the activity's field, and unbind nulls those fields again.
 */
package com.android.lelife.ui.common.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class ZhongxinPayActivity_ViewBinding implements Unbinder {
  private ZhongxinPayActivity target;

  public ZhongxinPayActivity_ViewBinding(ZhongxinPayActivity target) {
    // Uses the window's decor view as root, so the activity's layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ZhongxinPayActivity_ViewBinding(ZhongxinPayActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view is not of the given class; the quoted
    // field name is used in that error.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.textView_validCode = Utils.findRequiredViewAsType(source, R.id.textView_validCode, "field 'textView_validCode'", TextView.class);
    target.relativeLayout_payNow = Utils.findRequiredViewAsType(source, R.id.relativeLayout_payNow, "field 'relativeLayout_payNow'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ZhongxinPayActivity target = this.target;
    // Because target is cleared right after this check, any second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.textView_validCode = null;
    target.relativeLayout_payNow = null;
  }
}
