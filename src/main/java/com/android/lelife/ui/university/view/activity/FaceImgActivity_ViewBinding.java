/*
 * Looks up FaceImgActivity's three views by id, by default under the window's decor view, and
 * nulls them again on unbind. findRequiredViewAsType fails when an id is missing or has the wrong
 * type, naming the field in its message.
 */
package com.android.lelife.ui.university.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class FaceImgActivity_ViewBinding implements Unbinder {
  private FaceImgActivity target;

  @UiThread
  public FaceImgActivity_ViewBinding(FaceImgActivity target) {
    // Uses the decor view as the search root for the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceImgActivity_ViewBinding(FaceImgActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.linearLayout_faceImg = Utils.findRequiredViewAsType(source, R.id.linearLayout_faceImg, "field 'linearLayout_faceImg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FaceImgActivity target = this.target;
    // unbind works only once, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.linearLayout_faceImg = null;
  }
}
