/*
 * Looks up the three views that PointsInfoActivity uses, stores them in its fields, and clears
 * them on unbind. The one-argument form searches from the window's decor view, so the content view
 * must already be set. Each lookup fails with the field's name if the id is missing or the view
 * has another type.
 */
package com.android.lelife.ui.shop.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class PointsInfoActivity_ViewBinding implements Unbinder {
  private PointsInfoActivity target;

  @UiThread
  public PointsInfoActivity_ViewBinding(PointsInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointsInfoActivity_ViewBinding(PointsInfoActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.textView_pointsInfo = Utils.findRequiredViewAsType(source, R.id.textView_pointsInfo, "field 'textView_pointsInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsInfoActivity target = this.target;
    // Calling unbind a second time throws here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.textView_pointsInfo = null;
  }
}
