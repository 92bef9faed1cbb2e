/*
 * Binds the views of BannerProductsActivity by id into its package-private fields and clears them
 * again on unbind. Construction does all the lookups at once. Unbind nulls every field it set and
 * can run only once.
 */
package com.android.lelife.ui.shop.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class BannerProductsActivity_ViewBinding implements Unbinder {
  private BannerProductsActivity target;

  @UiThread
  public BannerProductsActivity_ViewBinding(BannerProductsActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BannerProductsActivity_ViewBinding(BannerProductsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type; the quoted
    // field name appears in that error.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.relativeLayout_back = Utils.findRequiredViewAsType(source, R.id.relativeLayout_back, "field 'relativeLayout_back'", RelativeLayout.class);
    target.imageView_poster = Utils.findRequiredViewAsType(source, R.id.imageView_poster, "field 'imageView_poster'", ImageView.class);
    // The id and the field name differ here: the field recyclerView_vertical receives
    // R.id.recyclerView_data.
    target.recyclerView_vertical = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_vertical'", RecyclerView.class);
    target.linearLayout_yellowTitle = Utils.findRequiredViewAsType(source, R.id.linearLayout_yellowTitle, "field 'linearLayout_yellowTitle'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // The plain findRequiredView needs no cast because the field is declared as View.
    target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerProductsActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than touching the fields again.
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
