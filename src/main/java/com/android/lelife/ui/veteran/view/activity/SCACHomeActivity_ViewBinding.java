/*
 * Finds the title text, the back button, the title and mine layouts and the title-bar strip by id,
 * and stores them in the activity's fields. The single-argument constructor searches from the
 * window's decor view. unbind nulls the fields and throws if it is called twice.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class SCACHomeActivity_ViewBinding implements Unbinder {
    private SCACHomeActivity target;

    @UiThread
    public SCACHomeActivity_ViewBinding(SCACHomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SCACHomeActivity_ViewBinding(SCACHomeActivity target, View source) {
        this.target = target;

        target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
        target.relativeLayout_title = Utils.findRequiredViewAsType(source, R.id.relativeLayout_title, "field 'relativeLayout_title'", RelativeLayout.class);
        target.relativeLayout_mine = Utils.findRequiredViewAsType(source, R.id.relativeLayout_mine, "field 'relativeLayout_mine'", RelativeLayout.class);
        // view_titleBar is kept as a plain View, so this lookup checks only that the view is
        // present, not its type.
        target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
    }

    @Override
    public void unbind() {
        SCACHomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at the null check.
        this.target = null;

        target.textView_title = null;
        target.imageView_back = null;
        target.relativeLayout_title = null;
        target.relativeLayout_mine = null;
        target.view_titleBar = null;
    }
}
