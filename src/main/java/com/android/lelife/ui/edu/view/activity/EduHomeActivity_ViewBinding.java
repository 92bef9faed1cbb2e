/*
 * Attaches five views of EduHomeActivity's layout to its fields by resource id and clears them
 * again on unbind. The one-argument constructor searches the activity's window decor view, while
 * the two-argument one takes any root view. Each lookup fails with an exception naming the field
 * when the id is absent or the view has another type.
 */
package com.android.lelife.ui.edu.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class EduHomeActivity_ViewBinding implements Unbinder {
  private EduHomeActivity target;

  /**
   * Uses the whole window as the search root, so the activity's content view must already be in
   * place when this runs.
   */
  public EduHomeActivity_ViewBinding(EduHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EduHomeActivity_ViewBinding(EduHomeActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
    target.editText_query = Utils.findRequiredViewAsType(source, R.id.editText_query, "field 'editText_query'", EditText.class);
  }

  @Override
  public void unbind() {
    EduHomeActivity target = this.target;
    // A second unbind finds target already null and throws, which exposes double unbinding instead
    // of ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.progress = null;
    target.imageView_back = null;
    target.mRecyclerView = null;
    target.editText_query = null;
  }
}
