/*
 * Assigns each annotated view field of MemberRegisterActivity from an inflated view tree and
 * clears them again on unbind. The one-argument constructor binds against the activity window's
 * decor view, while the two-argument form accepts any root view. Each lookup throws if the id is
 * missing or the view has another type, so the layout and the fields must stay in step. The binder
 * keeps a reference to the activity until unbind, which can succeed only once.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class MemberRegisterActivity_ViewBinding implements Unbinder {
    private MemberRegisterActivity target;

    @UiThread
    public MemberRegisterActivity_ViewBinding(MemberRegisterActivity target) {
        // Uses the decor view so the whole activity layout is searched; call it only after the
        // content view is set, when the bound views exist in that tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberRegisterActivity_ViewBinding(MemberRegisterActivity target, View source) {
        this.target = target;

        // The description string goes into the exception message when the view is missing or has
        // the wrong type, naming the field to fix.
        target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
        target.editText_phoneno = Utils.findRequiredViewAsType(source, R.id.editText_phoneno, "field 'editText_phoneno'", EditText.class);
        target.editText_name = Utils.findRequiredViewAsType(source, R.id.editText_name, "field 'editText_name'", EditText.class);
        target.editText_sex = Utils.findRequiredViewAsType(source, R.id.editText_sex, "field 'editText_sex'", EditText.class);
        target.editText_age = Utils.findRequiredViewAsType(source, R.id.editText_age, "field 'editText_age'", EditText.class);
        target.editText_nation = Utils.findRequiredViewAsType(source, R.id.editText_nation, "field 'editText_nation'", EditText.class);
        target.editText_idCard = Utils.findRequiredViewAsType(source, R.id.editText_idCard, "field 'editText_idCard'", EditText.class);
        target.btn_saveMemberInfo = Utils.findRequiredViewAsType(source, R.id.btn_saveMemberInfo, "field 'btn_saveMemberInfo'", TextView.class);
        target.linearLayout_inputType = Utils.findRequiredViewAsType(source, R.id.linearLayout_inputType, "field 'linearLayout_inputType'", LinearLayout.class);
        target.linearLayout_memberInfo = Utils.findRequiredViewAsType(source, R.id.linearLayout_memberInfo, "field 'linearLayout_memberInfo'", LinearLayout.class);
        target.editText_inputType = Utils.findRequiredViewAsType(source, R.id.editText_inputType, "field 'editText_inputType'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberRegisterActivity target = this.target;
        // A second unbind throws instead of quietly succeeding, because target is cleared on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views, so code that touches
        // them after unbinding gets a NullPointerException rather than a stale view.
        target.textView_title = null;
        target.imageView_back = null;
        target.editText_phoneno = null;
        target.editText_name = null;
        target.editText_sex = null;
        target.editText_age = null;
        target.editText_nation = null;
        target.editText_idCard = null;
        target.btn_saveMemberInfo = null;
        target.linearLayout_inputType = null;
        target.linearLayout_memberInfo = null;
        target.editText_inputType = null;
    }
}
