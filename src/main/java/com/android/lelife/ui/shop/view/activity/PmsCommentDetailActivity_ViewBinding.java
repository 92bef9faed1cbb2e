/*
 * Connects each @BindView field of PmsCommentDetailActivity to its view in the layout, and clears
 * those fields again. The one-argument constructor searches the window's decor view, so it must
 * run after the activity's content view is set. The two-argument constructor does the lookups.
 * unbind nulls the fields once.
 */
package com.android.lelife.ui.shop.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class PmsCommentDetailActivity_ViewBinding implements Unbinder {
  private PmsCommentDetailActivity target;

  @UiThread
  public PmsCommentDetailActivity_ViewBinding(PmsCommentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PmsCommentDetailActivity_ViewBinding(PmsCommentDetailActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type. It fails at once, naming
    // the field in the message, if the view is missing or has another type.
    target.linearLayout_content = Utils.findRequiredViewAsType(source, R.id.linearLayout_content, "field 'linearLayout_content'", LinearLayout.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
    target.textView_comment = Utils.findRequiredViewAsType(source, R.id.textView_comment, "field 'textView_comment'", TextView.class);
    target.textView_commentCount = Utils.findRequiredViewAsType(source, R.id.textView_commentCount, "field 'textView_commentCount'", TextView.class);
    target.linearLayout_comment = Utils.findRequiredViewAsType(source, R.id.linearLayout_comment, "field 'linearLayout_comment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PmsCommentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a later unbind throw instead of clearing the fields again.
    this.target = null;

    // After this the activity's bound fields are null, so any view code that runs later and uses
    // them will throw.
    target.linearLayout_content = null;
    target.imageView_back = null;
    target.textView_title = null;
    target.mRecyclerView = null;
    target.textView_comment = null;
    target.textView_commentCount = null;
    target.linearLayout_comment = null;
  }
}
