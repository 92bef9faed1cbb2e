/*
 * Binds the team-selector screen's views, including the progress container and the list, into a
 * TeamSelectorActivity, and clears them again, in the Butter Knife style. The constructor assigns
 * every field from the views found under a root view. unbind() resets the same fields to null and
 * throws if it is called a second time. Because the constructor fills the fields, it must run
 * before any code of the activity uses them.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class TeamSelectorActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; its null state is what makes a second unbind fail.
   */
  private TeamSelectorActivity target;

  /**
   * Searches the whole window, so the activity's layout must already be set.
   */
  public TeamSelectorActivity_ViewBinding(TeamSelectorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any required id missing from the layout, or bound to a view of another class, makes
   * construction fail instead of leaving a null field.
   */
  public TeamSelectorActivity_ViewBinding(TeamSelectorActivity target, View source) {
    this.target = target;

    target.editText_searchContent = Utils.findRequiredViewAsType(source, R.id.editText_searchContent, "field 'editText_searchContent'", EditText.class);
    target.textView_cancel = Utils.findRequiredViewAsType(source, R.id.textView_cancel, "field 'textView_cancel'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.relativeLayout_buildTeam = Utils.findRequiredViewAsType(source, R.id.relativeLayout_buildTeam, "field 'relativeLayout_buildTeam'", RelativeLayout.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
  }

  @Override
  public void unbind() {
    // The reference is taken and cleared first, so a repeated unbind throws before any field is
    // touched.
    TeamSelectorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText_searchContent = null;
    target.textView_cancel = null;
    target.recyclerView = null;
    target.relativeLayout_buildTeam = null;
    target.imageView_back = null;
    target.textView_title = null;
    target.progress = null;
  }
}
