/*
 * Connects TeamEnrollFragment's list, its two action text views and the progress state view to the
 * inflated layout, and clears them on unbind. Each lookup throws if its id is absent or holds
 * another type. A second unbind throws because target is already null.
 */
package com.android.lelife.ui.veteran.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class TeamEnrollFragment_ViewBinding implements Unbinder {
  private TeamEnrollFragment target;

  @UiThread
  public TeamEnrollFragment_ViewBinding(TeamEnrollFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.textView_createTeam = Utils.findRequiredViewAsType(source, R.id.textView_createTeam, "field 'textView_createTeam'", TextView.class);
    target.textView_next = Utils.findRequiredViewAsType(source, R.id.textView_next, "field 'textView_next'", TextView.class);
    // The layout's progress view must be a ProgressActivity, since the fragment calls showLoading,
    // showContent and showError on it.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamEnrollFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textView_createTeam = null;
    target.textView_next = null;
    target.progress = null;
  }
}
