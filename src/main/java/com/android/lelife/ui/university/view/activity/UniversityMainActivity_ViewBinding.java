/*
 * Binds the views of UniversityMainActivity to its @BindView fields and clears them again. Each
 * constructor looks up the required views by id in the given source view; unbind nulls them, and
 * calling it twice throws.
 */
package com.android.lelife.ui.university.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class UniversityMainActivity_ViewBinding implements Unbinder {

    private UniversityMainActivity target;

    public UniversityMainActivity_ViewBinding(UniversityMainActivity activity) {
        // Uses the window's decor view as the lookup root, so the content view must already be
        // set.
        this(activity, activity.getWindow().getDecorView());
    }

    public UniversityMainActivity_ViewBinding(UniversityMainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when a view is missing or of another type; the string names
        // the field in that error.
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
        target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UniversityMainActivity target = this.target;
        // target doubles as the bound flag, so a second unbind throws instead of running again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.swipeLayout = null;
        target.progress = null;
        target.imageView_back = null;
        target.textView_title = null;

        target.recyclerView = null;
    }
}
