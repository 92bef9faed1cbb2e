/*
 * Butter Knife binding for BannerUnArticlesActivity. It finds the swipe layout, back button,
 * poster, list, yellow title, app bar and title bar in the given root and assigns them to the
 * activity's fields. unbind() clears them, and a second call throws.
 */
package com.android.lelife.ui.university.view.activity;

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

public class BannerUnArticlesActivity_ViewBinding implements Unbinder {
  private BannerUnArticlesActivity target;

  /**
   * Binding from the decor view requires the activity's content view to be set already.
   */
  public BannerUnArticlesActivity_ViewBinding(BannerUnArticlesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BannerUnArticlesActivity_ViewBinding(BannerUnArticlesActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.relativeLayout_back = Utils.findRequiredViewAsType(source, R.id.relativeLayout_back, "field 'relativeLayout_back'", RelativeLayout.class);
    target.imageView_poster = Utils.findRequiredViewAsType(source, R.id.imageView_poster, "field 'imageView_poster'", ImageView.class);
    // The field name differs from its id: recyclerView_vertical is bound to
    // R.id.recyclerView_data.
    target.recyclerView_vertical = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_vertical'", RecyclerView.class);
    target.linearLayout_yellowTitle = Utils.findRequiredViewAsType(source, R.id.linearLayout_yellowTitle, "field 'linearLayout_yellowTitle'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // view_titleBar is a plain View, so no type cast is needed; it is only required to exist.
    target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
  }

  @Override
  public void unbind() {
    BannerUnArticlesActivity target = this.target;
    // A second unbind() finds the target already nulled and throws.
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
