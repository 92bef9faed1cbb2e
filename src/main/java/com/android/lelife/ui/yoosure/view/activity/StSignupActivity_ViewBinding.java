/*
 * Fills the seven Butter Knife fields of StSignupActivity with views from its layout and nulls
 * them on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one a root the caller gives. The ids match the field names except
 * recyclerView_data, which goes into mRecyclerView. A binding can be unbound only once.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class StSignupActivity_ViewBinding implements Unbinder {
  private StSignupActivity target;

  @UiThread
  public StSignupActivity_ViewBinding(StSignupActivity target) {
    // The decor view holds all content the activity set, so every id below is searched there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StSignupActivity_ViewBinding(StSignupActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    // The id and the field name differ here, and the message names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
    target.linearLayout_collegeSelector = Utils.findRequiredViewAsType(source, R.id.linearLayout_collegeSelector, "field 'linearLayout_collegeSelector'", LinearLayout.class);
    target.textView_collegeName = Utils.findRequiredViewAsType(source, R.id.textView_collegeName, "field 'textView_collegeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StSignupActivity target = this.target;
    // A second unbind call fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the check above, even if
    // one of the assignments below were to fail.
    this.target = null;

    target.swipeLayout = null;
    target.textView_title = null;
    target.imageView_back = null;
    target.textView_right = null;
    target.mRecyclerView = null;
    target.linearLayout_collegeSelector = null;
    target.textView_collegeName = null;
  }
}
