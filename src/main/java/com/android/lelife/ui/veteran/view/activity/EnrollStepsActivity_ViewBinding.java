/*
 * Connects EnrollStepsActivity's five view fields to views found by id, and clears them again on
 * unbind. Every lookup is required, through ButterKnife's Utils, and its description string names
 * the field. unbind may run only once; a second call throws IllegalStateException because target
 * is already null.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.android.lelife.widget.MyViewPager;

public class EnrollStepsActivity_ViewBinding implements Unbinder {
    private EnrollStepsActivity target;

    @UiThread
    public EnrollStepsActivity_ViewBinding(EnrollStepsActivity target) {
        // Uses the window's decor view as the root for finding the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnrollStepsActivity_ViewBinding(EnrollStepsActivity target, View source) {
        this.target = target;

        target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MyViewPager.class);
        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
        target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
        target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnrollStepsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so any repeat unbind fails at the null check above.
        this.target = null;

        target.view_titleBar = null;
        target.viewPager = null;
        target.imageView_back = null;
        target.textView_title = null;
        target.textView_right = null;
    }
}
