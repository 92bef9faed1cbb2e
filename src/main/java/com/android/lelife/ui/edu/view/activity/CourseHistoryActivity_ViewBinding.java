/*
 * Connects a CourseHistoryActivity to the list, refresh, title, back and progress views of its
 * layout, and detaches them again. Construction finds each view by id under a root and writes it
 * into the activity's field. unbind nulls the same six fields so the activity releases the view
 * tree.
 */
package com.android.lelife.ui.edu.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class CourseHistoryActivity_ViewBinding implements Unbinder {
  private CourseHistoryActivity target;

  /**
   * Searches the whole window's decor view, so the content view must be set before this runs.
   */
  public CourseHistoryActivity_ViewBinding(CourseHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseHistoryActivity_ViewBinding(CourseHistoryActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // The list field is filled from the recyclerView_data id, so the layout must carry that id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
  }

  @Override
  public void unbind() {
    CourseHistoryActivity target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.mRecyclerView = null;
    target.textView_title = null;
    target.textView_right = null;
    target.imageView_back = null;
    target.progress = null;
  }
}
