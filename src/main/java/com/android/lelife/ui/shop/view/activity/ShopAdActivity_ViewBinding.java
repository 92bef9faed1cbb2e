/*
 * Binds ShopAdActivity's back button, title and list from its window into the activity's fields,
 * and nulls them on unbind so the views can be released.
 */
package com.android.lelife.ui.shop.view.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class ShopAdActivity_ViewBinding implements Unbinder {
  private ShopAdActivity target;

  @UiThread
  public ShopAdActivity_ViewBinding(ShopAdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopAdActivity_ViewBinding(ShopAdActivity target, View source) {
    this.target = target;

    // Required lookups fail at bind time if the layout lacks the id or the view has another type.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopAdActivity target = this.target;
    // A second unbind throws IllegalStateException instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.recyclerView_data = null;
  }
}
