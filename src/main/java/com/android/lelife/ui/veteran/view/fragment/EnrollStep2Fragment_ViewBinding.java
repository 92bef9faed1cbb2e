/*
 * Assigns the three layout fields of EnrollStep2Fragment from views found by id in the root, and
 * clears them on unbind. Each id is required and must resolve to a LinearLayout, or the
 * constructor fails.
 */
package com.android.lelife.ui.veteran.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class EnrollStep2Fragment_ViewBinding implements Unbinder {
    private EnrollStep2Fragment target;

    public EnrollStep2Fragment_ViewBinding(EnrollStep2Fragment target, View source) {
        this.target = target;

        target.linearLayout_team = Utils.findRequiredViewAsType(source, R.id.linearLayout_team, "field 'linearLayout_team'", LinearLayout.class);
        target.linearLayout_person = Utils.findRequiredViewAsType(source, R.id.linearLayout_person, "field 'linearLayout_person'", LinearLayout.class);
        target.linearLayout_enrollWays = Utils.findRequiredViewAsType(source, R.id.linearLayout_enrollWays, "field 'linearLayout_enrollWays'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        EnrollStep2Fragment target = this.target;
        // Calling unbind a second time throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearLayout_team = null;
        target.linearLayout_person = null;
        target.linearLayout_enrollWays = null;
    }
}
