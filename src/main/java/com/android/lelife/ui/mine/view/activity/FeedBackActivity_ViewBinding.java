/*
 * Connects the six view fields of FeedBackActivity to views found by id under a root view, and
 * releases them in unbind. Each lookup throws an exception naming the field if the id is missing
 * or the view has another type.
 */
package com.android.lelife.ui.mine.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // The one-argument form searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.editText_feedback = Utils.findRequiredViewAsType(source, R.id.editText_feedback, "field 'editText_feedback'", EditText.class);
    target.editText_phone = Utils.findRequiredViewAsType(source, R.id.editText_phone, "field 'editText_phone'", EditText.class);
    target.textView_submit = Utils.findRequiredViewAsType(source, R.id.textView_submit, "field 'textView_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are set to null so the activity keeps no views after unbinding.
    target.imageView_back = null;
    target.textView_title = null;
    target.textView_right = null;
    target.editText_feedback = null;
    target.editText_phone = null;
    target.textView_submit = null;
  }
}
