/*
 * Connects the activity's view fields to the views in its layout and clears them again. Each
 * constructor looks up every id in the source view, checks that it exists and has the expected
 * type, and stores it in the matching field of the target. unbind sets every one of those fields
 * back to null and drops the target, so it can run only once.
 */
package com.android.lelife.ui.shop.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.android.lelife.widget.SwitchButton;

public class OrderBlankActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private OrderBlankActivity target;

    /**
     * Uses the window's decor view as the lookup root, so it has to run after the activity's
     * layout has been set, or the required lookups fail.
     */
    @UiThread
    public OrderBlankActivity_ViewBinding(OrderBlankActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any given root view, so the lookups are limited to that view's hierarchy.
     */
    @UiThread
    public OrderBlankActivity_ViewBinding(OrderBlankActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
        // missing under source or the view is of another class.
        target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
        target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
        target.order_reciver = Utils.findRequiredViewAsType(source, R.id.order_reciver, "field 'order_reciver'", TextView.class);
        target.order_contact = Utils.findRequiredViewAsType(source, R.id.order_contact, "field 'order_contact'", TextView.class);
        target.textView_address = Utils.findRequiredViewAsType(source, R.id.textView_address, "field 'textView_address'", TextView.class);
        target.textView_totalPrice = Utils.findRequiredViewAsType(source, R.id.textView_totalPrice, "field 'textView_totalPrice'", TextView.class);
        target.textView_payConfirm = Utils.findRequiredViewAsType(source, R.id.textView_payConfirm, "field 'textView_payConfirm'", TextView.class);
        target.linearLayout_address = Utils.findRequiredViewAsType(source, R.id.linearLayout_address, "field 'linearLayout_address'", LinearLayout.class);
        target.linearLayout_reciver = Utils.findRequiredViewAsType(source, R.id.linearLayout_reciver, "field 'linearLayout_reciver'", LinearLayout.class);
        target.textView_payFee = Utils.findRequiredViewAsType(source, R.id.textView_payFee, "field 'textView_payFee'", TextView.class);
        target.textView_expressFee = Utils.findRequiredViewAsType(source, R.id.textView_expressFee, "field 'textView_expressFee'", TextView.class);
        target.linearLayout_points = Utils.findRequiredViewAsType(source, R.id.linearLayout_points, "field 'linearLayout_points'", LinearLayout.class);
        target.linearLayout_desc = Utils.findRequiredViewAsType(source, R.id.linearLayout_desc, "field 'linearLayout_desc'", LinearLayout.class);
        // The points switch is cast to the app's own SwitchButton class, so the layout must use
        // that widget for this id.
        target.switchButton_usePoints = Utils.findRequiredViewAsType(source, R.id.switchButton_usePoints, "field 'switchButton_usePoints'", SwitchButton.class);
        target.textView_totalPoints = Utils.findRequiredViewAsType(source, R.id.textView_totalPoints, "field 'textView_totalPoints'", TextView.class);
        target.textView_points = Utils.findRequiredViewAsType(source, R.id.textView_points, "field 'textView_points'", TextView.class);
        target.textView_pointsPrice = Utils.findRequiredViewAsType(source, R.id.textView_pointsPrice, "field 'textView_pointsPrice'", TextView.class);
        target.linearLayout_discount = Utils.findRequiredViewAsType(source, R.id.linearLayout_discount, "field 'linearLayout_discount'", LinearLayout.class);
        target.textView_discount = Utils.findRequiredViewAsType(source, R.id.textView_discount, "field 'textView_discount'", TextView.class);
        target.linearLayout_pointsReduce = Utils.findRequiredViewAsType(source, R.id.linearLayout_pointsReduce, "field 'linearLayout_pointsReduce'", LinearLayout.class);
        target.textView_pointsReduce = Utils.findRequiredViewAsType(source, R.id.textView_pointsReduce, "field 'textView_pointsReduce'", TextView.class);
        // Every field bound in this constructor is also set back to null in unbind.
        target.linearLayout_times = Utils.findRequiredViewAsType(source, R.id.linearLayout_times, "field 'linearLayout_times'", LinearLayout.class);
        target.textView_times = Utils.findRequiredViewAsType(source, R.id.textView_times, "field 'textView_times'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderBlankActivity target = this.target;
        // A second call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared first, then each view field, so the activity no longer
        // holds its views after unbinding.
        this.target = null;

        target.textView_title = null;
        target.imageView_back = null;
        target.recyclerView_data = null;
        target.order_reciver = null;
        target.order_contact = null;
        target.textView_address = null;
        target.textView_totalPrice = null;
        target.textView_payConfirm = null;
        target.linearLayout_address = null;
        target.linearLayout_reciver = null;
        target.textView_payFee = null;
        target.textView_expressFee = null;
        target.linearLayout_points = null;
        target.linearLayout_desc = null;
        target.switchButton_usePoints = null;
        target.textView_totalPoints = null;
        target.textView_points = null;
        target.textView_pointsPrice = null;
        target.linearLayout_discount = null;
        target.textView_discount = null;
        target.linearLayout_pointsReduce = null;
        target.textView_pointsReduce = null;
        target.linearLayout_times = null;
        target.textView_times = null;
    }
}
