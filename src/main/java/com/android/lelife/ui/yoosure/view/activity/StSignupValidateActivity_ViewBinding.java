/*
 * Binds the ten views that StSignupValidateActivity annotates with @BindView. The constructor
 * looks each one up by id in the given root and assigns it to the activity's field, and unbind
 * clears those fields again. unbind can run only once per binding.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class StSignupValidateActivity_ViewBinding implements Unbinder {
  private StSignupValidateActivity target;

  @UiThread
  public StSignupValidateActivity_ViewBinding(StSignupValidateActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StSignupValidateActivity_ViewBinding(StSignupValidateActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, naming the field
    // in the message.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.relativeLayout_buildTeam = Utils.findRequiredViewAsType(source, R.id.relativeLayout_buildTeam, "field 'relativeLayout_buildTeam'", RelativeLayout.class);
    target.linearLayout_search = Utils.findRequiredViewAsType(source, R.id.linearLayout_search, "field 'linearLayout_search'", LinearLayout.class);
    target.relativeLayout_title = Utils.findRequiredViewAsType(source, R.id.relativeLayout_title, "field 'relativeLayout_title'", RelativeLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.textView_query = Utils.findRequiredViewAsType(source, R.id.textView_query, "field 'textView_query'", TextView.class);
    target.editText_query = Utils.findRequiredViewAsType(source, R.id.editText_query, "field 'editText_query'", EditText.class);
  }

  @Override
  public void unbind() {
    StSignupValidateActivity target = this.target;
    // A second unbind fails fast because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity stops holding views after unbinding.
    target.swipeLayout = null;
    target.imageView_back = null;
    target.textView_title = null;
    target.mRecyclerView = null;
    target.relativeLayout_buildTeam = null;
    target.linearLayout_search = null;
    target.relativeLayout_title = null;
    target.progress = null;
    target.textView_query = null;
    target.editText_query = null;
  }
}
