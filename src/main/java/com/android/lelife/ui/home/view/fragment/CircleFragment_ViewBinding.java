/*
 * Binds the five views CircleFragment declares with BindView from its inflated layout and clears
 * them on unbind. The constructor is marked to run on the UI thread after the layout is inflated,
 * and each lookup throws if the id is missing or the view has another type. view_titleBar is
 * looked up as a plain View, while the others are cast to their declared types.
 */
package com.android.lelife.ui.home.view.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.flyco.tablayout.SlidingTabLayout;

public class CircleFragment_ViewBinding implements Unbinder {
  private CircleFragment target;

  @UiThread
  public CircleFragment_ViewBinding(CircleFragment target, View source) {
    this.target = target;

    target.stl_tab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stl_tab'", SlidingTabLayout.class);
    target.viewPager_content = Utils.findRequiredViewAsType(source, R.id.viewPager_content, "field 'viewPager_content'", ViewPager.class);
    target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
    target.imageView_add = Utils.findRequiredViewAsType(source, R.id.imageView_add, "field 'imageView_add'", ImageView.class);
    target.btn_addItem = Utils.findRequiredViewAsType(source, R.id.btn_addItem, "field 'btn_addItem'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    CircleFragment target = this.target;
    // Calling unbind twice throws because target is cleared on the first call; all five fields are
    // then nulled, so the fragment must not touch them until it is bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stl_tab = null;
    target.viewPager_content = null;
    target.view_titleBar = null;
    target.imageView_add = null;
    target.btn_addItem = null;
  }
}
