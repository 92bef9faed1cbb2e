/*
 * Connects the nine view fields of EditPasswordActivity to the views in its layout, and
 * disconnects them again. The one-argument constructor searches the activity window's decor view;
 * the two-argument one searches any given root. Each lookup throws an exception naming the field
 * if the id is missing or the view has another type. unbind sets the fields and the stored target
 * to null, so a second call throws.
 */
package com.android.lelife.ui.mine.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.android.lelife.widget.sortlistview.ClearEditText;

public class EditPasswordActivity_ViewBinding implements Unbinder {
  private EditPasswordActivity target;

  public EditPasswordActivity_ViewBinding(EditPasswordActivity target) {
    // The decor view is the root of the whole window, so the content set from getContentView is
    // searched as well.
    this(target, target.getWindow().getDecorView());
  }

  public EditPasswordActivity_ViewBinding(EditPasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the id under source and casts the view to the given class. The
    // quoted field name appears only in its error message.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.editText_oldPassword = Utils.findRequiredViewAsType(source, R.id.editText_oldPassword, "field 'editText_oldPassword'", EditText.class);
    target.editText_newPassword = Utils.findRequiredViewAsType(source, R.id.editText_newPassword, "field 'editText_newPassword'", EditText.class);
    target.editText_comfirmPassword = Utils.findRequiredViewAsType(source, R.id.editText_comfirmPassword, "field 'editText_comfirmPassword'", ClearEditText.class);
    target.textView_submit = Utils.findRequiredViewAsType(source, R.id.textView_submit, "field 'textView_submit'", TextView.class);
    target.textView_forget = Utils.findRequiredViewAsType(source, R.id.textView_forget, "field 'textView_forget'", TextView.class);
    target.iv_passw_visiable = Utils.findRequiredViewAsType(source, R.id.iv_passw_visiable, "field 'iv_passw_visiable'", ImageView.class);
    target.iv_newPassword_visiable = Utils.findRequiredViewAsType(source, R.id.iv_newPassword_visiable, "field 'iv_newPassword_visiable'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditPasswordActivity target = this.target;
    // A null target means the bindings were already released, so unbind may run only once per
    // binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null lets the views be freed with the window. Any use of these fields
    // after unbind throws NullPointerException.
    target.imageView_back = null;
    target.textView_title = null;
    target.editText_oldPassword = null;
    target.editText_newPassword = null;
    target.editText_comfirmPassword = null;
    target.textView_submit = null;
    target.textView_forget = null;
    target.iv_passw_visiable = null;
    target.iv_newPassword_visiable = null;
  }
}
