/*
 * Fills LecturerActivity's eleven view fields by looking up each layout id under a source view and
 * casting the result to the field's type, and sets them back to null on unbind. The lookups run
 * once, in the constructor, so the activity's content must already be inflated when a binding is
 * created. unbind clears the stored target before the fields, so each binding can be unbound only
 * once.
 */
package com.android.lelife.ui.edu.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class LecturerActivity_ViewBinding implements Unbinder {
  private LecturerActivity target;

  /**
   * Searches the whole window through its decor view, so every id must appear somewhere in the
   * activity's current view tree.
   */
  public LecturerActivity_ViewBinding(LecturerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LecturerActivity_ViewBinding(LecturerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view is not of the given class, and
    // names the quoted field in its message.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.linearLayout_share = Utils.findRequiredViewAsType(source, R.id.linearLayout_share, "field 'linearLayout_share'", LinearLayout.class);
    target.imageView_avatar = Utils.findRequiredViewAsType(source, R.id.imageView_avatar, "field 'imageView_avatar'", ImageView.class);
    target.linearLayout_follow = Utils.findRequiredViewAsType(source, R.id.linearLayout_follow, "field 'linearLayout_follow'", LinearLayout.class);
    target.linearLayout_unfollow = Utils.findRequiredViewAsType(source, R.id.linearLayout_unfollow, "field 'linearLayout_unfollow'", LinearLayout.class);
    target.textView_lecturerName = Utils.findRequiredViewAsType(source, R.id.textView_lecturerName, "field 'textView_lecturerName'", TextView.class);
    target.textView_deptName = Utils.findRequiredViewAsType(source, R.id.textView_deptName, "field 'textView_deptName'", TextView.class);
    target.textView_fansNum = Utils.findRequiredViewAsType(source, R.id.textView_fansNum, "field 'textView_fansNum'", TextView.class);
    target.textView_userCount = Utils.findRequiredViewAsType(source, R.id.textView_userCount, "field 'textView_userCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LecturerActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.linearLayout_share = null;
    target.imageView_avatar = null;
    target.linearLayout_follow = null;
    target.linearLayout_unfollow = null;
    target.textView_lecturerName = null;
    target.textView_deptName = null;
    target.textView_fansNum = null;
    target.textView_userCount = null;
    target.recyclerView = null;
  }
}
