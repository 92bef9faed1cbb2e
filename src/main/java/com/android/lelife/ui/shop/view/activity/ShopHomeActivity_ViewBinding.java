/*
 * Connects ShopHomeActivity's annotated view fields to the views in its layout, and clears them
 * again. The one-argument constructor searches under the activity window's decor view, and the
 * two-argument one under any given root. Every lookup is required, so a missing id or a view of
 * the wrong type fails at construction. unbind nulls each field and may run only once.
 */
package com.android.lelife.ui.shop.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.android.lelife.widget.FontIconView;

public class ShopHomeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private ShopHomeActivity target;

  @UiThread
  public ShopHomeActivity_ViewBinding(ShopHomeActivity target) {
    // Searches from the window's decor view, so the content layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopHomeActivity_ViewBinding(ShopHomeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.textView_home = Utils.findRequiredViewAsType(source, R.id.textView_home, "field 'textView_home'", TextView.class);
    target.textView_news = Utils.findRequiredViewAsType(source, R.id.textView_news, "field 'textView_news'", TextView.class);
    target.textView_purchased = Utils.findRequiredViewAsType(source, R.id.textView_purchased, "field 'textView_purchased'", TextView.class);
    target.textView_mine = Utils.findRequiredViewAsType(source, R.id.textView_mine, "field 'textView_mine'", TextView.class);
    target.fontIconView_home = Utils.findRequiredViewAsType(source, R.id.fontIconView_home, "field 'fontIconView_home'", FontIconView.class);
    target.fontIconView_category = Utils.findRequiredViewAsType(source, R.id.fontIconView_category, "field 'fontIconView_category'", FontIconView.class);
    target.fontIconView_cat = Utils.findRequiredViewAsType(source, R.id.fontIconView_cat, "field 'fontIconView_cat'", FontIconView.class);
    target.fontIconView_orders = Utils.findRequiredViewAsType(source, R.id.fontIconView_orders, "field 'fontIconView_orders'", FontIconView.class);
    target.textView_cartCount = Utils.findRequiredViewAsType(source, R.id.textView_cartCount, "field 'textView_cartCount'", TextView.class);
    target.radioGroup_guide = Utils.findRequiredViewAsType(source, R.id.radioGroup_guide, "field 'radioGroup_guide'", RadioGroup.class);
    target.btn_menu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btn_menu'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopHomeActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, activity code that touches these fields sees null.
    target.textView_home = null;
    target.textView_news = null;
    target.textView_purchased = null;
    target.textView_mine = null;
    target.fontIconView_home = null;
    target.fontIconView_category = null;
    target.fontIconView_cat = null;
    target.fontIconView_orders = null;
    target.textView_cartCount = null;
    target.radioGroup_guide = null;
    target.btn_menu = null;
  }
}
