/*
 * Binds the order screen's tab strip, view pager, title bar, back icon and right-hand text view
 * from an inflated view onto a ShopOrderFragment, and later clears them. The constructor fills
 * every field at once; unbind nulls the same five fields.
 */
package com.android.lelife.ui.shop.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.flyco.tablayout.SlidingTabLayout;

public class ShopOrderFragment_ViewBinding implements Unbinder {
  private ShopOrderFragment target;

  @UiThread
  public ShopOrderFragment_ViewBinding(ShopOrderFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has the wrong type, so a
    // layout change fails here rather than later.
    target.stl_tab = Utils.findRequiredViewAsType(source, R.id.stl_tab_orders, "field 'stl_tab'", SlidingTabLayout.class);
    target.viewPager_content = Utils.findRequiredViewAsType(source, R.id.viewPager_content_orders, "field 'viewPager_content'", ViewPager.class);
    target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopOrderFragment target = this.target;
    // Unbinding twice is rejected, because the first call already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stl_tab = null;
    target.viewPager_content = null;
    target.view_titleBar = null;
    target.imageView_back = null;
    target.textView_right = null;
  }
}
