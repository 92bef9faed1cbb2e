/*
 * Binds the purse screen's views to the fields of a MyPurseActivity and releases them again. The
 * constructor looks up each view by resource id under a root view and stores it, cast to its type,
 * in the matching field. unbind clears those same fields and works only once per binding object.
 */
package com.android.lelife.ui.mine.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.android.lelife.widget.MyGridView;

public class MyPurseActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; null here means the binding is already released.
     */
    private MyPurseActivity target;

    public MyPurseActivity_ViewBinding(MyPurseActivity target) {
        // With no root given, the search starts at the window's decor view, so the content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MyPurseActivity_ViewBinding(MyPurseActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type; the quoted field
        // name is used in that error message.
        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
        target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
        target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
        // The field and id names differ here: gridView is filled from gridView_price.
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView_price, "field 'gridView'", MyGridView.class);
        target.textView_otherMoney = Utils.findRequiredViewAsType(source, R.id.textView_otherMoney, "field 'textView_otherMoney'", TextView.class);
        target.textView_payMoney = Utils.findRequiredViewAsType(source, R.id.textView_payMoney, "field 'textView_payMoney'", TextView.class);
        target.relativeLayout_pay = Utils.findRequiredViewAsType(source, R.id.relativeLayout_pay, "field 'relativeLayout_pay'", RelativeLayout.class);
        target.textView_balance = Utils.findRequiredViewAsType(source, R.id.textView_balance, "field 'textView_balance'", TextView.class);
        target.editText_money = Utils.findRequiredViewAsType(source, R.id.editText_money, "field 'editText_money'", EditText.class);
    }

    @Override
    public void unbind() {
        MyPurseActivity target = this.target;
        // A second call fails here, because target is cleared just below before any field is
        // reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field means the activity no longer holds references to these views.
        target.imageView_back = null;
        target.textView_right = null;
        target.textView_title = null;
        target.gridView = null;
        target.textView_otherMoney = null;
        target.textView_payMoney = null;
        target.relativeLayout_pay = null;
        target.textView_balance = null;
        target.editText_money = null;
    }
}
