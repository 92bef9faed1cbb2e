/*
 * Connects the evaluation and complaint screen to its layout by filling its title, back and two
 * entry-row fields. Construction looks up every view; a missing id or wrong type fails right away
 * rather than on a later click. unbind nulls those same fields and drops the activity reference. A
 * repeated unbind call throws.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class YoosureEvalutionComplaintActivity_ViewBinding implements Unbinder {
  private YoosureEvalutionComplaintActivity target;

  /**
   * Uses the activity's decor view as the root, so every id must exist somewhere in the activity
   * window.
   */
  public YoosureEvalutionComplaintActivity_ViewBinding(YoosureEvalutionComplaintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YoosureEvalutionComplaintActivity_ViewBinding(YoosureEvalutionComplaintActivity target, View source) {
    this.target = target;

    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.linearLayout_courseEvalution = Utils.findRequiredViewAsType(source, R.id.linearLayout_courseEvalution, "field 'linearLayout_courseEvalution'", LinearLayout.class);
    target.linearLayout_complaint = Utils.findRequiredViewAsType(source, R.id.linearLayout_complaint, "field 'linearLayout_complaint'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    YoosureEvalutionComplaintActivity target = this.target;
    // Guards against a second unbind, which would otherwise pass silently over a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView_title = null;
    target.imageView_back = null;
    target.linearLayout_courseEvalution = null;
    target.linearLayout_complaint = null;
  }
}
