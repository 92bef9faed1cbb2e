/*
 * Binds the five views used by the author list activity, namely the refresh layout, the list, the
 * title, the back button and the search field, to its fields from a root view, and nulls them
 * again in unbind. The single-argument constructor searches under the activity window's decor
 * view, and a missing id or a view of another class makes construction throw. Clearing target
 * first makes a second unbind throw IllegalStateException.
 */
package com.android.lelife.ui.circle.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.android.lelife.widget.sortlistview.ClearEditText;

public class CirCleAuthorListActivity_ViewBinding implements Unbinder {
  private CirCleAuthorListActivity target;

  public CirCleAuthorListActivity_ViewBinding(CirCleAuthorListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CirCleAuthorListActivity_ViewBinding(CirCleAuthorListActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // The field name differs from the id: recyclerView_data in the layout is bound to
    // mRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.editText_query = Utils.findRequiredViewAsType(source, R.id.editText_query, "field 'editText_query'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    CirCleAuthorListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.mRecyclerView = null;
    target.textView_title = null;
    target.imageView_back = null;
    target.editText_query = null;
  }
}
