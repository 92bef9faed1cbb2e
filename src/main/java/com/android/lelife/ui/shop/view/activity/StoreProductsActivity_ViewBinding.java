/*
 * Binds StoreProductsActivity to its layout: the two-argument constructor looks up fifteen views
 * by id under a source view and stores them in the activity's fields, and unbind sets all fifteen
 * back to null. The one-argument form searches the window's decor view, so the content view has to
 * be set first. The binding holds target only between construction and unbind, and a second unbind
 * throws.
 */
package com.android.lelife.ui.shop.view.activity;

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

public class StoreProductsActivity_ViewBinding implements Unbinder {
    private StoreProductsActivity target;

    @UiThread
    public StoreProductsActivity_ViewBinding(StoreProductsActivity target) {
        // The decor view is the root of the whole window, so ids anywhere in the activity's layout
        // are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreProductsActivity_ViewBinding(StoreProductsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the given
        // class, so no field is left null once the constructor returns.
        target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
        target.textView_storeName = Utils.findRequiredViewAsType(source, R.id.textView_storeName, "field 'textView_storeName'", TextView.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
        target.linearLayout_multiple = Utils.findRequiredViewAsType(source, R.id.linearLayout_multiple, "field 'linearLayout_multiple'", LinearLayout.class);
        // The three underline fields are plain Views, so the untyped lookup is used and no cast is
        // checked.
        target.view_multiple = Utils.findRequiredView(source, R.id.view_multiple, "field 'view_multiple'");
        target.linearLayout_price = Utils.findRequiredViewAsType(source, R.id.linearLayout_price, "field 'linearLayout_price'", LinearLayout.class);
        target.view_price = Utils.findRequiredView(source, R.id.view_price, "field 'view_price'");
        target.imageView_price = Utils.findRequiredViewAsType(source, R.id.imageView_price, "field 'imageView_price'", ImageView.class);
        target.linearlayout_sales = Utils.findRequiredViewAsType(source, R.id.linearlayout_sales, "field 'linearlayout_sales'", LinearLayout.class);
        target.view_sales = Utils.findRequiredView(source, R.id.view_sales, "field 'view_sales'");
        target.imageView_sales = Utils.findRequiredViewAsType(source, R.id.imageView_sales, "field 'imageView_sales'", ImageView.class);
        target.editText_query = Utils.findRequiredViewAsType(source, R.id.editText_query, "field 'editText_query'", EditText.class);
        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
        target.collapsing_tool_bar = Utils.findRequiredViewAsType(source, R.id.collapsing_tool_bar, "field 'collapsing_tool_bar'", CollapsingToolbarLayout.class);
    }

    @Override
    public void unbind() {
        // target is read into a local and cleared before the fields are nulled, so a repeated
        // unbind fails at the check instead of nulling the fields again.
        StoreProductsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
        target.editText_query = null;
        target.imageView_back = null;
        target.collapsing_tool_bar = null;
    }
}
