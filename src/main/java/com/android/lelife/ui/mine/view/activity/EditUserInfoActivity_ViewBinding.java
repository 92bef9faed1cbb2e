/*
 * Connects the ten view fields of EditUserInfoActivity to views found by id under a root view, and
 * releases them again. The one-argument constructor uses the activity window's decor view as that
 * root. Each lookup throws an exception naming the field if the id is missing or the view has
 * another type. unbind sets the fields and the target to null, so it can succeed only once.
 */
package com.android.lelife.ui.mine.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.android.lelife.widget.sortlistview.ClearEditText;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
  private EditUserInfoActivity target;

  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
    // Searching from the decor view covers the whole window, including the layout from
    // getContentView.
    this(target, target.getWindow().getDecorView());
  }

  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target, View source) {
    this.target = target;

    // Each lookup casts the found view to the class given; ClearEditText is requested for the two
    // fields declared with that type.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.editText_userName = Utils.findRequiredViewAsType(source, R.id.editText_userName, "field 'editText_userName'", ClearEditText.class);
    target.editText_email = Utils.findRequiredViewAsType(source, R.id.editText_email, "field 'editText_email'", ClearEditText.class);
    target.linearLayout_address = Utils.findRequiredViewAsType(source, R.id.linearLayout_address, "field 'linearLayout_address'", LinearLayout.class);
    // This id is also looked up by the activity itself with findViewById; both get the same view.
    target.linearLayout_selectArea = Utils.findRequiredViewAsType(source, R.id.linearLayout_selectArea, "field 'linearLayout_selectArea'", LinearLayout.class);
    target.textView_area = Utils.findRequiredViewAsType(source, R.id.textView_area, "field 'textView_area'", TextView.class);
    target.editText_address = Utils.findRequiredViewAsType(source, R.id.editText_address, "field 'editText_address'", EditText.class);
    target.relativeLayout_save = Utils.findRequiredViewAsType(source, R.id.relativeLayout_save, "field 'relativeLayout_save'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EditUserInfoActivity target = this.target;
    // After the first unbind the target is null, so a repeat call fails here instead of setting
    // fields to null twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any access to these fields in the activity throws NullPointerException.
    target.imageView_back = null;
    target.textView_title = null;
    target.textView_right = null;
    target.editText_userName = null;
    target.editText_email = null;
    target.linearLayout_address = null;
    target.linearLayout_selectArea = null;
    target.textView_area = null;
    target.editText_address = null;
    target.relativeLayout_save = null;
  }
}
