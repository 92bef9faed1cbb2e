/*
 * Binds the permission screen's six views to the fields of a PermissionActivity and releases them
 * in unbind. Each view is looked up by id under a root view and cast to the field's type. unbind
 * can succeed only once.
 */
package com.android.lelife.ui.mine.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class PermissionActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that is how a repeated unbind is detected.
     */
    private PermissionActivity target;

    public PermissionActivity_ViewBinding(PermissionActivity target) {
        // The default root is the window's decor view, so the layout must already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    public PermissionActivity_ViewBinding(PermissionActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a SwipeRefreshLayout; the quoted name
        // appears in the error.
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
        target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
        // progress is bound like a view even though its type is named ProgressActivity.
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
        target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    }

    @Override
    public void unbind() {
        PermissionActivity target = this.target;
        // target is cleared before the fields are reset, so a second call always fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Resetting each field drops the activity's references to its views.
        target.swipeLayout = null;
        target.textView_title = null;
        target.imageView_back = null;
        target.recyclerView_data = null;
        target.progress = null;
        target.textView_right = null;
    }
}
