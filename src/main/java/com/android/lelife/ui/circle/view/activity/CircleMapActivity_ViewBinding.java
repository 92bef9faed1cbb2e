/*
 * Binds CircleMapActivity's four annotated view fields to views by id, and clears them in unbind.
 * The one-argument constructor searches the window's decor view, so it works only after the
 * content view has been set.
 */
package com.android.lelife.ui.circle.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class CircleMapActivity_ViewBinding implements Unbinder {
  private CircleMapActivity target;

  public CircleMapActivity_ViewBinding(CircleMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws when its id is missing from the layout or its view is not of the given
   * class, so layout changes show up at bind time.
   */
  public CircleMapActivity_ViewBinding(CircleMapActivity target, View source) {
    this.target = target;

    target.textView_left = Utils.findRequiredViewAsType(source, R.id.textView_left, "field 'textView_left'", TextView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.linearLayout_search = Utils.findRequiredViewAsType(source, R.id.linearLayout_search, "field 'linearLayout_search'", LinearLayout.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CircleMapActivity target = this.target;
    // unbind works only once; a second call throws because target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView_left = null;
    target.textView_right = null;
    target.linearLayout_search = null;
    target.recyclerView_data = null;
  }
}
