/*
 * Binds the add-bank-card screen's views to the fields of an AddBankCardActivity, and later
 * releases them. The one-argument constructor uses the activity window's decor view as the search
 * root and passes it to the two-argument constructor. That constructor looks up each view by id
 * and stores it in the matching field. unbind clears those same fields, drops the activity
 * reference, and may run only once per binding.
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

/**
 * 添加银行卡界面的视图绑定
 */
public class AddBankCardActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind, and null afterwards, which is how a second unbind
     * is detected.
     */
    private AddBankCardActivity target;

    @UiThread
    public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
        // The activity's content must already be set, since the lookups search the window's decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddBankCardActivity_ViewBinding(AddBankCardActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing from the
        // source tree or the view is not of the given class. A layout change therefore shows up at
        // bind time rather than as a later null.
        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
        target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
        target.editText_cardNo = Utils.findRequiredViewAsType(source, R.id.editText_cardNo, "field 'editText_cardNo'", EditText.class);
        target.editText_realname = Utils.findRequiredViewAsType(source, R.id.editText_realname, "field 'editText_realname'", EditText.class);
        target.linearLayout_bank = Utils.findRequiredViewAsType(source, R.id.linearLayout_bank, "field 'linearLayout_bank'", LinearLayout.class);
        target.textView_bankName = Utils.findRequiredViewAsType(source, R.id.textView_bankName, "field 'textView_bankName'", TextView.class);
        target.switchButton_defaultCard = Utils.findRequiredViewAsType(source, R.id.switchButton_defaultCard, "field 'switchButton_defaultCard'", SwitchButton.class);
        target.relativeLayout_add = Utils.findRequiredViewAsType(source, R.id.relativeLayout_add, "field 'relativeLayout_add'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddBankCardActivity target = this.target;
        // A second call is rejected instead of quietly nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding stops holding the activity even while the
        // fields are being reset.
        this.target = null;

        target.imageView_back = null;
        target.textView_title = null;
        target.editText_cardNo = null;
        target.editText_realname = null;
        target.linearLayout_bank = null;
        target.textView_bankName = null;
        target.switchButton_defaultCard = null;
        target.relativeLayout_add = null;
    }
}
