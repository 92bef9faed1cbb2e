/*
 * Finds each view this activity needs by id in a root view, stores it in the activity's
 * package-visible fields, and clears them again on unbind. The one-argument constructor uses the
 * window's decor view as that root, so it has to run after the layout is set.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class StTeamInfoActivity_ViewBinding implements Unbinder {
  private StTeamInfoActivity target;

  @UiThread
  public StTeamInfoActivity_ViewBinding(StTeamInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StTeamInfoActivity_ViewBinding(StTeamInfoActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here instead of
    // leaving a null field.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.imageView_team = Utils.findRequiredViewAsType(source, R.id.imageView_team, "field 'imageView_team'", ImageView.class);
    target.textView_teamName = Utils.findRequiredViewAsType(source, R.id.textView_teamName, "field 'textView_teamName'", TextView.class);
    target.textView_inviteCode = Utils.findRequiredViewAsType(source, R.id.textView_inviteCode, "field 'textView_inviteCode'", TextView.class);
    target.linearLayout_teamInfo = Utils.findRequiredViewAsType(source, R.id.linearLayout_teamInfo, "field 'linearLayout_teamInfo'", LinearLayout.class);
    // The list field is filled from R.id.recyclerView_data, not from an id named after the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StTeamInfoActivity target = this.target;
    // A second unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views; they stay null until the
    // views are bound again.
    target.swipeLayout = null;
    target.imageView_team = null;
    target.textView_teamName = null;
    target.textView_inviteCode = null;
    target.linearLayout_teamInfo = null;
    target.mRecyclerView = null;
    target.imageView_back = null;
    target.textView_title = null;
  }
}
