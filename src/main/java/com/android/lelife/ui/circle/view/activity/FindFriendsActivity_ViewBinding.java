/*
 * Binds FindFriendsActivity's six views by id, ready for initView and initListener, and nulls them
 * in unbind. Each lookup uses Utils.findRequiredViewAsType, so a missing id or a wrong view class
 * fails when the binding is built. The list field mRecyclerView is bound from the
 * recyclerView_data id, and the search box must be a ClearEditText.
 */
package com.android.lelife.ui.circle.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.android.lelife.widget.sortlistview.ClearEditText;

public class FindFriendsActivity_ViewBinding implements Unbinder {
  private FindFriendsActivity target;

  /**
   * Uses the activity's decor view as the search root, which requires the content view to be set
   * first.
   */
  public FindFriendsActivity_ViewBinding(FindFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindFriendsActivity_ViewBinding(FindFriendsActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // The field and the id have different names, so renaming either one means changing this
    // lookup.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.linearLayout_search = Utils.findRequiredViewAsType(source, R.id.linearLayout_search, "field 'linearLayout_search'", LinearLayout.class);
    target.editText_query = Utils.findRequiredViewAsType(source, R.id.editText_query, "field 'editText_query'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    FindFriendsActivity target = this.target;
    // A second unbind throws because the target reference was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.mRecyclerView = null;
    target.textView_title = null;
    target.imageView_back = null;
    target.linearLayout_search = null;
    target.editText_query = null;
  }
}
