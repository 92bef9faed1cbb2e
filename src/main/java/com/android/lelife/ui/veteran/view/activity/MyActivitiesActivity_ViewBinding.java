/*
 * Assigns the six annotated view fields of MyActivitiesActivity from a view tree and nulls them on
 * unbind, following the same pattern as the member-register binder. Each lookup throws when an id
 * is absent or has a different type, including the SlidingTabLayout and FloatingActionButton. The
 * tabs layout must therefore declare those views with exactly those types, or the screen fails
 * while it is being bound.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MyActivitiesActivity_ViewBinding implements Unbinder {
    private MyActivitiesActivity target;

    @UiThread
    public MyActivitiesActivity_ViewBinding(MyActivitiesActivity target) {
        // Binds against the decor view, which holds the whole content layout once it has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyActivitiesActivity_ViewBinding(MyActivitiesActivity target, View source) {
        this.target = target;

        target.stl_tab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stl_tab'", SlidingTabLayout.class);
        target.viewPager_content = Utils.findRequiredViewAsType(source, R.id.viewPager_content, "field 'viewPager_content'", ViewPager.class);
        target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'floatingActionButton'", FloatingActionButton.class);
        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
        target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
        target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyActivitiesActivity target = this.target;
        // Guards against a second unbind, because target is cleared on the first call and the
        // fields have already been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stl_tab = null;
        target.viewPager_content = null;
        target.floatingActionButton = null;
        target.imageView_back = null;
        target.textView_title = null;
        target.textView_right = null;
    }
}
