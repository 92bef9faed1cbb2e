/*
 * Binds the twelve layout views of FlashProductsActivity to its fields and clears them again. The
 * two-argument constructor looks up each view under the given root and assigns it, and unbind
 * nulls the same fields once, so the activity must not touch them after that call.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class FlashProductsActivity_ViewBinding implements Unbinder {
  private FlashProductsActivity target;

  @UiThread
  public FlashProductsActivity_ViewBinding(FlashProductsActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlashProductsActivity_ViewBinding(FlashProductsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another class, so a
    // layout change fails here at binding time rather than later.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.relativeLayout_back = Utils.findRequiredViewAsType(source, R.id.relativeLayout_back, "field 'relativeLayout_back'", RelativeLayout.class);
    target.imageView_poster = Utils.findRequiredViewAsType(source, R.id.imageView_poster, "field 'imageView_poster'", ImageView.class);
    target.linearLayout_showTimer = Utils.findRequiredViewAsType(source, R.id.linearLayout_showTimer, "field 'linearLayout_showTimer'", LinearLayout.class);
    target.recyclerView_vertical = Utils.findRequiredViewAsType(source, R.id.recyclerView_vertical, "field 'recyclerView_vertical'", RecyclerView.class);
    target.linearLayout_yellowTitle = Utils.findRequiredViewAsType(source, R.id.linearLayout_yellowTitle, "field 'linearLayout_yellowTitle'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // Bound as a plain View, so no class check is made.
    target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
    target.textView_day = Utils.findRequiredViewAsType(source, R.id.textView_day, "field 'textView_day'", TextView.class);
    target.textView_hours = Utils.findRequiredViewAsType(source, R.id.textView_hours, "field 'textView_hours'", TextView.class);
    target.textView_min = Utils.findRequiredViewAsType(source, R.id.textView_min, "field 'textView_min'", TextView.class);
    target.textView_sec = Utils.findRequiredViewAsType(source, R.id.textView_sec, "field 'textView_sec'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashProductsActivity target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.relativeLayout_back = null;
    target.imageView_poster = null;
    target.linearLayout_showTimer = null;
    target.recyclerView_vertical = null;
    target.linearLayout_yellowTitle = null;
    target.appbar = null;
    target.view_titleBar = null;
    target.textView_day = null;
    target.textView_hours = null;
    target.textView_min = null;
    target.textView_sec = null;
  }
}
