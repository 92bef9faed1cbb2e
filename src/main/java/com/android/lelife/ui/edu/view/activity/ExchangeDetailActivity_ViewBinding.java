/*
 * Butter Knife binding for ExchangeDetailActivity. The constructor looks up each view by id under
 * the given root and assigns it to the matching package-visible field of the activity, and unbind
 * later sets those fields back to null. findRequiredViewAsType throws if a view is missing or has
 * the wrong type, naming the field in its message.
 */
package com.android.lelife.ui.edu.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class ExchangeDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private ExchangeDetailActivity target;

    @UiThread
    public ExchangeDetailActivity_ViewBinding(ExchangeDetailActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExchangeDetailActivity_ViewBinding(ExchangeDetailActivity target, View source) {
        this.target = target;

        target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
        target.textView_billTitle = Utils.findRequiredViewAsType(source, R.id.textView_billTitle, "field 'textView_billTitle'", TextView.class);
        target.textView_amount = Utils.findRequiredViewAsType(source, R.id.textView_amount, "field 'textView_amount'", TextView.class);
        target.textView_createTime = Utils.findRequiredViewAsType(source, R.id.textView_createTime, "field 'textView_createTime'", TextView.class);
        target.textView_remark = Utils.findRequiredViewAsType(source, R.id.textView_remark, "field 'textView_remark'", TextView.class);
        target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeDetailActivity target = this.target;
        // A second unbind call fails instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding holds no reference to the activity afterwards.
        this.target = null;

        target.textView_title = null;
        target.imageView_back = null;
        target.textView_billTitle = null;
        target.textView_amount = null;
        target.textView_createTime = null;
        target.textView_remark = null;
        target.recyclerView_data = null;
    }
}
