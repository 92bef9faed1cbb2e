/*
 * Wires InviteByCodeActivity's seven view fields, including the ProgressActivity state view and
 * the ClearEditText input, to views found in a layout, and clears them again. The one-argument
 * constructor searches the activity's decor view, so the layout must already be set. Each lookup
 * throws if the id is missing or the view is of the wrong type. unbind nulls every field and may
 * be called only once.
 */
package com.android.lelife.ui.mine.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.android.lelife.widget.sortlistview.ClearEditText;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class InviteByCodeActivity_ViewBinding implements Unbinder {
  private InviteByCodeActivity target;

  @UiThread
  public InviteByCodeActivity_ViewBinding(InviteByCodeActivity target) {
    // Delegates with the window's decor view as the search root, so any view in the content layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteByCodeActivity_ViewBinding(InviteByCodeActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    // The view found under R.id.progress must be a ProgressActivity, or the lookup throws with
    // this field's description.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.editText_code = Utils.findRequiredViewAsType(source, R.id.editText_code, "field 'editText_code'", ClearEditText.class);
    target.relativeLayout_next = Utils.findRequiredViewAsType(source, R.id.relativeLayout_next, "field 'relativeLayout_next'", RelativeLayout.class);
    target.imageView_header = Utils.findRequiredViewAsType(source, R.id.imageView_header, "field 'imageView_header'", ImageView.class);
    target.textView_mobile = Utils.findRequiredViewAsType(source, R.id.textView_mobile, "field 'textView_mobile'", TextView.class);
    target.textView_nickname = Utils.findRequiredViewAsType(source, R.id.textView_nickname, "field 'textView_nickname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteByCodeActivity target = this.target;
    // A repeated unbind sees a null target and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled so that a later call always hits the check
    // above.
    this.target = null;

    target.imageView_back = null;
    target.progress = null;
    target.editText_code = null;
    target.relativeLayout_next = null;
    target.imageView_header = null;
    target.textView_mobile = null;
    target.textView_nickname = null;
  }
}
