/*
 * Connects SaleTeamActivity's view fields to the views of its layout: the constructors look up
 * each id in a source view and store the result in the matching field, and unbind clears those
 * fields again. Binding has to happen after the layout is set, because the lookups run against
 * views already in place.
 */
package com.android.lelife.ui.mine.view.activity.sale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.android.lelife.widget.FontIconView;

public class SaleTeamActivity_ViewBinding implements Unbinder {
    private SaleTeamActivity target;

    /**
     * Uses the window's decor view as the root, so every id in the activity's content can be
     * found.
     */
    @UiThread
    public SaleTeamActivity_ViewBinding(SaleTeamActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SaleTeamActivity_ViewBinding(SaleTeamActivity target, View source) {
        this.target = target;

        // Each lookup needs the view to exist with the given type; the quoted field name is what
        // ButterKnife reports when it does not.
        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
        target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
        target.imageView_avatar = Utils.findRequiredViewAsType(source, R.id.imageView_avatar, "field 'imageView_avatar'", ImageView.class);
        target.textView_nickName = Utils.findRequiredViewAsType(source, R.id.textView_nickName, "field 'textView_nickName'", TextView.class);
        target.fontIconView_arror = Utils.findRequiredViewAsType(source, R.id.fontIconView_arror, "field 'fontIconView_arror'", FontIconView.class);
        target.textView_memberCount = Utils.findRequiredViewAsType(source, R.id.textView_memberCount, "field 'textView_memberCount'", TextView.class);
        target.linearLayout_topMember = Utils.findRequiredViewAsType(source, R.id.linearLayout_topMember, "field 'linearLayout_topMember'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
        target.editText_query = Utils.findRequiredViewAsType(source, R.id.editText_query, "field 'editText_query'", EditText.class);
    }

    /**
     * Clearing target first makes a second call throw instead of running twice; afterwards the
     * activity's view fields are null, so any code touching them later sees null.
     */
    @Override
    @CallSuper
    public void unbind() {
        SaleTeamActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imageView_back = null;
        target.textView_title = null;
        target.imageView_avatar = null;
        target.textView_nickName = null;
        target.fontIconView_arror = null;
        target.textView_memberCount = null;
        target.linearLayout_topMember = null;
        target.mRecyclerView = null;
        target.editText_query = null;
    }
}
