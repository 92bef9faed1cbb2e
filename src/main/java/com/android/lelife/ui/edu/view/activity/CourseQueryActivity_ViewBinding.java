/*
 * Connects a CourseQueryActivity to its refresh layout, back button, title, result list and search
 * box, and detaches them again. Construction finds each view by id under a root and stores it in
 * the activity's field. unbind nulls the same five fields and may run only once.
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
import com.android.lelife.widget.sortlistview.ClearEditText;

public class CourseQueryActivity_ViewBinding implements Unbinder {
  private CourseQueryActivity target;

  /**
   * The decor view is searched, so the activity's layout must already be set.
   */
  public CourseQueryActivity_ViewBinding(CourseQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseQueryActivity_ViewBinding(CourseQueryActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The search box must be a ClearEditText or a subclass, or the lookup throws.
    target.editText_query = Utils.findRequiredViewAsType(source, R.id.editText_query, "field 'editText_query'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    CourseQueryActivity target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.imageView_back = null;
    target.textView_title = null;
    target.recyclerView = null;
    target.editText_query = null;
  }
}
