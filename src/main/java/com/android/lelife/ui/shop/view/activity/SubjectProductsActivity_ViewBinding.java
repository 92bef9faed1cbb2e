/*
 * Fills the @BindView fields of SubjectProductsActivity by looking up each id under a root view,
 * and clears them again in unbind. The one-argument constructor uses the activity's window decor
 * view as that root, so the content view must already be set when it runs. unbind may run once; a
 * second call throws IllegalStateException because target has already been nulled.
 */
package com.android.lelife.ui.shop.view.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.android.lelife.widget.dropdown.FilterTab;

public class SubjectProductsActivity_ViewBinding implements Unbinder {
    private SubjectProductsActivity target;

    @UiThread
    public SubjectProductsActivity_ViewBinding(SubjectProductsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubjectProductsActivity_ViewBinding(SubjectProductsActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type fails here, with the
        // quoted field name in the message.
        target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
        target.imageView_ad = Utils.findRequiredViewAsType(source, R.id.imageView_ad, "field 'imageView_ad'", ImageView.class);
        // view_titleBar is a plain View field, so it is fetched without a type cast.
        target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.filter_tab0 = Utils.findRequiredViewAsType(source, R.id.filter_tab0, "field 'filter_tab0'", FilterTab.class);
        target.filter_tab1 = Utils.findRequiredViewAsType(source, R.id.filter_tab1, "field 'filter_tab1'", FilterTab.class);
        target.filter_tab2 = Utils.findRequiredViewAsType(source, R.id.filter_tab2, "field 'filter_tab2'", FilterTab.class);
        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
        target.imageView_back_nobg = Utils.findRequiredViewAsType(source, R.id.imageView_back_nobg, "field 'imageView_back_nobg'", ImageView.class);
        target.imageView_toNext = Utils.findRequiredViewAsType(source, R.id.imageView_toNext, "field 'imageView_toNext'", ImageView.class);
    }

    @Override
    public void unbind() {
        SubjectProductsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields, which is what lets the check above catch a second
        // call.
        this.target = null;

        target.recyclerView_data = null;
        target.imageView_ad = null;
        target.view_titleBar = null;
        target.appbar = null;
        target.filter_tab0 = null;
        target.filter_tab1 = null;
        target.filter_tab2 = null;
        target.imageView_back = null;
        target.imageView_back_nobg = null;
        target.imageView_toNext = null;
    }
}
