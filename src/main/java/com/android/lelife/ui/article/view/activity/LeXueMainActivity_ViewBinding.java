/*
 * Finds the five views that LeXueMainActivity marks with @BindView, which are the tab strip,
 * pager, floating button, back button and title, and sets its fields to them. unbind releases them
 * again. The one-argument constructor uses the window's decor view as the search root, so the
 * layout has to be set first.
 */
package com.android.lelife.ui.article.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.flyco.tablayout.SlidingTabLayout;

public class LeXueMainActivity_ViewBinding implements Unbinder {
  private LeXueMainActivity target;

  @UiThread
  public LeXueMainActivity_ViewBinding(LeXueMainActivity target) {
    // Uses the activity's decor view as the search root for every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeXueMainActivity_ViewBinding(LeXueMainActivity target, View source) {
    this.target = target;

    // A missing id or a mismatched view type makes this throw, naming the field from the quoted
    // text.
    target.stl_tab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stl_tab'", SlidingTabLayout.class);
    target.viewPager_content = Utils.findRequiredViewAsType(source, R.id.viewPager_content, "field 'viewPager_content'", ViewPager.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'floatingActionButton'", FloatingActionButton.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeXueMainActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity keeps no views once these fields are cleared.
    target.stl_tab = null;
    target.viewPager_content = null;
    target.floatingActionButton = null;
    target.imageView_back = null;
    target.textView_title = null;
  }
}
