/*
 * Fills the activity's seven view fields from the view tree by resource id; each lookup fails with
 * an error naming the field if the view is missing or has the wrong type. unbind clears the fields
 * and throws if called again.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class StRatingActivity_ViewBinding implements Unbinder {
  private StRatingActivity target;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set before this
   * runs.
   */
  public StRatingActivity_ViewBinding(StRatingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StRatingActivity_ViewBinding(StRatingActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.textView_packageName = Utils.findRequiredViewAsType(source, R.id.textView_packageName, "field 'textView_packageName'", TextView.class);
    target.imageView_yoosure = Utils.findRequiredViewAsType(source, R.id.imageView_yoosure, "field 'imageView_yoosure'", ImageView.class);
    target.editText_content = Utils.findRequiredViewAsType(source, R.id.editText_content, "field 'editText_content'", EditText.class);
    target.gridView_icon = Utils.findRequiredViewAsType(source, R.id.gridView_icon, "field 'gridView_icon'", GridView.class);
  }

  @Override
  public void unbind() {
    StRatingActivity target = this.target;
    // The target is cleared on the first unbind, so a second call fails here instead of repeating
    // the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.textView_right = null;
    target.textView_packageName = null;
    target.imageView_yoosure = null;
    target.editText_content = null;
    target.gridView_icon = null;
  }
}
