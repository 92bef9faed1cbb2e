/*
 * Connects CirCleEssayAddActivity's view fields to the inflated layout through ButterKnife. The
 * constructor looks up each of the twelve ids in the source view and assigns it to the matching
 * field of the activity. unbind later clears them, and it can run only once per binding.
 */
package com.android.lelife.ui.circle.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class CirCleEssayAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CirCleEssayAddActivity target;

  @UiThread
  public CirCleEssayAddActivity_ViewBinding(CirCleEssayAddActivity target) {
    // By default the views are searched in the activity window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CirCleEssayAddActivity_ViewBinding(CirCleEssayAddActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType casts the view to the given class, and the quoted field name is used
    // in its error message when an id is missing or of the wrong type.
    target.textView_left = Utils.findRequiredViewAsType(source, R.id.textView_left, "field 'textView_left'", TextView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.linearLayout_selectedCircle = Utils.findRequiredViewAsType(source, R.id.linearLayout_selectedCircle, "field 'linearLayout_selectedCircle'", LinearLayout.class);
    target.imageView_selectedCircle = Utils.findRequiredViewAsType(source, R.id.imageView_selectedCircle, "field 'imageView_selectedCircle'", ImageView.class);
    target.textView_selectedCircle = Utils.findRequiredViewAsType(source, R.id.textView_selectedCircle, "field 'textView_selectedCircle'", TextView.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
    target.recyclerView_vertical = Utils.findRequiredViewAsType(source, R.id.recyclerView_vertical, "field 'recyclerView_vertical'", RecyclerView.class);
    target.editText_content = Utils.findRequiredViewAsType(source, R.id.editText_content, "field 'editText_content'", EditText.class);
    target.textView_inputFontNum = Utils.findRequiredViewAsType(source, R.id.textView_inputFontNum, "field 'textView_inputFontNum'", TextView.class);
    target.linearLayout_map = Utils.findRequiredViewAsType(source, R.id.linearLayout_map, "field 'linearLayout_map'", LinearLayout.class);
    target.textView_location = Utils.findRequiredViewAsType(source, R.id.textView_location, "field 'textView_location'", TextView.class);
    target.textView_moreCircle = Utils.findRequiredViewAsType(source, R.id.textView_moreCircle, "field 'textView_moreCircle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CirCleEssayAddActivity target = this.target;
    // A second call throws IllegalStateException, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any use of them after
    // unbind would hit null.
    target.textView_left = null;
    target.textView_right = null;
    target.linearLayout_selectedCircle = null;
    target.imageView_selectedCircle = null;
    target.textView_selectedCircle = null;
    target.recyclerView_data = null;
    target.recyclerView_vertical = null;
    target.editText_content = null;
    target.textView_inputFontNum = null;
    target.linearLayout_map = null;
    target.textView_location = null;
    target.textView_moreCircle = null;
  }
}
