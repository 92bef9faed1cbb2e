/*
 * Looks up the back icon, the title and the two buttons of the pay-result layout by id and stores
 * them in the activity's fields, and unbind sets them to null. A view that is missing or has the
 * wrong type makes the ButterKnife helper throw, naming the field.
 */
package com.android.lelife.ui.shop.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

/**
 * <pre>
 *     desc   : 商品立即购买或到购物车去结算后，支付后的结果页面
 *
 * </pre>
 */
public class ProductPaySuccessActivity_ViewBinding implements Unbinder {
    private ProductPaySuccessActivity target;

    @UiThread
    public ProductPaySuccessActivity_ViewBinding(ProductPaySuccessActivity target) {
        // The decor view is used as the root searched for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductPaySuccessActivity_ViewBinding(ProductPaySuccessActivity target, View source) {
        this.target = target;

        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
        target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
        target.button_orderDetail = Utils.findRequiredViewAsType(source, R.id.button_orderDetail, "field 'button_orderDetail'", Button.class);
        target.button_goHomeOrRepay = Utils.findRequiredViewAsType(source, R.id.button_goHomeOrRepay, "field 'button_goHomeOrRepay'", Button.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        ProductPaySuccessActivity target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView_back=null;
        target.textView_title=null;
        target.button_orderDetail=null;
        target.button_goHomeOrRepay=null;
    }
}
