/*
 * Looks up the title text, back button and right-hand text of EnrollMainActivity by id and assigns
 * them to its fields, then clears them on unbind(). A missing view or wrong type makes the
 * constructor fail, and unbind() throws if it is called a second time.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class EnrollMainActivity_ViewBinding implements Unbinder {
  private EnrollMainActivity target;

  public EnrollMainActivity_ViewBinding(EnrollMainActivity target) {
    // Searches from the window decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public EnrollMainActivity_ViewBinding(EnrollMainActivity target, View source) {
    this.target = target;

    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
  }

  @Override
  public void unbind() {
    EnrollMainActivity target = this.target;
    // Nulling target first turns a repeated unbind() into an immediate error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView_title = null;
    target.imageView_back = null;
    target.textView_right = null;
  }
}
