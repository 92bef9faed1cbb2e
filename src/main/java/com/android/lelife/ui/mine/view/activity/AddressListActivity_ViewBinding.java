/*
 * Connects the address list activity to eight views of its layout, including the swipe refresh
 * container, the recycler view, the progress state view and the bottom bar. Construction fills the
 * fields in one pass from the given root view. unbind sets the same eight fields back to null and
 * forgets the activity. The two lists must be kept in step when a field is added.
 */
package com.android.lelife.ui.mine.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

/**
 * 收货地址列表的视图绑定
 */
public class AddressListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and doubles as the guard against unbinding twice.
     */
    private AddressListActivity target;

    @UiThread
    public AddressListActivity_ViewBinding(AddressListActivity target) {
        // Defaults the search root to the window's decor view, so the layout must already be
        // inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressListActivity_ViewBinding(AddressListActivity target, View source) {
        this.target = target;

        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
        target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
        // The view with this id must be of the library's ProgressActivity class, or binding fails
        // with an exception naming the field.
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
        target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
        // The bottom bar and its label are bound because the activity shows the bar and uses it as
        // the add-address button.
        target.linearLayout_bottom = Utils.findRequiredViewAsType(source, R.id.linearLayout_bottom, "field 'linearLayout_bottom'", LinearLayout.class);
        target.textView_bottom = Utils.findRequiredViewAsType(source, R.id.textView_bottom, "field 'textView_bottom'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressListActivity target = this.target;
        // A repeated unbind throws rather than clearing fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is cleared here, so the activity no longer
        // references these views after unbind.
        target.imageView_back = null;
        target.swipeLayout = null;
        target.textView_title = null;
        target.recyclerView_data = null;
        target.progress = null;
        target.textView_right = null;
        target.linearLayout_bottom = null;
        target.textView_bottom = null;
    }
}
