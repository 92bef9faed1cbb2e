/*
 * Binds the four @BindView fields of TestActivity from a root view, by default the window's decor
 * view. unbind sets them back to null and throws IllegalStateException if called a second time.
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

public class TestActivity_ViewBinding implements Unbinder {
    private TestActivity target;

    @UiThread
    public TestActivity_ViewBinding(TestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestActivity_ViewBinding(TestActivity target, View source) {
        this.target = target;

        target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
        target.imageView_ad = Utils.findRequiredViewAsType(source, R.id.imageView_ad, "field 'imageView_ad'", ImageView.class);
        // view_titleBar is declared as a plain View, so no type is checked for it.
        target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        TestActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first is what makes the check above reject a repeat call.
        this.target = null;

        target.recyclerView_data = null;
        target.imageView_ad = null;
        target.view_titleBar = null;
        target.appbar = null;
    }
}
