/*
 * Connects BannerCoursesActivity's view fields to views in its layout and disconnects them again.
 * The one-argument constructor searches the window's decor view, and the two-argument one searches
 * the given root. Each lookup is required, so a missing view, or a view of another type, throws
 * during binding. unbind nulls the same seven fields and can run only once.
 */
package com.android.lelife.ui.edu.view.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class BannerCoursesActivity_ViewBinding implements Unbinder {
  private BannerCoursesActivity target;

  public BannerCoursesActivity_ViewBinding(BannerCoursesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BannerCoursesActivity_ViewBinding(BannerCoursesActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.relativeLayout_back = Utils.findRequiredViewAsType(source, R.id.relativeLayout_back, "field 'relativeLayout_back'", RelativeLayout.class);
    target.imageView_poster = Utils.findRequiredViewAsType(source, R.id.imageView_poster, "field 'imageView_poster'", ImageView.class);
    // recyclerView_vertical is bound to the view with id recyclerView_data, not to an id that
    // matches its name.
    target.recyclerView_vertical = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_vertical'", RecyclerView.class);
    target.linearLayout_yellowTitle = Utils.findRequiredViewAsType(source, R.id.linearLayout_yellowTitle, "field 'linearLayout_yellowTitle'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // view_titleBar is looked up as a plain View, with no type check.
    target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
  }

  @Override
  public void unbind() {
    BannerCoursesActivity target = this.target;
    // A second unbind throws, because the first call cleared target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.relativeLayout_back = null;
    target.imageView_poster = null;
    target.recyclerView_vertical = null;
    target.linearLayout_yellowTitle = null;
    target.appbar = null;
    target.view_titleBar = null;
  }
}
