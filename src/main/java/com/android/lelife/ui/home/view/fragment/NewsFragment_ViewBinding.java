/*
 * Fills NewsFragment's tab strip, pager and title bar fields from the given root view by id, and
 * nulls them on unbind. Any missing id or wrong type makes the constructor throw.
 */
package com.android.lelife.ui.home.view.fragment;

import android.support.annotation.CallSuper;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.flyco.tablayout.SlidingTabLayout;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    target.stl_tab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stl_tab'", SlidingTabLayout.class);
    target.viewPager_content = Utils.findRequiredViewAsType(source, R.id.viewPager_content, "field 'viewPager_content'", ViewPager.class);
    // No cast is applied, so the title bar may be any View subclass.
    target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    // A null target means unbind already ran; calling again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stl_tab = null;
    target.viewPager_content = null;
    target.view_titleBar = null;
  }
}
