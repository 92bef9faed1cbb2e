/*
 * Binds the five views that ProductQueryResultActivity uses (back button, result list, query
 * input, progress container and query label) into the activity's fields, and clears them again.
 * The one-argument constructor searches the window's decor view. unbind nulls each field and works
 * only once per binding.
 */
package com.android.lelife.ui.shop.view.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class ProductQueryResultActivity_ViewBinding implements Unbinder {
  private ProductQueryResultActivity target;

  @UiThread
  public ProductQueryResultActivity_ViewBinding(ProductQueryResultActivity target) {
    // Searches under the decor view, so the activity's layout must already be set or the required
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductQueryResultActivity_ViewBinding(ProductQueryResultActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
    target.editText_query = Utils.findRequiredViewAsType(source, R.id.editText_query, "field 'editText_query'", EditText.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.textView_query = Utils.findRequiredViewAsType(source, R.id.textView_query, "field 'textView_query'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductQueryResultActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_back = null;
    target.recyclerView_data = null;
    target.editText_query = null;
    target.progress = null;
    target.textView_query = null;
  }
}
