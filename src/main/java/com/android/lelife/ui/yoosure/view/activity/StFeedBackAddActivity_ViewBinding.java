/*
 * Connects StFeedBackAddActivity's six view fields to its layout. The constructor finds each view
 * by id under the source view and assigns it to the activity's package-private fields, and unbind
 * sets them back to null. The binding holds the activity until unbind, and a second unbind throws.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class StFeedBackAddActivity_ViewBinding implements Unbinder {
    private StFeedBackAddActivity target;

    @UiThread
    public StFeedBackAddActivity_ViewBinding(StFeedBackAddActivity target) {
        // Lookups start at the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StFeedBackAddActivity_ViewBinding(StFeedBackAddActivity target, View source) {
        this.target = target;

        // Throws when an id is missing from the layout or its view is not of the requested type.
        // The quoted field name appears in that error.
        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
        target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
        target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
        target.editText_feedback = Utils.findRequiredViewAsType(source, R.id.editText_feedback, "field 'editText_feedback'", EditText.class);
        target.textView_submit = Utils.findRequiredViewAsType(source, R.id.textView_submit, "field 'textView_submit'", TextView.class);
        target.gridView_icon = Utils.findRequiredViewAsType(source, R.id.gridView_icon, "field 'gridView_icon'", GridView.class);
    }

    @Override
    public void unbind() {
        StFeedBackAddActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity reference is dropped first, so any later unbind reaches the throw above.
        this.target = null;

        target.imageView_back = null;
        target.textView_title = null;
        target.textView_right = null;
        target.editText_feedback = null;
        target.textView_submit = null;
        target.gridView_icon = null;
    }
}
