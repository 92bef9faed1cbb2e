/*
 * Connects SignUpActivity's annotated fields to their views and releases them again, through
 * ButterKnife's Unbinder. The constructor looks up each view by id inside a source view and
 * assigns it to the target. unbind then clears the same fields and the target reference.
 */
package com.android.lelife.ui.university.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class SignUpActivity_ViewBinding implements Unbinder {
    private SignUpActivity target;

    /**
     * Uses the window's decor view as the source, so every id is searched across the whole
     * activity layout.
     */
    public SignUpActivity_ViewBinding(SignUpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when a view with that id is missing from the layout, or
        // when it has a different class.
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
        target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
        target.linearLayout_courseTable = Utils.findRequiredViewAsType(source, R.id.linearLayout_courseTable, "field 'linearLayout_courseTable'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SignUpActivity target = this.target;
        // A second unbind throws because target is already null, so the bindings can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.swipeLayout = null;
        target.textView_title = null;
        target.imageView_back = null;
        target.textView_right = null;
        target.linearLayout_courseTable = null;
        target.mRecyclerView = null;
    }
}
