/*
 * Connects RegionSelectorActivity's annotated view fields to views found under a root, and clears
 * them again. The one-argument constructor uses the activity window's decor view as that root.
 * Every lookup is required and typed, so a missing id or a wrong view class fails at binding time,
 * and the quoted field name shows which one.
 */
package com.android.lelife.ui.university.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.android.lelife.widget.cityselector.IndexBar.widget.IndexBar;
import com.android.lelife.widget.sortlistview.ClearEditText;

public class RegionSelectorActivity_ViewBinding implements Unbinder {
  private RegionSelectorActivity target;

  @UiThread
  public RegionSelectorActivity_ViewBinding(RegionSelectorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegionSelectorActivity_ViewBinding(RegionSelectorActivity target, View source) {
    this.target = target;

    // Each id maps to one field; for example, the search ListView is bound from search_result into
    // resultList.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRv'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.editText_query = Utils.findRequiredViewAsType(source, R.id.editText_query, "field 'editText_query'", ClearEditText.class);
    target.tv_noresult = Utils.findRequiredViewAsType(source, R.id.tv_noresult, "field 'tv_noresult'", TextView.class);
    target.resultList = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'resultList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegionSelectorActivity target = this.target;
    // unbind can run only once. The stored target is dropped before the fields are cleared, so a
    // second call finds null and throws, while the first call sets all seven view fields back to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_back = null;
    target.mRv = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;
    target.editText_query = null;
    target.tv_noresult = null;
    target.resultList = null;
  }
}
