/*
 * Assigns the five views that BuildTeamActivity declares with @BindView, looking them up in the
 * window's decor view unless another root is given. Each lookup throws if the id is missing or the
 * view has another type. unbind nulls the same five fields and can be called once; a second call
 * throws IllegalStateException because target is already null.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class BuildTeamActivity_ViewBinding implements Unbinder {
  private BuildTeamActivity target;

  @UiThread
  public BuildTeamActivity_ViewBinding(BuildTeamActivity target) {
    // The decor view spans the whole window, so ids anywhere in the content layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuildTeamActivity_ViewBinding(BuildTeamActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.linearLayout_teamBuild = Utils.findRequiredViewAsType(source, R.id.linearLayout_teamBuild, "field 'linearLayout_teamBuild'", LinearLayout.class);
    target.textView_submit = Utils.findRequiredViewAsType(source, R.id.textView_submit, "field 'textView_submit'", TextView.class);
    target.editText_teamName = Utils.findRequiredViewAsType(source, R.id.editText_teamName, "field 'editText_teamName'", EditText.class);
  }

  @Override
  public void unbind() {
    BuildTeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.linearLayout_teamBuild = null;
    target.textView_submit = null;
    target.editText_teamName = null;
  }
}
