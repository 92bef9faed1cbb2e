/*
 * Binds DistrictSelectorActivity's list, refresh layout, title, right-hand text and back button
 * from its layout, and nulls them on unbind. The id recyclerView_data is mapped to the field
 * mRecyclerView. Each lookup throws at construction if its id is missing or belongs to a view of
 * another class. unbind can run only once; a second call throws because target is already null.
 */
package com.android.lelife.ui.mine.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class DistrictSelectorActivity_ViewBinding implements Unbinder {
  private DistrictSelectorActivity target;

  @UiThread
  public DistrictSelectorActivity_ViewBinding(DistrictSelectorActivity target) {
    // Searches from the window's decor view, which contains the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DistrictSelectorActivity_ViewBinding(DistrictSelectorActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // The id and the field name differ here, so renaming either one must keep this pairing intact.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistrictSelectorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference set in the constructor.
    target.swipeLayout = null;
    target.mRecyclerView = null;
    target.textView_title = null;
    target.textView_right = null;
    target.imageView_back = null;
  }
}
