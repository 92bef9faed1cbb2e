/*
 * Looks up the five views that RuleIntroduceActivity marks with @BindView inside a root view,
 * stores them in its fields, and sets those fields back to null on unbind.
 */
package com.android.lelife.ui.mine.view.activity.sale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.android.lelife.widget.YuanJiaoImageView;

public class RuleIntroduceActivity_ViewBinding implements Unbinder {
  private RuleIntroduceActivity target;

  @UiThread
  public RuleIntroduceActivity_ViewBinding(RuleIntroduceActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RuleIntroduceActivity_ViewBinding(RuleIntroduceActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and names the field
    // in the message.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.ivBigImg = Utils.findRequiredViewAsType(source, R.id.ivBigImg, "field 'ivBigImg'", YuanJiaoImageView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RuleIntroduceActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.imageView_back = null;
    target.textView_title = null;
    target.ivBigImg = null;
    target.textView_right = null;
    target.recyclerView_data = null;
  }
}
