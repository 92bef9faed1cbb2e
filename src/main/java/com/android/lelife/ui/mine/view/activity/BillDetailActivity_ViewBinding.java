/*
 * Wires the eleven views of the bill detail layout into BillDetailActivity fields and clears them
 * again on unbind. Binding walks the given root view once, resolving each id to a view of the
 * stated class. unbind first detaches the activity, then nulls every field it set, so after unbind
 * the activity's view fields can no longer be used.
 */
package com.android.lelife.ui.mine.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

/**
 * 账单明细的视图绑定
 */
public class BillDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; its null state marks the binding as already
     * cleared.
     */
    private BillDetailActivity target;

    @UiThread
    public BillDetailActivity_ViewBinding(BillDetailActivity target) {
        // Uses the decor view as the root, which works only once the activity's content view
        // exists.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BillDetailActivity_ViewBinding(BillDetailActivity target, View source) {
        this.target = target;

        // A missing id, or a view of a different class, stops binding with an exception that names
        // the field before any data is shown.
        target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
        target.textView_billTitle = Utils.findRequiredViewAsType(source, R.id.textView_billTitle, "field 'textView_billTitle'", TextView.class);
        target.textView_amount = Utils.findRequiredViewAsType(source, R.id.textView_amount, "field 'textView_amount'", TextView.class);
        target.textView_billType = Utils.findRequiredViewAsType(source, R.id.textView_billType, "field 'textView_billType'", TextView.class);
        target.textView_createTime = Utils.findRequiredViewAsType(source, R.id.textView_createTime, "field 'textView_createTime'", TextView.class);
        target.textView_orderNo = Utils.findRequiredViewAsType(source, R.id.textView_orderNo, "field 'textView_orderNo'", TextView.class);
        target.textView_remark = Utils.findRequiredViewAsType(source, R.id.textView_remark, "field 'textView_remark'", TextView.class);
        target.textView_payType = Utils.findRequiredViewAsType(source, R.id.textView_payType, "field 'textView_payType'", TextView.class);
        // The payment-method label is bound separately because the activity rewrites its text for
        // each bill.
        target.textView_payType_label = Utils.findRequiredViewAsType(source, R.id.textView_payType_label, "field 'textView_payType_label'", TextView.class);
        target.textView_explain = Utils.findRequiredViewAsType(source, R.id.textView_explain, "field 'textView_explain'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BillDetailActivity target = this.target;
        // Unbinding twice is treated as an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The order of nulling does not matter, but this list must match the fields assigned in
        // the constructor.
        target.textView_title = null;
        target.imageView_back = null;
        target.textView_billTitle = null;
        target.textView_amount = null;
        target.textView_billType = null;
        target.textView_createTime = null;
        target.textView_orderNo = null;
        target.textView_remark = null;
        target.textView_payType = null;
        target.textView_payType_label = null;
        target.textView_explain = null;
    }
}
