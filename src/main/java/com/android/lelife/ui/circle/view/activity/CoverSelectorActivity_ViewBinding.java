/*
 * Binds CoverSelectorActivity's two views, the image grid and the back text, by id through
 * Utils.findRequiredViewAsType, and nulls them again in unbind. A missing id or a wrong view class
 * fails at bind time.
 */
package com.android.lelife.ui.circle.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class CoverSelectorActivity_ViewBinding implements Unbinder {
  private CoverSelectorActivity target;

  /**
   * Uses the window decor view as the search root, so the layout must already be set.
   */
  public CoverSelectorActivity_ViewBinding(CoverSelectorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CoverSelectorActivity_ViewBinding(CoverSelectorActivity target, View source) {
    this.target = target;

    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
    target.textView_left = Utils.findRequiredViewAsType(source, R.id.textView_left, "field 'textView_left'", TextView.class);
  }

  @Override
  public void unbind() {
    CoverSelectorActivity target = this.target;
    // unbind can run only once; a second call throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_data = null;
    target.textView_left = null;
  }
}
