/*
 * Binds the team-info screen's views into the fields of a TeamInfoActivity and later clears them,
 * in the Butter Knife style. The constructor looks up each required view by id under a root view
 * and assigns it to the matching field. unbind() sets every one of those fields back to null and
 * may run only once. The views must already be inflated when the binding is built, because a view
 * that is missing or of the wrong type makes the lookup fail.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class TeamInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards, which is how a second unbind is
   * detected.
   */
  private TeamInfoActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must be set
   * before this runs.
   */
  public TeamInfoActivity_ViewBinding(TeamInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup casts to the field's declared type; the quoted field name only feeds the error
   * message when a view is absent.
   */
  public TeamInfoActivity_ViewBinding(TeamInfoActivity target, View source) {
    this.target = target;

    target.textView_summary = Utils.findRequiredViewAsType(source, R.id.textView_summary, "field 'textView_summary'", TextView.class);
    target.editText_teamName = Utils.findRequiredViewAsType(source, R.id.editText_teamName, "field 'editText_teamName'", EditText.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.editText_summary = Utils.findRequiredViewAsType(source, R.id.editText_summary, "field 'editText_summary'", EditText.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_teamName = Utils.findRequiredViewAsType(source, R.id.textView_teamName, "field 'textView_teamName'", TextView.class);
    target.relativeLayout_upload = Utils.findRequiredViewAsType(source, R.id.relativeLayout_upload, "field 'relativeLayout_upload'", RelativeLayout.class);
    target.linearLayout_team = Utils.findRequiredViewAsType(source, R.id.linearLayout_team, "field 'linearLayout_team'", LinearLayout.class);
    target.imageView_team = Utils.findRequiredViewAsType(source, R.id.imageView_team, "field 'imageView_team'", ImageView.class);
    target.imageView_teamLarge = Utils.findRequiredViewAsType(source, R.id.imageView_teamLarge, "field 'imageView_teamLarge'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the reference and clears the field before touching views, so a repeated call throws
    // at once instead of nulling fields twice.
    TeamInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released together with the activity rather than
    // be kept alive through this binding.
    target.textView_summary = null;
    target.editText_teamName = null;
    target.textView_right = null;
    target.editText_summary = null;
    target.textView_title = null;
    target.imageView_back = null;
    target.textView_teamName = null;
    target.relativeLayout_upload = null;
    target.linearLayout_team = null;
    target.imageView_team = null;
    target.imageView_teamLarge = null;
  }
}
