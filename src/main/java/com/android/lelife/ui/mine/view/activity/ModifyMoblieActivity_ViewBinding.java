/*
 * Wires six views of a ModifyMoblieActivity into its fields by resource id and clears them again
 * on unbind. The one-argument constructor looks the views up under the activity's window decor
 * view. Each lookup is a required, typed one, so a missing id or a view of another class fails
 * while the binding is built. The user field is filled from the textView_phone id as an EditText.
 * unbind nulls the target first, so a second call throws IllegalStateException.
 */
package com.android.lelife.ui.mine.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class ModifyMoblieActivity_ViewBinding implements Unbinder {
  private ModifyMoblieActivity target;

  public ModifyMoblieActivity_ViewBinding(ModifyMoblieActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyMoblieActivity_ViewBinding(ModifyMoblieActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.textView_myPhone = Utils.findRequiredViewAsType(source, R.id.textView_myPhone, "field 'textView_myPhone'", TextView.class);
    target.user = Utils.findRequiredViewAsType(source, R.id.textView_phone, "field 'user'", EditText.class);
    target.register_randCode = Utils.findRequiredViewAsType(source, R.id.register_randCode, "field 'register_randCode'", EditText.class);
    target.btn_send_randCode = Utils.findRequiredViewAsType(source, R.id.btn_send_randCode, "field 'btn_send_randCode'", TextView.class);
  }

  @Override
  public void unbind() {
    ModifyMoblieActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.textView_myPhone = null;
    target.user = null;
    target.register_randCode = null;
    target.btn_send_randCode = null;
  }
}
