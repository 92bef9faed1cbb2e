/*
 * Butter Knife binder for ShowItemsActivity. It binds the title bar, the list, the back button and
 * the title text from the root view, and throws if any view is missing or has another type. unbind
 * nulls these four fields and the target, and throws if it is called again.
 */
package com.android.lelife.ui.veteran.view.activity;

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

public class ShowItemsActivity_ViewBinding implements Unbinder {
  private ShowItemsActivity target;

  @UiThread
  public ShowItemsActivity_ViewBinding(ShowItemsActivity target) {
    // The single-argument form binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowItemsActivity_ViewBinding(ShowItemsActivity target, View source) {
    this.target = target;

    target.relativeLayout_title = Utils.findRequiredViewAsType(source, R.id.relativeLayout_title, "field 'relativeLayout_title'", RelativeLayout.class);
    target.recyclerView_items = Utils.findRequiredViewAsType(source, R.id.recyclerView_items, "field 'recyclerView_items'", RecyclerView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowItemsActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout_title = null;
    target.recyclerView_items = null;
    target.imageView_back = null;
    target.textView_title = null;
  }
}
