/*
 * Wires a StoreListActivity to its layout and later releases it: the constructor finds five views
 * by id under a source view and writes them into the activity's fields, and unbind nulls those
 * fields again. The one-argument constructor uses the window's decor view as the source, so it
 * must run after the activity's content view is set. unbind may be called once; a second call
 * finds target null and throws.
 */
package com.android.lelife.ui.shop.view.activity;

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

public class StoreListActivity_ViewBinding implements Unbinder {
    private StoreListActivity target;

    @UiThread
    public StoreListActivity_ViewBinding(StoreListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreListActivity_ViewBinding(StoreListActivity target, View source) {
        this.target = target;

        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
        // The field name and the id differ here: mRecyclerView is filled from recyclerView_data. A
        // missing view or a view of the wrong type makes the lookup throw rather than leave the
        // field null.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
        target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    }

    @Override
    public void unbind() {
        StoreListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeLayout = null;
        target.progress = null;
        target.mRecyclerView = null;
        target.textView_title = null;
        target.imageView_back = null;
    }
}
