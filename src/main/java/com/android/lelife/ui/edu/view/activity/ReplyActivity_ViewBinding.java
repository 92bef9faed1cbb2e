/*
 * Binds ten view fields of ReplyActivity, including its swipe layout, header, comment text and
 * reply list, by looking each one up by id under a root view and casting it to the field's type.
 * The one-argument constructor uses the activity's window decor view as that root, so the
 * activity's layout must already be set when it is called. unbind() clears the same fields and can
 * run only once per binding.
 */
package com.android.lelife.ui.edu.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

/**
 * Holds the activity between binding and unbinding, and is the only link to it.
 */
public class ReplyActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value marks the binding as already
   * released.
   */
  private ReplyActivity target;

  /**
   * Uses the whole window decor view as the search root, so every id below must exist somewhere in
   * the activity's content view.
   */
  public ReplyActivity_ViewBinding(ReplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception naming the field when the id is missing under source or
   * the view has another type, so a layout change that drops one of these ids breaks here rather
   * than later with a null field.
   */
  public ReplyActivity_ViewBinding(ReplyActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_avatar = Utils.findRequiredViewAsType(source, R.id.imageView_avatar, "field 'imageView_avatar'", ImageView.class);
    target.textView_userName = Utils.findRequiredViewAsType(source, R.id.textView_userName, "field 'textView_userName'", TextView.class);
    target.textView_content = Utils.findRequiredViewAsType(source, R.id.textView_content, "field 'textView_content'", TextView.class);
    target.textView_time = Utils.findRequiredViewAsType(source, R.id.textView_time, "field 'textView_time'", TextView.class);
    target.textView_replySize = Utils.findRequiredViewAsType(source, R.id.textView_replySize, "field 'textView_replySize'", TextView.class);
    target.recyclerView_replies = Utils.findRequiredViewAsType(source, R.id.recyclerView_replies, "field 'recyclerView_replies'", RecyclerView.class);
    target.linearLayout_bottom = Utils.findRequiredViewAsType(source, R.id.linearLayout_bottom, "field 'linearLayout_bottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReplyActivity target = this.target;
    // A second unbind() call lands here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its own reference to the activity even if a
    // later assignment failed.
    this.target = null;

    // Every field set in the constructor is nulled, so the activity holds no views after
    // unbinding.
    target.swipeLayout = null;
    target.imageView_back = null;
    target.textView_title = null;
    target.imageView_avatar = null;
    target.textView_userName = null;
    target.textView_content = null;
    target.textView_time = null;
    target.textView_replySize = null;
    target.recyclerView_replies = null;
    target.linearLayout_bottom = null;
  }
}
