/*
 * Fills ClassQueryActivity's back and query view fields from its layout and clears them again on
 * unbind. Both constructors end in the two-argument one, and the one-argument form searches the
 * activity's decor view.
 */
package com.android.lelife.ui.university.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class ClassQueryActivity_ViewBinding implements Unbinder {
  private ClassQueryActivity target;

  @UiThread
  public ClassQueryActivity_ViewBinding(ClassQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassQueryActivity_ViewBinding(ClassQueryActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or the view has another type, naming the field in the
    // message.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_query = Utils.findRequiredViewAsType(source, R.id.textView_query, "field 'textView_query'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassQueryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call hits the null check and
    // throws.
    this.target = null;

    target.imageView_back = null;
    target.textView_query = null;
  }
}
