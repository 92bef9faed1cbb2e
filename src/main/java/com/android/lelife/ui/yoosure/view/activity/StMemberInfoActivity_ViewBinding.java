/*
 * Binds the ten views that StMemberInfoActivity declares with @BindView, looked up by id under a
 * root view, and clears them again on unbind. The constructor must run before the activity touches
 * any bound field, and unbind may run only once.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class StMemberInfoActivity_ViewBinding implements Unbinder {
  private StMemberInfoActivity target;

  @UiThread
  public StMemberInfoActivity_ViewBinding(StMemberInfoActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StMemberInfoActivity_ViewBinding(StMemberInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field from the description string in the message.
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.imageView_avatar = Utils.findRequiredViewAsType(source, R.id.imageView_avatar, "field 'imageView_avatar'", ImageView.class);
    target.textView_idNo = Utils.findRequiredViewAsType(source, R.id.textView_idNo, "field 'textView_idNo'", TextView.class);
    target.textView_mamberName = Utils.findRequiredViewAsType(source, R.id.textView_mamberName, "field 'textView_mamberName'", TextView.class);
    target.textView_mobile = Utils.findRequiredViewAsType(source, R.id.textView_mobile, "field 'textView_mobile'", TextView.class);
    target.textView_leaderMarker = Utils.findRequiredViewAsType(source, R.id.textView_leaderMarker, "field 'textView_leaderMarker'", TextView.class);
    target.textView_memberMarker = Utils.findRequiredViewAsType(source, R.id.textView_memberMarker, "field 'textView_memberMarker'", TextView.class);
    target.linearLayout_mobile = Utils.findRequiredViewAsType(source, R.id.linearLayout_mobile, "field 'linearLayout_mobile'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StMemberInfoActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views.
    target.textView_title = null;
    target.imageView_back = null;
    target.swipeLayout = null;
    target.imageView_avatar = null;
    target.textView_idNo = null;
    target.textView_mamberName = null;
    target.textView_mobile = null;
    target.textView_leaderMarker = null;
    target.textView_memberMarker = null;
    target.linearLayout_mobile = null;
  }
}
