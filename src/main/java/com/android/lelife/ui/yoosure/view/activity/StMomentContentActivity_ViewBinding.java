/*
 * Binds the views of the moment content screen to the fields of StMomentContentActivity, and later
 * clears them. Each constructor call looks up one required view per field under a root view.
 * unbind drops the activity and its view references, and it may run only once per binding.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class StMomentContentActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind. Nulling it there is what makes a second unbind call fail.
   */
  private StMomentContentActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set
   * when this runs. Otherwise the required lookups below find nothing.
   */
  public StMomentContentActivity_ViewBinding(StMomentContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches under source. Butterknife's findRequiredViewAsType fails at once if an id
   * is absent or the view is not of the given class, so a layout change that drops or retypes a
   * view shows up here.
   */
  public StMomentContentActivity_ViewBinding(StMomentContentActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
    target.linearLayout_author = Utils.findRequiredViewAsType(source, R.id.linearLayout_author, "field 'linearLayout_author'", LinearLayout.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.imageView_author = Utils.findRequiredViewAsType(source, R.id.imageView_author, "field 'imageView_author'", ImageView.class);
    target.textView_author = Utils.findRequiredViewAsType(source, R.id.textView_author, "field 'textView_author'", TextView.class);
    target.textView_follow = Utils.findRequiredViewAsType(source, R.id.textView_follow, "field 'textView_follow'", TextView.class);
    target.textView_unFollow = Utils.findRequiredViewAsType(source, R.id.textView_unFollow, "field 'textView_unFollow'", TextView.class);
    target.imageView_right = Utils.findRequiredViewAsType(source, R.id.imageView_right, "field 'imageView_right'", ImageView.class);
    target.textView_comment = Utils.findRequiredViewAsType(source, R.id.textView_comment, "field 'textView_comment'", TextView.class);
    target.linearLayout_comment = Utils.findRequiredViewAsType(source, R.id.linearLayout_comment, "field 'linearLayout_comment'", LinearLayout.class);
    target.linearLayout_thumbup = Utils.findRequiredViewAsType(source, R.id.linearLayout_thumbup, "field 'linearLayout_thumbup'", LinearLayout.class);
    target.linearLayout_share = Utils.findRequiredViewAsType(source, R.id.linearLayout_share, "field 'linearLayout_share'", LinearLayout.class);
    target.textView_commentCount = Utils.findRequiredViewAsType(source, R.id.textView_commentCount, "field 'textView_commentCount'", TextView.class);
    target.textView_thumbupCount = Utils.findRequiredViewAsType(source, R.id.textView_thumbupCount, "field 'textView_thumbupCount'", TextView.class);
    target.textView_shareCount = Utils.findRequiredViewAsType(source, R.id.textView_shareCount, "field 'textView_shareCount'", TextView.class);
    target.imageView_thumbup = Utils.findRequiredViewAsType(source, R.id.imageView_thumbup, "field 'imageView_thumbup'", ImageView.class);
    target.imageView_authority = Utils.findRequiredViewAsType(source, R.id.imageView_authority, "field 'imageView_authority'", ImageView.class);
  }

  @Override
  public void unbind() {
    StMomentContentActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding lets go of the activity first. The fields below are then cleared through the
    // local copy.
    this.target = null;

    // Clearing every bound field lets the views be collected with their hierarchy after the screen
    // is gone.
    target.mRecyclerView = null;
    target.linearLayout_author = null;
    target.imageView_back = null;
    target.imageView_author = null;
    target.textView_author = null;
    target.textView_follow = null;
    target.textView_unFollow = null;
    target.imageView_right = null;
    target.textView_comment = null;
    target.linearLayout_comment = null;
    target.linearLayout_thumbup = null;
    target.linearLayout_share = null;
    target.textView_commentCount = null;
    target.textView_thumbupCount = null;
    target.textView_shareCount = null;
    target.imageView_thumbup = null;
    target.imageView_authority = null;
  }
}
