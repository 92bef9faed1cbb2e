/*
 * Binds the eight views of the moment list screen to the fields of StMomentListActivity, and later
 * clears them. Construction finds each required view under a root view, and unbind nulls the
 * activity reference and every bound field, once per binding.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class StMomentListActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind. A null value marks the binding as already cleared.
   */
  private StMomentListActivity target;

  public StMomentListActivity_ViewBinding(StMomentListActivity target) {
    // Looks views up under the window's decor view, so the activity's layout must be in place
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public StMomentListActivity_ViewBinding(StMomentListActivity target, View source) {
    this.target = target;

    // Each required lookup fails at once if its id is absent from the layout or the view has
    // another type.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.linearLayout_article = Utils.findRequiredViewAsType(source, R.id.linearLayout_article, "field 'linearLayout_article'", LinearLayout.class);
    target.relativeLayout_add = Utils.findRequiredViewAsType(source, R.id.relativeLayout_add, "field 'relativeLayout_add'", RelativeLayout.class);
    target.linearLayout_myArticle = Utils.findRequiredViewAsType(source, R.id.linearLayout_myArticle, "field 'linearLayout_myArticle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StMomentListActivity target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view references held by the activity.
    target.swipeLayout = null;
    target.textView_title = null;
    target.imageView_back = null;
    target.recyclerView_data = null;
    target.progress = null;
    target.linearLayout_article = null;
    target.relativeLayout_add = null;
    target.linearLayout_myArticle = null;
  }
}
