/*
 * Connects SignUpSuccessActivity's back button and countdown label to their views by id, through
 * ButterKnife's Unbinder. unbind clears both fields and the target reference.
 */
package com.android.lelife.ui.university.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class SignUpSuccessActivity_ViewBinding implements Unbinder {
    private SignUpSuccessActivity target;

    public SignUpSuccessActivity_ViewBinding(SignUpSuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails if its id is missing from the source view, or if the view found there has
     * a different class.
     */
    public SignUpSuccessActivity_ViewBinding(SignUpSuccessActivity target, View source) {
        this.target = target;
        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
        target.tv_return_label = Utils.findRequiredViewAsType(source, R.id.tv_return_label, "field 'tv_return_label'", TextView.class);
    }

    @Override
    public void unbind() {
        SignUpSuccessActivity target = this.target;
        // A second call throws because the target is already null, so the bindings can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.imageView_back = null;
        target.tv_return_label = null;
    }
}
