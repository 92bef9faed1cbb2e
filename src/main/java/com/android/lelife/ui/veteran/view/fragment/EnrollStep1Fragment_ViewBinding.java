/*
 * Fills the ten view fields of EnrollStep1Fragment by looking up each id in the supplied root, and
 * empties them on unbind. Every lookup is required: a missing id or a view of the wrong type makes
 * the constructor fail, so the step 1 layout must keep all ten ids. The sex row is not bound here;
 * the fragment finds it through its activity.
 */
package com.android.lelife.ui.veteran.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class EnrollStep1Fragment_ViewBinding implements Unbinder {
    private EnrollStep1Fragment target;

    public EnrollStep1Fragment_ViewBinding(EnrollStep1Fragment target, View source) {
        this.target = target;

        target.relativeLayout_next = Utils.findRequiredViewAsType(source, R.id.relativeLayout_next, "field 'relativeLayout_next'", RelativeLayout.class);
        target.editText_phoneno = Utils.findRequiredViewAsType(source, R.id.editText_phoneno, "field 'editText_phoneno'", EditText.class);
        target.editText_name = Utils.findRequiredViewAsType(source, R.id.editText_name, "field 'editText_name'", EditText.class);
        target.editText_sex = Utils.findRequiredViewAsType(source, R.id.editText_sex, "field 'editText_sex'", EditText.class);
        target.editText_age = Utils.findRequiredViewAsType(source, R.id.editText_age, "field 'editText_age'", EditText.class);
        target.editText_nation = Utils.findRequiredViewAsType(source, R.id.editText_nation, "field 'editText_nation'", EditText.class);
        target.editText_idCard = Utils.findRequiredViewAsType(source, R.id.editText_idCard, "field 'editText_idCard'", EditText.class);
        target.linearLayout_inputType = Utils.findRequiredViewAsType(source, R.id.linearLayout_inputType, "field 'linearLayout_inputType'", LinearLayout.class);
        target.linearLayout_memberInfo = Utils.findRequiredViewAsType(source, R.id.linearLayout_memberInfo, "field 'linearLayout_memberInfo'", LinearLayout.class);
        target.editText_inputType = Utils.findRequiredViewAsType(source, R.id.editText_inputType, "field 'editText_inputType'", EditText.class);
    }

    @Override
    public void unbind() {
        EnrollStep1Fragment target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any listener or callback that reads these fields gets null instead of a
        // view.
        target.relativeLayout_next = null;
        target.editText_phoneno = null;
        target.editText_name = null;
        target.editText_sex = null;
        target.editText_age = null;
        target.editText_nation = null;
        target.editText_idCard = null;
        target.linearLayout_inputType = null;
        target.linearLayout_memberInfo = null;
        target.editText_inputType = null;
    }
}
