/*
 * Connects the team info fragment's seven view fields, one image view and six text views, to the
 * views in its inflated layout, and clears them again. The constructor looks up each id in source
 * and checks its type. unbind nulls the same seven fields and may run only once for each binding.
 */
package com.android.lelife.ui.yoosure.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class TeamInfoFragment_ViewBinding implements Unbinder {
  private TeamInfoFragment target;

  @UiThread
  public TeamInfoFragment_ViewBinding(TeamInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name appears in that error.
    target.imageView_team = Utils.findRequiredViewAsType(source, R.id.imageView_team, "field 'imageView_team'", ImageView.class);
    target.textView_teamName = Utils.findRequiredViewAsType(source, R.id.textView_teamName, "field 'textView_teamName'", TextView.class);
    target.textView_leaderName = Utils.findRequiredViewAsType(source, R.id.textView_leaderName, "field 'textView_leaderName'", TextView.class);
    target.textView_leaderPhone = Utils.findRequiredViewAsType(source, R.id.textView_leaderPhone, "field 'textView_leaderPhone'", TextView.class);
    target.textView_summary = Utils.findRequiredViewAsType(source, R.id.textView_summary, "field 'textView_summary'", TextView.class);
    target.textView_memberCount = Utils.findRequiredViewAsType(source, R.id.textView_memberCount, "field 'textView_memberCount'", TextView.class);
    target.textView_inviteCode = Utils.findRequiredViewAsType(source, R.id.textView_inviteCode, "field 'textView_inviteCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamInfoFragment target = this.target;
    // Checking target and then clearing it means a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_team = null;
    target.textView_teamName = null;
    target.textView_leaderName = null;
    target.textView_leaderPhone = null;
    target.textView_summary = null;
    target.textView_memberCount = null;
    target.textView_inviteCode = null;
  }
}
