/*
 * Connects the view fields of SignupListActivity to views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view; the two-argument one finds each id
 * under source through findRequiredViewAsType, which throws when a view is missing or of another
 * type, so a layout that drops one of these ids fails when binding.
 */
package com.android.lelife.ui.university.view.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class SignupListActivity_ViewBinding implements Unbinder {
  /**
   * Set while bound; unbind sets it to null, which marks the binding as cleared.
   */
  private SignupListActivity target;

  @UiThread
  public SignupListActivity_ViewBinding(SignupListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignupListActivity_ViewBinding(SignupListActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.editText_query = Utils.findRequiredViewAsType(source, R.id.editText_query, "field 'editText_query'", EditText.class);
    target.linearLayout_query = Utils.findRequiredViewAsType(source, R.id.linearLayout_query, "field 'linearLayout_query'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SignupListActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views once unbound.
    target.swipeLayout = null;
    target.progress = null;
    target.imageView_back = null;
    target.textView_title = null;
    target.recyclerView_data = null;
    target.textView_right = null;
    target.editText_query = null;
    target.linearLayout_query = null;
  }
}
