/*
 * Finds each view of the store screen by resource id inside a root view and stores it in the
 * matching field of an UnStoreActivity. unbind later sets all of those fields back to null. The
 * one-argument constructor uses the activity window's decor view as the root, so the activity's
 * layout must already be set when it runs. unbind works only once: it clears its own target
 * reference first, so a second call throws IllegalStateException.
 */
package com.android.lelife.ui.university.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class UnStoreActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  private UnStoreActivity target;

  @UiThread
  public UnStoreActivity_ViewBinding(UnStoreActivity target) {
    // Searches the whole window content, so every required id must already be inflated there or
    // the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnStoreActivity_ViewBinding(UnStoreActivity target, View source) {
    this.target = target;

    // Each lookup is required. If the id is missing under source, or the view is not of the given
    // class, the call throws, and the quoted field name appears in the error message.
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
    target.textView_storeName = Utils.findRequiredViewAsType(source, R.id.textView_storeName, "field 'textView_storeName'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.linearLayout_multiple = Utils.findRequiredViewAsType(source, R.id.linearLayout_multiple, "field 'linearLayout_multiple'", LinearLayout.class);
    // The field is typed as plain View, so no class is passed and no cast check is made.
    target.view_multiple = Utils.findRequiredView(source, R.id.view_multiple, "field 'view_multiple'");
    target.linearLayout_price = Utils.findRequiredViewAsType(source, R.id.linearLayout_price, "field 'linearLayout_price'", LinearLayout.class);
    target.view_price = Utils.findRequiredView(source, R.id.view_price, "field 'view_price'");
    target.imageView_price = Utils.findRequiredViewAsType(source, R.id.imageView_price, "field 'imageView_price'", ImageView.class);
    target.linearlayout_sales = Utils.findRequiredViewAsType(source, R.id.linearlayout_sales, "field 'linearlayout_sales'", LinearLayout.class);
    target.view_sales = Utils.findRequiredView(source, R.id.view_sales, "field 'view_sales'");
    target.imageView_sales = Utils.findRequiredViewAsType(source, R.id.imageView_sales, "field 'imageView_sales'", ImageView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.collapsing_tool_bar = Utils.findRequiredViewAsType(source, R.id.collapsing_tool_bar, "field 'collapsing_tool_bar'", CollapsingToolbarLayout.class);
    target.editText_query = Utils.findRequiredViewAsType(source, R.id.editText_query, "field 'editText_query'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnStoreActivity target = this.target;
    // Stops a second unbind. The reference is then cleared before the fields so that any later
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the bound views. Code that reads
    // these fields after unbind gets null.
    target.recyclerView_data = null;
    target.textView_storeName = null;
    target.appbar = null;
    target.textView_title = null;
    target.linearLayout_multiple = null;
    target.view_multiple = null;
    target.linearLayout_price = null;
    target.view_price = null;
    target.imageView_price = null;
    target.linearlayout_sales = null;
    target.view_sales = null;
    target.imageView_sales = null;
    target.imageView_back = null;
    target.collapsing_tool_bar = null;
    target.editText_query = null;
  }
}
