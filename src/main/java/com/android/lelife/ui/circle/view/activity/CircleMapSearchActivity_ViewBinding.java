/*
 * Connects three views of CircleMapSearchActivity to its fields by id and clears them again. The
 * one-argument constructor searches the window's decor view, so the activity's content must
 * already be set. The two-argument form searches any given root, and each lookup throws if the id
 * is absent or the view has another type. unbind nulls the same three fields.
 */
package com.android.lelife.ui.circle.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.android.lelife.widget.sortlistview.ClearEditText;

public class CircleMapSearchActivity_ViewBinding implements Unbinder {
  private CircleMapSearchActivity target;

  public CircleMapSearchActivity_ViewBinding(CircleMapSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CircleMapSearchActivity_ViewBinding(CircleMapSearchActivity target, View source) {
    this.target = target;

    target.textView_left = Utils.findRequiredViewAsType(source, R.id.textView_left, "field 'textView_left'", TextView.class);
    target.editText_query = Utils.findRequiredViewAsType(source, R.id.editText_query, "field 'editText_query'", ClearEditText.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CircleMapSearchActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView_left = null;
    target.editText_query = null;
    target.recyclerView_data = null;
  }
}
