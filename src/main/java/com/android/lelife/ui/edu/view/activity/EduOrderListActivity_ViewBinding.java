/*
 * Connects the order list activity's view fields to the views in its layout and clears them again.
 * The constructor looks up each view by id under a root view and casts it to the field's type;
 * unbind sets every field back to null and can run once.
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

@UiThread
public class EduOrderListActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; it is null after unbind, which is how a second unbind
     * is detected.
     */
    private EduOrderListActivity target;

    @UiThread
    public EduOrderListActivity_ViewBinding(EduOrderListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EduOrderListActivity_ViewBinding(EduOrderListActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type; the quoted field
        // name goes into that error message.
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
        target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
        target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EduOrderListActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeLayout = null;
        target.textView_title = null;
        target.imageView_back = null;
        target.textView_right = null;
        target.progress = null;
        target.recyclerView_data = null;
    }
}
