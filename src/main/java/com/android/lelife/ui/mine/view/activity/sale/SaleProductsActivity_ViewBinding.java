/*
 * Looks up the seven views that SaleProductsActivity marks with @BindView inside a root view,
 * stores them in its fields, and sets those fields back to null on unbind so the activity no
 * longer holds its views.
 */
package com.android.lelife.ui.mine.view.activity.sale;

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

public class SaleProductsActivity_ViewBinding implements Unbinder {
  private SaleProductsActivity target;

  @UiThread
  public SaleProductsActivity_ViewBinding(SaleProductsActivity target) {
    // Using the window's decor view as the root means the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleProductsActivity_ViewBinding(SaleProductsActivity target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is missing from the layout or the view is of another
    // type, and the field name is put in the message.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.relativeLayout_back = Utils.findRequiredViewAsType(source, R.id.relativeLayout_back, "field 'relativeLayout_back'", RelativeLayout.class);
    target.imageView_poster = Utils.findRequiredViewAsType(source, R.id.imageView_poster, "field 'imageView_poster'", ImageView.class);
    target.linearLayout_yellowTitle = Utils.findRequiredViewAsType(source, R.id.linearLayout_yellowTitle, "field 'linearLayout_yellowTitle'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // view_titleBar is declared as a plain View, so it is found without a type check.
    target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
    target.recyclerView_vertical = Utils.findRequiredViewAsType(source, R.id.recyclerView_vertical, "field 'recyclerView_vertical'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleProductsActivity target = this.target;
    // Bindings can be cleared once; calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are reset, so the binder itself stops holding the
    // activity.
    this.target = null;

    // Any use of these fields after unbind sees null.
    target.swipeLayout = null;
    target.relativeLayout_back = null;
    target.imageView_poster = null;
    target.linearLayout_yellowTitle = null;
    target.appbar = null;
    target.view_titleBar = null;
    target.recyclerView_vertical = null;
  }
}
