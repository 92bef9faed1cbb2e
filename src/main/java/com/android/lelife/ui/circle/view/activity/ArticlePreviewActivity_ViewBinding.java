/*
 * Binds ArticlePreviewActivity's four annotated view fields to views by id, and clears them again
 * in unbind. The one-argument constructor searches the window's decor view, so it works only after
 * the content view has been set. findRequiredViewAsType throws when an id is missing or the view
 * is of another class.
 */
package com.android.lelife.ui.circle.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class ArticlePreviewActivity_ViewBinding implements Unbinder {
  private ArticlePreviewActivity target;

  public ArticlePreviewActivity_ViewBinding(ArticlePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArticlePreviewActivity_ViewBinding(ArticlePreviewActivity target, View source) {
    this.target = target;

    target.textView_left = Utils.findRequiredViewAsType(source, R.id.textView_left, "field 'textView_left'", TextView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.linearLayout_content = Utils.findRequiredViewAsType(source, R.id.linearLayout_content, "field 'linearLayout_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ArticlePreviewActivity target = this.target;
    // unbind works only once: it clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields by the activity finds null.
    target.textView_left = null;
    target.textView_right = null;
    target.textView_title = null;
    target.linearLayout_content = null;
  }
}
