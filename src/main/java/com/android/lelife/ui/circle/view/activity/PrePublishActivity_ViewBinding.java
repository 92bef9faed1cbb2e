/*
 * Connects PrePublishActivity's view fields to the views in its layout and releases them again.
 * The constructor finds each id under the given root and assigns it to the matching field. unbind
 * then sets those same fields to null, and it can succeed only once per binding.
 */
package com.android.lelife.ui.circle.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class PrePublishActivity_ViewBinding implements Unbinder {
  private PrePublishActivity target;

  @UiThread
  public PrePublishActivity_ViewBinding(PrePublishActivity target) {
    // When no root is given, the window's decor view is searched, so ids anywhere in the
    // activity's window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrePublishActivity_ViewBinding(PrePublishActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when an id is missing or its
    // view is not of the stated class.
    target.textView_left = Utils.findRequiredViewAsType(source, R.id.textView_left, "field 'textView_left'", TextView.class);
    target.textView_tempSave = Utils.findRequiredViewAsType(source, R.id.textView_tempSave, "field 'textView_tempSave'", TextView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.recyclerView_vertical = Utils.findRequiredViewAsType(source, R.id.recyclerView_vertical, "field 'recyclerView_vertical'", RecyclerView.class);
    target.linearLayout_selectedCircle = Utils.findRequiredViewAsType(source, R.id.linearLayout_selectedCircle, "field 'linearLayout_selectedCircle'", LinearLayout.class);
    target.imageView_selectedCircle = Utils.findRequiredViewAsType(source, R.id.imageView_selectedCircle, "field 'imageView_selectedCircle'", ImageView.class);
    target.textView_selectedCircle = Utils.findRequiredViewAsType(source, R.id.textView_selectedCircle, "field 'textView_selectedCircle'", TextView.class);
    target.editText_title = Utils.findRequiredViewAsType(source, R.id.editText_title, "field 'editText_title'", EditText.class);
    target.imageView_cover = Utils.findRequiredViewAsType(source, R.id.imageView_cover, "field 'imageView_cover'", ImageView.class);
    target.textView_moreCircle = Utils.findRequiredViewAsType(source, R.id.textView_moreCircle, "field 'textView_moreCircle'", TextView.class);
    target.relativeLayout_changeCover = Utils.findRequiredViewAsType(source, R.id.relativeLayout_changeCover, "field 'relativeLayout_changeCover'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrePublishActivity target = this.target;
    // The target is cleared before the fields, so a second call fails here instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any use after this sees
    // null.
    target.textView_left = null;
    target.textView_tempSave = null;
    target.textView_right = null;
    target.recyclerView_vertical = null;
    target.linearLayout_selectedCircle = null;
    target.imageView_selectedCircle = null;
    target.textView_selectedCircle = null;
    target.editText_title = null;
    target.imageView_cover = null;
    target.textView_moreCircle = null;
    target.relativeLayout_changeCover = null;
  }
}
