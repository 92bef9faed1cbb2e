/*
 * Binds the sixteen views of CircleShortVideoActivity's layout into the activity's fields by id,
 * and clears them again when unbind is called. Each lookup uses ButterKnife's
 * Utils.findRequiredViewAsType, so a missing id or a view of the wrong class fails at construction
 * time instead of leaving a null field. unbind may run only once per binding object.
 */
package com.android.lelife.ui.circle.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

/**
 * Holds the activity between construction and unbind; a null value here marks the binding as
 * already cleared.
 */
public class CircleShortVideoActivity_ViewBinding implements Unbinder {
  private CircleShortVideoActivity target;

  /**
   * Searches the whole window by passing the activity's decor view as the root, so it must run
   * after the content view has been set.
   */
  public CircleShortVideoActivity_ViewBinding(CircleShortVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches under the given source view; the quoted text in each lookup names the field in any
   * failure message.
   */
  public CircleShortVideoActivity_ViewBinding(CircleShortVideoActivity target, View source) {
    this.target = target;

    target.textView_left = Utils.findRequiredViewAsType(source, R.id.textView_left, "field 'textView_left'", TextView.class);
    target.textView_tempSave = Utils.findRequiredViewAsType(source, R.id.textView_tempSave, "field 'textView_tempSave'", TextView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.recyclerView_vertical = Utils.findRequiredViewAsType(source, R.id.recyclerView_vertical, "field 'recyclerView_vertical'", RecyclerView.class);
    target.linearLayout_selectedCircle = Utils.findRequiredViewAsType(source, R.id.linearLayout_selectedCircle, "field 'linearLayout_selectedCircle'", LinearLayout.class);
    target.imageView_selectedCircle = Utils.findRequiredViewAsType(source, R.id.imageView_selectedCircle, "field 'imageView_selectedCircle'", ImageView.class);
    target.textView_selectedCircle = Utils.findRequiredViewAsType(source, R.id.textView_selectedCircle, "field 'textView_selectedCircle'", TextView.class);
    target.imageView_bg = Utils.findRequiredViewAsType(source, R.id.imageView_bg, "field 'imageView_bg'", ImageView.class);
    target.textView_changeCover = Utils.findRequiredViewAsType(source, R.id.textView_changeCover, "field 'textView_changeCover'", TextView.class);
    target.editText_title = Utils.findRequiredViewAsType(source, R.id.editText_title, "field 'editText_title'", EditText.class);
    target.imageView_cover = Utils.findRequiredViewAsType(source, R.id.imageView_cover, "field 'imageView_cover'", ImageView.class);
    target.relativeLayout_changeCover = Utils.findRequiredViewAsType(source, R.id.relativeLayout_changeCover, "field 'relativeLayout_changeCover'", RelativeLayout.class);
    target.linearLayout_map = Utils.findRequiredViewAsType(source, R.id.linearLayout_map, "field 'linearLayout_map'", LinearLayout.class);
    target.textView_location = Utils.findRequiredViewAsType(source, R.id.textView_location, "field 'textView_location'", TextView.class);
    target.textView_changeVideo = Utils.findRequiredViewAsType(source, R.id.textView_changeVideo, "field 'textView_changeVideo'", TextView.class);
    target.textView_moreCircle = Utils.findRequiredViewAsType(source, R.id.textView_moreCircle, "field 'textView_moreCircle'", TextView.class);
  }

  /**
   * Undoes the constructor for the same sixteen fields, which lets the activity's views be
   * released.
   */
  @Override
  public void unbind() {
    CircleShortVideoActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the activity even
    // while it resets the views.
    this.target = null;

    target.textView_left = null;
    target.textView_tempSave = null;
    target.textView_right = null;
    target.recyclerView_vertical = null;
    target.linearLayout_selectedCircle = null;
    target.imageView_selectedCircle = null;
    target.textView_selectedCircle = null;
    target.imageView_bg = null;
    target.textView_changeCover = null;
    target.editText_title = null;
    target.imageView_cover = null;
    target.relativeLayout_changeCover = null;
    target.linearLayout_map = null;
    target.textView_location = null;
    target.textView_changeVideo = null;
    target.textView_moreCircle = null;
  }
}
