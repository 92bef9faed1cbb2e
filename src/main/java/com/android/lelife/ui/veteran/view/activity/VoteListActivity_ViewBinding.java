/*
 * Looks up five views by id under the activity's decor view, or under a given source view, and
 * assigns them to VoteListActivity's package-visible fields. unbind nulls those fields again.
 * findRequiredViewAsType fails when an id is missing or the view has the wrong type, and it names
 * the field in its message, so a layout mismatch shows up at bind time rather than on first use.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

/**
 * Binds VoteListActivity's fields to the views of activity_recyclerview.
 */
public class VoteListActivity_ViewBinding implements Unbinder {
  private VoteListActivity target;

  public VoteListActivity_ViewBinding(VoteListActivity target) {
    // Uses the window's decor view, so the content view must already be set for the ids to be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public VoteListActivity_ViewBinding(VoteListActivity target, View source) {
    this.target = target;

    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
  }

  @Override
  public void unbind() {
    VoteListActivity target = this.target;
    // Each binding can be unbound once. A second call throws because target was nulled the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means this binding no longer refers to the activity, even before its
    // fields are cleared.
    this.target = null;

    target.textView_title = null;
    target.imageView_back = null;
    target.mRecyclerView = null;
    target.swipeLayout = null;
    target.progress = null;
  }
}
