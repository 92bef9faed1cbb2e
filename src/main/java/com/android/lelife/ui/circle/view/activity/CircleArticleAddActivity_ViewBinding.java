/*
 * Attaches CircleArticleAddActivity's add buttons, block list, cancel and publish labels and title
 * box to views in its layout, and detaches them later. The one-argument constructor searches the
 * window's decor view, while the two-argument form searches a given root. unbind() nulls all seven
 * fields.
 */
package com.android.lelife.ui.circle.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class CircleArticleAddActivity_ViewBinding implements Unbinder {
  private CircleArticleAddActivity target;

  public CircleArticleAddActivity_ViewBinding(CircleArticleAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of the wrong type makes the lookup throw, with the field name in the
   * message, so binding fails at once rather than leaving a null field.
   */
  public CircleArticleAddActivity_ViewBinding(CircleArticleAddActivity target, View source) {
    this.target = target;

    target.linearLayout_addTxt = Utils.findRequiredViewAsType(source, R.id.linearLayout_addTxt, "field 'linearLayout_addTxt'", LinearLayout.class);
    target.linearLayout_addImg = Utils.findRequiredViewAsType(source, R.id.linearLayout_addImg, "field 'linearLayout_addImg'", LinearLayout.class);
    target.rvItemList = Utils.findRequiredViewAsType(source, R.id.rv_itemlist, "field 'rvItemList'", RecyclerView.class);
    target.linearLayout_add = Utils.findRequiredViewAsType(source, R.id.linearLayout_add, "field 'linearLayout_add'", LinearLayout.class);
    target.textView_cancel = Utils.findRequiredViewAsType(source, R.id.textView_cancel, "field 'textView_cancel'", TextView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.editText_title = Utils.findRequiredViewAsType(source, R.id.editText_title, "field 'editText_title'", EditText.class);
  }

  @Override
  public void unbind() {
    CircleArticleAddActivity target = this.target;
    // Calling unbind() twice throws, because target was cleared by the first call; the fields are
    // nulled only after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout_addTxt = null;
    target.linearLayout_addImg = null;
    target.rvItemList = null;
    target.linearLayout_add = null;
    target.textView_cancel = null;
    target.textView_right = null;
    target.editText_title = null;
  }
}
