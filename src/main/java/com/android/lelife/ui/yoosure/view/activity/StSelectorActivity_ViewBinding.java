/*
 * Looks up StSelectorActivity's views by id and assigns them to its fields, requiring each one to
 * exist with the expected type. unbind clears those fields, and calling it a second time throws.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.android.lelife.widget.cityselector.IndexBar.widget.IndexBar;
import com.android.lelife.widget.sortlistview.ClearEditText;

public class StSelectorActivity_ViewBinding implements Unbinder {
  private StSelectorActivity target;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public StSelectorActivity_ViewBinding(StSelectorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with the quoted field name if the id is missing or the view has another
   * type.
   */
  public StSelectorActivity_ViewBinding(StSelectorActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.linearLayout_regions = Utils.findRequiredViewAsType(source, R.id.linearLayout_regions, "field 'linearLayout_regions'", LinearLayout.class);
    target.editText_query = Utils.findRequiredViewAsType(source, R.id.editText_query, "field 'editText_query'", ClearEditText.class);
    target.tv_noresult = Utils.findRequiredViewAsType(source, R.id.tv_noresult, "field 'tv_noresult'", TextView.class);
    target.resultList = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'resultList'", ListView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRv'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.textView_mainSchoolName = Utils.findRequiredViewAsType(source, R.id.textView_mainSchoolName, "field 'textView_mainSchoolName'", TextView.class);
    target.linearLayout_college = Utils.findRequiredViewAsType(source, R.id.linearLayout_college, "field 'linearLayout_college'", LinearLayout.class);
  }

  /**
   * Clears target first, so a repeated call hits the IllegalStateException instead of nulling
   * fields again.
   */
  @Override
  public void unbind() {
    StSelectorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_back = null;
    target.linearLayout_regions = null;
    target.editText_query = null;
    target.tv_noresult = null;
    target.resultList = null;
    target.mRv = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;
    target.textView_mainSchoolName = null;
    target.linearLayout_college = null;
  }
}
