/*
 * Connects CirCleListActivity's swipe-refresh container, list, back icon and search box to their
 * views in the layout, and disconnects them again. One constructor looks them up under the
 * window's decor view, and the other looks them up under any given root view. Each lookup fails
 * with an exception that names the field if the id is missing or the view has the wrong type.
 * unbind() nulls the four fields.
 */
package com.android.lelife.ui.circle.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.android.lelife.widget.CircleFontIconView;
import com.android.lelife.widget.sortlistview.ClearEditText;

public class CirCleListActivity_ViewBinding implements Unbinder {
  private CirCleListActivity target;

  public CirCleListActivity_ViewBinding(CirCleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CirCleListActivity_ViewBinding(CirCleListActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
    target.fontIconView_back = Utils.findRequiredViewAsType(source, R.id.fontIconView_back, "field 'fontIconView_back'", CircleFontIconView.class);
    target.editText_query = Utils.findRequiredViewAsType(source, R.id.editText_query, "field 'editText_query'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    CirCleListActivity target = this.target;
    // A second unbind() is an error, because the first one cleared target; the activity's fields
    // are nulled only after that check passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.mRecyclerView = null;
    target.fontIconView_back = null;
    target.editText_query = null;
  }
}
