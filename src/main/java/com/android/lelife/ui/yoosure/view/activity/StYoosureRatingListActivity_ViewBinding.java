/*
 * Binds five views of the rating-list activity layout to the activity's fields, then clears them
 * again. The one-argument constructor uses the window's decor view as the root. The two-argument
 * constructor searches any given root. Each lookup uses findRequiredViewAsType, which fails when
 * the id is missing or the view has another type. unbind may run only once per binding.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.flyco.tablayout.SlidingTabLayout;

public class StYoosureRatingListActivity_ViewBinding implements Unbinder {
  private StYoosureRatingListActivity target;

  public StYoosureRatingListActivity_ViewBinding(StYoosureRatingListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StYoosureRatingListActivity_ViewBinding(StYoosureRatingListActivity target, View source) {
    this.target = target;

    target.stl_tab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stl_tab'", SlidingTabLayout.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.viewPager_content = Utils.findRequiredViewAsType(source, R.id.viewPager_content, "field 'viewPager_content'", ViewPager.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'floatingActionButton'", FloatingActionButton.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    StYoosureRatingListActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the activity even
    // though it nulls the fields next.
    this.target = null;

    target.stl_tab = null;
    target.textView_title = null;
    target.viewPager_content = null;
    target.floatingActionButton = null;
    target.imageView_back = null;
  }
}
