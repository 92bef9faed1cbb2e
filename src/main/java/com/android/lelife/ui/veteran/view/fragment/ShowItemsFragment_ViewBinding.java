/*
 * Connects ShowItemsFragment's four bound view fields to the views of its inflated layout and
 * clears them again. The constructor looks each id up under source and casts it. unbind may run
 * only once, since a second call finds target null and throws.
 */
package com.android.lelife.ui.veteran.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class ShowItemsFragment_ViewBinding implements Unbinder {
  private ShowItemsFragment target;

  @UiThread
  public ShowItemsFragment_ViewBinding(ShowItemsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.relativeLayout_title = Utils.findRequiredViewAsType(source, R.id.relativeLayout_title, "field 'relativeLayout_title'", RelativeLayout.class);
    target.recyclerView_items = Utils.findRequiredViewAsType(source, R.id.recyclerView_items, "field 'recyclerView_items'", RecyclerView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowItemsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind hit the check above.
    this.target = null;

    // Nulling the fields drops the fragment's references to the unbound views.
    target.relativeLayout_title = null;
    target.recyclerView_items = null;
    target.imageView_back = null;
    target.textView_title = null;
  }
}
