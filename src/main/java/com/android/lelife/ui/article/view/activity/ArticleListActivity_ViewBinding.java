/*
 * Finds the six views that ArticleListActivity marks with @BindView and assigns them to its
 * fields, including the ProgressActivity state view from the rapid-develop library. unbind clears
 * them again. The one-argument constructor searches the window's decor view, so it needs the
 * activity's layout to be set already.
 */
package com.android.lelife.ui.article.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class ArticleListActivity_ViewBinding implements Unbinder {
  private ArticleListActivity target;

  @UiThread
  public ArticleListActivity_ViewBinding(ArticleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleListActivity_ViewBinding(ArticleListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or holds a view of another type; the
    // quoted text names the field in that error.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleListActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity holds no references to the views it had bound.
    target.swipeLayout = null;
    target.textView_title = null;
    target.imageView_back = null;
    target.textView_right = null;
    target.progress = null;
    target.recyclerView_data = null;
  }
}
