/*
 * Fills DiplomaActivity's four ButterKnife view fields by id and clears them on unbind. The
 * one-argument constructor searches the window's decor view. A missing id or a view of the wrong
 * type throws when the binding is built.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class DiplomaActivity_ViewBinding implements Unbinder {
  private DiplomaActivity target;

  public DiplomaActivity_ViewBinding(DiplomaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiplomaActivity_ViewBinding(DiplomaActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_diploma = Utils.findRequiredViewAsType(source, R.id.imageView_diploma, "field 'imageView_diploma'", ImageView.class);
    target.linearLayout_downLoad = Utils.findRequiredViewAsType(source, R.id.linearLayout_downLoad, "field 'linearLayout_downLoad'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DiplomaActivity target = this.target;
    // The target is nulled first, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, these four fields are null in the activity.
    target.imageView_back = null;
    target.textView_title = null;
    target.imageView_diploma = null;
    target.linearLayout_downLoad = null;
  }
}
