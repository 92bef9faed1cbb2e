/*
 * Binds the team-summary screen's views, namely the title bar, edit button, summary text and team
 * image, into a TeamSummaryActivity in the Butter Knife style. unbind() sets the same fields back
 * to null, and a repeated call throws.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class TeamSummaryActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null value here marks the bindings as already released.
   */
  private TeamSummaryActivity target;

  /**
   * Uses the decor view as the root, so the content view must be set before the binding is built.
   */
  public TeamSummaryActivity_ViewBinding(TeamSummaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeamSummaryActivity_ViewBinding(TeamSummaryActivity target, View source) {
    this.target = target;

    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_summary = Utils.findRequiredViewAsType(source, R.id.textView_summary, "field 'textView_summary'", TextView.class);
    target.imageView_team = Utils.findRequiredViewAsType(source, R.id.imageView_team, "field 'imageView_team'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Clearing the reference before the fields makes a second call fail at once.
    TeamSummaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView_right = null;
    target.textView_title = null;
    target.imageView_back = null;
    target.textView_summary = null;
    target.imageView_team = null;
  }
}
