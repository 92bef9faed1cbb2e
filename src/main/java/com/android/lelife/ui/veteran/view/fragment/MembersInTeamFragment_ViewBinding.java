/*
 * Connects MembersInTeamFragment's annotated view fields to its inflated layout and clears them
 * again. The constructor resolves thirteen ids from the root view into the matching fields.
 * unbind, allowed once per binding, nulls the same thirteen fields.
 */
package com.android.lelife.ui.veteran.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class MembersInTeamFragment_ViewBinding implements Unbinder {
  private MembersInTeamFragment target;

  @UiThread
  public MembersInTeamFragment_ViewBinding(MembersInTeamFragment target, View source) {
    this.target = target;

    target.relativeLayout_next = Utils.findRequiredViewAsType(source, R.id.relativeLayout_next, "field 'relativeLayout_next'", RelativeLayout.class);
    target.textView_summary = Utils.findRequiredViewAsType(source, R.id.textView_summary, "field 'textView_summary'", TextView.class);
    target.textView_teamName = Utils.findRequiredViewAsType(source, R.id.textView_teamName, "field 'textView_teamName'", TextView.class);
    target.imageView_team = Utils.findRequiredViewAsType(source, R.id.imageView_team, "field 'imageView_team'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.textView_memberCount = Utils.findRequiredViewAsType(source, R.id.textView_memberCount, "field 'textView_memberCount'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.textView_memberName = Utils.findRequiredViewAsType(source, R.id.textView_memberName, "field 'textView_memberName'", TextView.class);
    target.textView_memberSex = Utils.findRequiredViewAsType(source, R.id.textView_memberSex, "field 'textView_memberSex'", TextView.class);
    target.textView_memberAge = Utils.findRequiredViewAsType(source, R.id.textView_memberAge, "field 'textView_memberAge'", TextView.class);
    target.textView_memberPhone = Utils.findRequiredViewAsType(source, R.id.textView_memberPhone, "field 'textView_memberPhone'", TextView.class);
    target.imageView_member = Utils.findRequiredViewAsType(source, R.id.imageView_member, "field 'imageView_member'", ImageView.class);
    // Here the field name and the layout id differ: imageView_sex is bound from
    // R.id.imageView_memberSex. Renaming either side must keep this pair in step.
    target.imageView_sex = Utils.findRequiredViewAsType(source, R.id.imageView_memberSex, "field 'imageView_sex'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MembersInTeamFragment target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so callbacks that arrive later, such as a
    // finished team load, find no views to update.
    target.relativeLayout_next = null;
    target.textView_summary = null;
    target.textView_teamName = null;
    target.imageView_team = null;
    target.recyclerView = null;
    target.textView_memberCount = null;
    target.swipeLayout = null;
    target.textView_memberName = null;
    target.textView_memberSex = null;
    target.textView_memberAge = null;
    target.textView_memberPhone = null;
    target.imageView_member = null;
    target.imageView_sex = null;
  }
}
