/*
 * Binds StMainActivity's package-private view fields: it finds each view by id in the window's
 * decor view, or in a given root, and assigns it to the field. unbind clears those same fields. A
 * second unbind call throws, because the target is nulled on the first call.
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

public class StMainActivity_ViewBinding implements Unbinder {
  private StMainActivity target;

  public StMainActivity_ViewBinding(StMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StMainActivity_ViewBinding(StMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type. The
    // recyclerView field takes the view with id recyclerView_data.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView'", RecyclerView.class);
    target.linearLayout_article = Utils.findRequiredViewAsType(source, R.id.linearLayout_article, "field 'linearLayout_article'", LinearLayout.class);
    target.relativeLayout_add = Utils.findRequiredViewAsType(source, R.id.relativeLayout_add, "field 'relativeLayout_add'", RelativeLayout.class);
    target.linearLayout_myArticle = Utils.findRequiredViewAsType(source, R.id.linearLayout_myArticle, "field 'linearLayout_myArticle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StMainActivity target = this.target;
    // Clearing target first makes any later unbind call hit the exception above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.progress = null;
    target.imageView_back = null;
    target.textView_title = null;
    target.recyclerView = null;
    target.linearLayout_article = null;
    target.relativeLayout_add = null;
    target.linearLayout_myArticle = null;
  }
}
