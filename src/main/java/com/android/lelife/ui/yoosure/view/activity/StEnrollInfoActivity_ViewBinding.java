/*
 * Connects StEnrollInfoActivity's five view fields to its layout. The constructor looks up each
 * view by id and stores it in the activity's fields, and unbind sets those fields back to null.
 * The binding holds the activity from construction until unbind, which may run only once.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.flyco.tablayout.SlidingTabLayout;

public class StEnrollInfoActivity_ViewBinding implements Unbinder {
    private StEnrollInfoActivity target;

    @UiThread
    public StEnrollInfoActivity_ViewBinding(StEnrollInfoActivity target) {
        // With no source view given, lookups start at the window's decor view, so the activity's
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StEnrollInfoActivity_ViewBinding(StEnrollInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type. The quoted field name is used in that error.
        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
        target.stl_tab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stl_tab'", SlidingTabLayout.class);
        target.viewPager_content = Utils.findRequiredViewAsType(source, R.id.viewPager_content, "field 'viewPager_content'", ViewPager.class);
        target.textView_signUp = Utils.findRequiredViewAsType(source, R.id.textView_signUp, "field 'textView_signUp'", TextView.class);
        target.linearLayout_signup = Utils.findRequiredViewAsType(source, R.id.linearLayout_signup, "field 'linearLayout_signup'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        StEnrollInfoActivity target = this.target;
        // A second call fails here, so bindings cannot be cleared twice without notice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference to the activity is dropped before its fields are cleared, so the binding
        // no longer holds it.
        this.target = null;

        target.imageView_back = null;
        target.stl_tab = null;
        target.viewPager_content = null;
        target.textView_signUp = null;
        target.linearLayout_signup = null;
    }
}
