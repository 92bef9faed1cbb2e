/*
 * Binds the five view fields of CreateTeamFragment to views found by id in the given root, and
 * clears them again on unbind. Each lookup is required, so the constructor fails if the layout
 * lacks one of these ids or holds it on a view of another type.
 */
package com.android.lelife.ui.veteran.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class CreateTeamFragment_ViewBinding implements Unbinder {
    private CreateTeamFragment target;

    public CreateTeamFragment_ViewBinding(CreateTeamFragment target, View source) {
        this.target = target;

        // The fragment's fields have no access modifier, so they can be assigned from this class
        // in the same package.
        target.editText_teamName = Utils.findRequiredViewAsType(source, R.id.editText_teamName, "field 'editText_teamName'", EditText.class);
        target.editText_summary = Utils.findRequiredViewAsType(source, R.id.editText_summary, "field 'editText_summary'", EditText.class);
        target.relativeLayout_upload = Utils.findRequiredViewAsType(source, R.id.relativeLayout_upload, "field 'relativeLayout_upload'", RelativeLayout.class);
        target.imageView_teamLarge = Utils.findRequiredViewAsType(source, R.id.imageView_teamLarge, "field 'imageView_teamLarge'", ImageView.class);
        target.relativeLayout_next = Utils.findRequiredViewAsType(source, R.id.relativeLayout_next, "field 'relativeLayout_next'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CreateTeamFragment target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText_teamName = null;
        target.editText_summary = null;
        target.relativeLayout_upload = null;
        target.imageView_teamLarge = null;
        target.relativeLayout_next = null;
    }
}
