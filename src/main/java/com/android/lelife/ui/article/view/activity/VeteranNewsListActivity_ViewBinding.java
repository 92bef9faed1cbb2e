/*
 * Fills the three annotated view fields of VeteranNewsListActivity with views found under a root
 * view, and sets them back to null on unbind. The one-argument constructor uses the activity's
 * window decor view as that root. Once unbind has run, target is null and any later unbind throws.
 */
package com.android.lelife.ui.article.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class VeteranNewsListActivity_ViewBinding implements Unbinder {
  private VeteranNewsListActivity target;

  @UiThread
  public VeteranNewsListActivity_ViewBinding(VeteranNewsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VeteranNewsListActivity_ViewBinding(VeteranNewsListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type. The quoted
    // field name is only used in that error message.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VeteranNewsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call is caught by the check above.
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.recyclerView_data = null;
  }
}
