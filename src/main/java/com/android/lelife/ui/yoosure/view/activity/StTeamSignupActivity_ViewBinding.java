/*
 * Butter Knife view binding for StTeamSignupActivity: the constructors look up each bound view by
 * id under a root view and assign it to the matching activity field, and unbind sets those fields
 * back to null. findRequiredViewAsType fails with an exception naming the field when a view is
 * missing or of the wrong type.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class StTeamSignupActivity_ViewBinding implements Unbinder {
  private StTeamSignupActivity target;

  /**
   * Uses the window's decor view as root, so the ids are searched across the whole activity
   * layout.
   */
  @UiThread
  public StTeamSignupActivity_ViewBinding(StTeamSignupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StTeamSignupActivity_ViewBinding(StTeamSignupActivity target, View source) {
    this.target = target;

    // Each lookup casts to the declared field type, so the layout ids must keep these view
    // classes.
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.imageView_team = Utils.findRequiredViewAsType(source, R.id.imageView_team, "field 'imageView_team'", ImageView.class);
    target.editText_teamName = Utils.findRequiredViewAsType(source, R.id.editText_teamName, "field 'editText_teamName'", EditText.class);
    target.editText_memberCount = Utils.findRequiredViewAsType(source, R.id.editText_memberCount, "field 'editText_memberCount'", EditText.class);
    target.editText_inviteCode = Utils.findRequiredViewAsType(source, R.id.editText_inviteCode, "field 'editText_inviteCode'", EditText.class);
    target.editText_summary = Utils.findRequiredViewAsType(source, R.id.editText_summary, "field 'editText_summary'", EditText.class);
    target.relativeLayout_confirm = Utils.findRequiredViewAsType(source, R.id.relativeLayout_confirm, "field 'relativeLayout_confirm'", RelativeLayout.class);
    target.tv_richeditor_changebg = Utils.findRequiredViewAsType(source, R.id.tv_richeditor_changebg, "field 'tv_richeditor_changebg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StTeamSignupActivity target = this.target;
    // A second unbind on the same instance throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.textView_title = null;
    target.imageView_back = null;
    target.imageView_team = null;
    target.editText_teamName = null;
    target.editText_memberCount = null;
    target.editText_inviteCode = null;
    target.editText_summary = null;
    target.relativeLayout_confirm = null;
    target.tv_richeditor_changebg = null;
  }
}
