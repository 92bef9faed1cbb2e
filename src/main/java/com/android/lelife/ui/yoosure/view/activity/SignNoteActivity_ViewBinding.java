/*
 * Looks up the back ImageView and the title TextView in a SignNoteActivity's view tree and stores
 * them in the activity's fields, and unbind sets both fields back to null. The one-argument
 * constructor searches from the window's decor view, so the activity's layout must already be set.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class SignNoteActivity_ViewBinding implements Unbinder {
  private SignNoteActivity target;

  @UiThread
  public SignNoteActivity_ViewBinding(SignNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignNoteActivity_ViewBinding(SignNoteActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignNoteActivity target = this.target;
    // unbind works once: the first call clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
  }
}
