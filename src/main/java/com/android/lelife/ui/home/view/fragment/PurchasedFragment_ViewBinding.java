/*
 * Connects PurchasedFragment's tab strip, pager and title bar fields to views found by id in the
 * inflated root. unbind later clears them, so the fragment keeps no view references.
 */
package com.android.lelife.ui.home.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.flyco.tablayout.SlidingTabLayout;

public class PurchasedFragment_ViewBinding implements Unbinder {
  private PurchasedFragment target;

  public PurchasedFragment_ViewBinding(PurchasedFragment target, View source) {
    this.target = target;

    // A required lookup throws when the id is missing or the view has another type, and the quoted
    // field name goes into that message.
    target.stl_tab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stl_tab'", SlidingTabLayout.class);
    target.viewPager_content = Utils.findRequiredViewAsType(source, R.id.viewPager_content, "field 'viewPager_content'", ViewPager.class);
    target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
  }

  @Override
  public void unbind() {
    PurchasedFragment target = this.target;
    // The first unbind sets target to null, so any second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stl_tab = null;
    target.viewPager_content = null;
    target.view_titleBar = null;
  }
}
