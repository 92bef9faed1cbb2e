/*
 * Finds the four views of PmsCommentCenterActivity by id, stores them in its fields, and nulls
 * them again on unbind. The one-argument constructor searches the window's decor view, so the
 * activity's layout must already be set.
 */
package com.android.lelife.ui.shop.view.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.flyco.tablayout.SlidingTabLayout;

public class PmsCommentCenterActivity_ViewBinding implements Unbinder {
  private PmsCommentCenterActivity target;

  public PmsCommentCenterActivity_ViewBinding(PmsCommentCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PmsCommentCenterActivity_ViewBinding(PmsCommentCenterActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if stl_tab is missing or is not a SlidingTabLayout. The same
    // rule holds for the next three lookups.
    target.stl_tab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stl_tab'", SlidingTabLayout.class);
    target.viewPager_content = Utils.findRequiredViewAsType(source, R.id.viewPager_content, "field 'viewPager_content'", ViewPager.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'floatingActionButton'", FloatingActionButton.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    PmsCommentCenterActivity target = this.target;
    // The first unbind nulls target, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stl_tab = null;
    target.viewPager_content = null;
    target.floatingActionButton = null;
    target.imageView_back = null;
  }
}
