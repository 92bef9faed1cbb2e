/*
 * Looks up each AddAddressActivity view by its id and stores it in the matching field. unbind sets
 * all ten fields back to null.
 */
package com.android.lelife.ui.mine.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.android.lelife.widget.SwitchButton;

public class AddAddressActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a second unbind call is detected.
     */
    private AddAddressActivity target;

    @UiThread
    public AddAddressActivity_ViewBinding(AddAddressActivity target) {
        // This constructor uses the activity window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddAddressActivity_ViewBinding(AddAddressActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the
        // requested class.
        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
        target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
        // This field is assigned here even though the activity declares it without @BindView, so
        // the layout must contain R.id.textView_right.
        target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
        target.address_select_area = Utils.findRequiredViewAsType(source, R.id.address_select_area, "field 'address_select_area'", LinearLayout.class);
        target.address_detail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'address_detail'", EditText.class);
        target.tv_address_area = Utils.findRequiredViewAsType(source, R.id.tv_address_area, "field 'tv_address_area'", TextView.class);
        target.address_mobile = Utils.findRequiredViewAsType(source, R.id.address_mobile, "field 'address_mobile'", EditText.class);
        target.address_name = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'address_name'", EditText.class);
        target.switchButton_defaultAddress = Utils.findRequiredViewAsType(source, R.id.switchButton_defaultAddress, "field 'switchButton_defaultAddress'", SwitchButton.class);
        target.rv_save_enroll = Utils.findRequiredViewAsType(source, R.id.rv_save_enroll, "field 'rv_save_enroll'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddAddressActivity target = this.target;
        // A second unbind call fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views once they are unbound.
        target.imageView_back = null;
        target.textView_title = null;
        target.textView_right = null;
        target.address_select_area = null;
        target.address_detail = null;
        target.tv_address_area = null;
        target.address_mobile = null;
        target.address_name = null;
        target.switchButton_defaultAddress = null;
        target.rv_save_enroll = null;
    }
}
