/*
 * Finds the five views named by PersonEnrollFragment's annotated fields by their ids in the given
 * root view and stores them in those fields; unbind sets the same five fields back to null.
 */
package com.android.lelife.ui.veteran.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class PersonEnrollFragment_ViewBinding implements Unbinder {
  private PersonEnrollFragment target;

  @UiThread
  public PersonEnrollFragment_ViewBinding(PersonEnrollFragment target, View source) {
    this.target = target;

    target.editText_searchContent = Utils.findRequiredViewAsType(source, R.id.editText_searchContent, "field 'editText_searchContent'", EditText.class);
    target.textView_cancel = Utils.findRequiredViewAsType(source, R.id.textView_cancel, "field 'textView_cancel'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.relativeLayout_buildTeam = Utils.findRequiredViewAsType(source, R.id.relativeLayout_buildTeam, "field 'relativeLayout_buildTeam'", RelativeLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonEnrollFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views; listeners or callbacks
    // that touch these fields after unbind throw a NullPointerException.
    target.editText_searchContent = null;
    target.textView_cancel = null;
    target.recyclerView = null;
    target.relativeLayout_buildTeam = null;
    target.progress = null;
  }
}
