/*
 * Looks up the five views PurchasedActivity uses by their layout ids and stores each in the
 * matching field of the activity. unbind nulls those fields again and may run only once per
 * binding.
 */
package com.android.lelife.ui.home.view.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.flyco.tablayout.SlidingTabLayout;

public class PurchasedActivity_ViewBinding implements Unbinder {
  private PurchasedActivity target;

  @UiThread
  public PurchasedActivity_ViewBinding(PurchasedActivity target) {
    // With only the activity given, the views are searched under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchasedActivity_ViewBinding(PurchasedActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.stl_tab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stl_tab'", SlidingTabLayout.class);
    target.viewPager_content = Utils.findRequiredViewAsType(source, R.id.viewPager_content, "field 'viewPager_content'", ViewPager.class);
    // view_titleBar is a plain View, so it is found without a type cast.
    target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
  }

  @Override
  public void unbind() {
    PurchasedActivity target = this.target;
    // The target is cleared before the fields, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView_title = null;
    target.imageView_back = null;
    target.stl_tab = null;
    target.viewPager_content = null;
    target.view_titleBar = null;
  }
}
