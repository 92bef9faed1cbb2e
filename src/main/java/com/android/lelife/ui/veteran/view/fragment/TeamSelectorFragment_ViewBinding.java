/*
 * Butter Knife binding for TeamSelectorFragment. The constructor finds each of the six @BindView
 * fields by id in the source view, checks its type and assigns it. unbind sets every field to
 * null. A missing view or a wrong type fails at bind time with an exception naming the field.
 */
package com.android.lelife.ui.veteran.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class TeamSelectorFragment_ViewBinding implements Unbinder {
  private TeamSelectorFragment target;

  @UiThread
  public TeamSelectorFragment_ViewBinding(TeamSelectorFragment target, View source) {
    this.target = target;

    target.editText_searchContent = Utils.findRequiredViewAsType(source, R.id.editText_searchContent, "field 'editText_searchContent'", EditText.class);
    target.textView_cancel = Utils.findRequiredViewAsType(source, R.id.textView_cancel, "field 'textView_cancel'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.relativeLayout_buildTeam = Utils.findRequiredViewAsType(source, R.id.relativeLayout_buildTeam, "field 'relativeLayout_buildTeam'", RelativeLayout.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamSelectorFragment target = this.target;
    // target is cleared first, so calling unbind twice throws here instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once unbound, the listeners set in initListener must not run, or they would touch these null
    // fields.
    target.editText_searchContent = null;
    target.textView_cancel = null;
    target.recyclerView = null;
    target.relativeLayout_buildTeam = null;
    target.imageView_back = null;
    target.textView_title = null;
  }
}
