/*
 * Binds the five views of ImagePreViewActivity by id, including the pager and the page counter,
 * and clears them again in unbind. findRequiredViewAsType fails at bind time if an id is missing
 * from the layout or belongs to another view type. unbind may run only once: the first call sets
 * target to null, and a second call throws.
 */
package com.android.lelife.ui.circle.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class ImagePreViewActivity_ViewBinding implements Unbinder {
  private ImagePreViewActivity target;

  @UiThread
  public ImagePreViewActivity_ViewBinding(ImagePreViewActivity target) {
    // The one-argument form looks views up in the whole window through the decor view, so it needs
    // the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePreViewActivity_ViewBinding(ImagePreViewActivity target, View source) {
    this.target = target;

    target.textView_back = Utils.findRequiredViewAsType(source, R.id.textView_back, "field 'textView_back'", TextView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.textView_change = Utils.findRequiredViewAsType(source, R.id.textView_change, "field 'textView_change'", TextView.class);
    target.viewpager1 = Utils.findRequiredViewAsType(source, R.id.viewpager1, "field 'viewpager1'", ViewPager.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePreViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView_back = null;
    target.textView_right = null;
    target.textView_change = null;
    target.viewpager1 = null;
    target.number = null;
  }
}
