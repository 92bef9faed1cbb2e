/*
 * Connects the points activity's ten view fields to the views in its layout and later clears them.
 * The constructor finds each view by id under a root and casts it to the field's type, throwing
 * when one is missing or of another type; unbind sets every field back to null, and a second
 * unbind throws because target is already null.
 */
package com.android.lelife.ui.edu.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

@UiThread
public class EduPointsActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is what the second-unbind check tests.
     */
    private EduPointsActivity target;

    @UiThread
    public EduPointsActivity_ViewBinding(EduPointsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EduPointsActivity_ViewBinding(EduPointsActivity target, View source) {
        this.target = target;

        // The quoted field name appears in the error raised when a lookup fails, naming which view
        // is absent from the layout or has the wrong type.
        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
        target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
        target.textView_points = Utils.findRequiredViewAsType(source, R.id.textView_points, "field 'textView_points'", TextView.class);
        target.linearLayout_detail = Utils.findRequiredViewAsType(source, R.id.linearLayout_detail, "field 'linearLayout_detail'", LinearLayout.class);
        target.textView_detail = Utils.findRequiredViewAsType(source, R.id.textView_detail, "field 'textView_detail'", TextView.class);
        target.linearLayout_exchange = Utils.findRequiredViewAsType(source, R.id.linearLayout_exchange, "field 'linearLayout_exchange'", LinearLayout.class);
        target.textView_exchange = Utils.findRequiredViewAsType(source, R.id.textView_exchange, "field 'textView_exchange'", TextView.class);
        target.linearLayout_task = Utils.findRequiredViewAsType(source, R.id.linearLayout_task, "field 'linearLayout_task'", LinearLayout.class);
        target.textView_task = Utils.findRequiredViewAsType(source, R.id.textView_task, "field 'textView_task'", TextView.class);
        target.textView_exchangeList = Utils.findRequiredViewAsType(source, R.id.textView_exchangeList, "field 'textView_exchangeList'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EduPointsActivity target = this.target;
        // Fails loudly on a second unbind rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here the activity's view fields are null, so none of its code may touch them once
        // it is unbound.
        target.imageView_back = null;
        target.textView_title = null;
        target.textView_points = null;
        target.linearLayout_detail = null;
        target.textView_detail = null;
        target.linearLayout_exchange = null;
        target.textView_exchange = null;
        target.linearLayout_task = null;
        target.textView_task = null;
        target.textView_exchangeList = null;
    }
}
