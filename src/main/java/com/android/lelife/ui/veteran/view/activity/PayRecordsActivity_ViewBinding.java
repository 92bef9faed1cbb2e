/*
 * Looks up the activity's five views by id and assigns them to its fields;
 * Utils.findRequiredViewAsType fails when a view is missing or has another type. The one-argument
 * constructor searches from the window's decor view. unbind clears the fields and may run only
 * once.
 */
package com.android.lelife.ui.veteran.view.activity;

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

public class PayRecordsActivity_ViewBinding implements Unbinder {
    private PayRecordsActivity target;

    @UiThread
    public PayRecordsActivity_ViewBinding(PayRecordsActivity target) {
        // Searching from the decor view covers the whole content of the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayRecordsActivity_ViewBinding(PayRecordsActivity target, View source) {
        this.target = target;

        // Each lookup's string names the field, and it is used in the error raised when the view
        // cannot be found.
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
        target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    }

    @Override
    public void unbind() {
        PayRecordsActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeLayout = null;
        target.mRecyclerView = null;
        target.textView_title = null;
        target.imageView_back = null;
        target.progress = null;
    }
}
