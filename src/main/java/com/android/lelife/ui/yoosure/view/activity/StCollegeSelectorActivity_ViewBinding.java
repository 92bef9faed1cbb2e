/*
 * Binds the seven views of a StCollegeSelectorActivity by id into the activity's fields: the back
 * button, the search box, the no-result text, the result ListView, the main RecyclerView, the
 * IndexBar and its hint TextView. unbind nulls the same seven fields. Lookups start from the given
 * source view or, with the one-argument constructor, from the window's decor view.
 */
package com.android.lelife.ui.yoosure.view.activity;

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

public class StCollegeSelectorActivity_ViewBinding implements Unbinder {
  private StCollegeSelectorActivity target;

  @UiThread
  public StCollegeSelectorActivity_ViewBinding(StCollegeSelectorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StCollegeSelectorActivity_ViewBinding(StCollegeSelectorActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.editText_query = Utils.findRequiredViewAsType(source, R.id.editText_query, "field 'editText_query'", ClearEditText.class);
    target.tv_noresult = Utils.findRequiredViewAsType(source, R.id.tv_noresult, "field 'tv_noresult'", TextView.class);
    // The field resultList is filled from the view with id search_result; if the lookup fails, the
    // error message names the field, not the id.
    target.resultList = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'resultList'", ListView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRv'", RecyclerView.class);
    // initView later looks up mIndexBar and mTvSideBarHint again with findViewById, using the same
    // ids.
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StCollegeSelectorActivity target = this.target;
    // unbind works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_back = null;
    target.editText_query = null;
    target.tv_noresult = null;
    target.resultList = null;
    target.mRv = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;
  }
}
