/*
 * Binds each @BindView field of ProductCommentActivity to its view by id, and sets them all back
 * to null on unbind. The one-argument constructor searches the activity's decor view, while the
 * two-argument one searches whatever root it is given. unbind works once per instance.
 */
package com.android.lelife.ui.shop.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class ProductCommentActivity_ViewBinding implements Unbinder {
  private ProductCommentActivity target;

  public ProductCommentActivity_ViewBinding(ProductCommentActivity target) {
    // The decor view is the window's top view, so every id in the content layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public ProductCommentActivity_ViewBinding(ProductCommentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted field name appears in that error message.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.textView_productName = Utils.findRequiredViewAsType(source, R.id.textView_productName, "field 'textView_productName'", TextView.class);
    target.imageView_productPic = Utils.findRequiredViewAsType(source, R.id.imageView_productPic, "field 'imageView_productPic'", ImageView.class);
    target.editText_content = Utils.findRequiredViewAsType(source, R.id.editText_content, "field 'editText_content'", EditText.class);
    target.gridView_icon = Utils.findRequiredViewAsType(source, R.id.gridView_icon, "field 'gridView_icon'", GridView.class);
    target.imageView_star1 = Utils.findRequiredViewAsType(source, R.id.imageView_star1, "field 'imageView_star1'", ImageView.class);
    target.imageView_star2 = Utils.findRequiredViewAsType(source, R.id.imageView_star2, "field 'imageView_star2'", ImageView.class);
    target.imageView_star3 = Utils.findRequiredViewAsType(source, R.id.imageView_star3, "field 'imageView_star3'", ImageView.class);
    target.imageView_star4 = Utils.findRequiredViewAsType(source, R.id.imageView_star4, "field 'imageView_star4'", ImageView.class);
    target.imageView_star5 = Utils.findRequiredViewAsType(source, R.id.imageView_star5, "field 'imageView_star5'", ImageView.class);
    target.textView_addComment = Utils.findRequiredViewAsType(source, R.id.textView_addComment, "field 'textView_addComment'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductCommentActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, no view can be reached through the activity's fields.
    target.imageView_back = null;
    target.textView_title = null;
    target.textView_right = null;
    target.textView_productName = null;
    target.imageView_productPic = null;
    target.editText_content = null;
    target.gridView_icon = null;
    target.imageView_star1 = null;
    target.imageView_star2 = null;
    target.imageView_star3 = null;
    target.imageView_star4 = null;
    target.imageView_star5 = null;
    target.textView_addComment = null;
  }
}
