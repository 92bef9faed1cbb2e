/*
 * Binds the points-deduction screen's eight views to the fields of a PointsDeductionActivity and
 * releases them in unbind. The constructor finds each view by id under a root view and casts it to
 * the field's type. unbind nulls those fields and works only once per binding object.
 */
package com.android.lelife.ui.mine.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class PointsDeductionActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as released.
     */
    private PointsDeductionActivity target;

    public PointsDeductionActivity_ViewBinding(PointsDeductionActivity target) {
        // Uses the window's decor view as the search root, so the content view must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    public PointsDeductionActivity_ViewBinding(PointsDeductionActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or the type differs; the quoted field name is
        // used in that error.
        target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
        target.textView_billTitle = Utils.findRequiredViewAsType(source, R.id.textView_billTitle, "field 'textView_billTitle'", TextView.class);
        target.textView_amount = Utils.findRequiredViewAsType(source, R.id.textView_amount, "field 'textView_amount'", TextView.class);
        target.textView_orderNo = Utils.findRequiredViewAsType(source, R.id.textView_orderNo, "field 'textView_orderNo'", TextView.class);
        target.textView_deductionAmount = Utils.findRequiredViewAsType(source, R.id.textView_deductionAmount, "field 'textView_deductionAmount'", TextView.class);
        target.textView_createTime = Utils.findRequiredViewAsType(source, R.id.textView_createTime, "field 'textView_createTime'", TextView.class);
        // The field is named recyclerView but is found under the id recyclerView_data.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PointsDeductionActivity target = this.target;
        // Fails on a repeated call, because target is cleared below before any field is reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the activity drop its view references.
        target.textView_title = null;
        target.imageView_back = null;
        target.textView_billTitle = null;
        target.textView_amount = null;
        target.textView_orderNo = null;
        target.textView_deductionAmount = null;
        target.textView_createTime = null;
        target.recyclerView = null;
    }
}
