/*
 * Finds the seventeen views StoreInfoActivity marks with @BindView, assigns each to its field, and
 * nulls every one of them again on unbind.
 */
package com.android.lelife.ui.shop.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class StoreInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set while bound and null after unbind, which is how unbind detects a repeated call.
     */
    private StoreInfoActivity target;

    @UiThread
    public StoreInfoActivity_ViewBinding(StoreInfoActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreInfoActivity_ViewBinding(StoreInfoActivity target, View source) {
        // Stored first so that unbind can later reach the same fields.
        this.target = target;

        // findRequiredViewAsType throws when an id is absent or the view has another type, naming
        // the quoted field in the message, so every id here must exist in the activity's layout.
        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
        target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
        target.imageView_logo = Utils.findRequiredViewAsType(source, R.id.imageView_logo, "field 'imageView_logo'", ImageView.class);
        target.textView_storeName = Utils.findRequiredViewAsType(source, R.id.textView_storeName, "field 'textView_storeName'", TextView.class);
        target.textView_preSales = Utils.findRequiredViewAsType(source, R.id.textView_preSales, "field 'textView_preSales'", TextView.class);
        target.textView_afterSales = Utils.findRequiredViewAsType(source, R.id.textView_afterSales, "field 'textView_afterSales'", TextView.class);
        target.textView_area = Utils.findRequiredViewAsType(source, R.id.textView_area, "field 'textView_area'", TextView.class);
        target.textView_address = Utils.findRequiredViewAsType(source, R.id.textView_address, "field 'textView_address'", TextView.class);
        target.textView_createTime = Utils.findRequiredViewAsType(source, R.id.textView_createTime, "field 'textView_createTime'", TextView.class);
        // These row containers are the click targets StoreInfoActivity hooks up in initListener,
        // so a missing one fails here rather than at that point.
        target.linearLayout_afterSales = Utils.findRequiredViewAsType(source, R.id.linearLayout_afterSales, "field 'linearLayout_afterSales'", LinearLayout.class);
        target.linearLayout_preSales = Utils.findRequiredViewAsType(source, R.id.linearLayout_preSales, "field 'linearLayout_preSales'", LinearLayout.class);
        target.imageView_Banner = Utils.findRequiredViewAsType(source, R.id.imageView_Banner, "field 'imageView_Banner'", ImageView.class);
        target.imageView_preSales = Utils.findRequiredViewAsType(source, R.id.imageView_preSales, "field 'imageView_preSales'", ImageView.class);
        target.imageView_afterSales = Utils.findRequiredViewAsType(source, R.id.imageView_afterSales, "field 'imageView_afterSales'", ImageView.class);
        target.textView_workingTime = Utils.findRequiredViewAsType(source, R.id.textView_workingTime, "field 'textView_workingTime'", TextView.class);
        target.linearLayout_phone = Utils.findRequiredViewAsType(source, R.id.linearLayout_phone, "field 'linearLayout_phone'", LinearLayout.class);
        target.textView_phone = Utils.findRequiredViewAsType(source, R.id.textView_phone, "field 'textView_phone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreInfoActivity target = this.target;
        // Calling unbind twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views once unbinding is done.
        target.imageView_back = null;
        target.textView_title = null;
        target.imageView_logo = null;
        target.textView_storeName = null;
        target.textView_preSales = null;
        target.textView_afterSales = null;
        target.textView_area = null;
        target.textView_address = null;
        target.textView_createTime = null;
        target.linearLayout_afterSales = null;
        target.linearLayout_preSales = null;
        target.imageView_Banner = null;
        target.imageView_preSales = null;
        target.imageView_afterSales = null;
        target.textView_workingTime = null;
        target.linearLayout_phone = null;
        target.textView_phone = null;
    }
}
