/*
 * Butter Knife binding for ExchangeListActivity. The constructor finds each bound view by id under
 * the given root and assigns it to the activity's package-visible field, and unbind sets those
 * fields back to null. findRequiredViewAsType throws if a view is missing or has the wrong type,
 * naming the field in its message.
 */
package com.android.lelife.ui.edu.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class ExchangeListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private ExchangeListActivity target;

    @UiThread
    public ExchangeListActivity_ViewBinding(ExchangeListActivity target) {
        // Uses the window's decor view as the root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExchangeListActivity_ViewBinding(ExchangeListActivity target, View source) {
        this.target = target;

        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
        target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        // The field recyclerView is bound to the id recyclerView_data, so renaming either the
        // field or the id requires changing both this line and the activity's @BindView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView'", RecyclerView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeListActivity target = this.target;
        // A second unbind call throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView_back = null;
        target.textView_title = null;
        target.swipeLayout = null;
        target.recyclerView = null;
        target.progress = null;
    }
}
