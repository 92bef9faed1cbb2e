/*
 * Fills MainActivity's annotated view fields by looking each one up by id under a root view, and
 * clears them all again on unbind. The activity gets its views only after one of the constructors
 * has run, and loses them after unbind.
 */
package com.android.lelife.ui.home.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.android.lelife.widget.CircleFontIconView;
import com.android.lelife.widget.FontIconView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The library call fails with an exception if the id is missing from the layout or the view
    // has another type. The quoted field description is used in that message.
    target.radioGroup_guide = Utils.findRequiredViewAsType(source, R.id.radioGroup_guide, "field 'radioGroup_guide'", RadioGroup.class);
    target.textView_home = Utils.findRequiredViewAsType(source, R.id.textView_home, "field 'textView_home'", TextView.class);
    target.textView_news = Utils.findRequiredViewAsType(source, R.id.textView_news, "field 'textView_news'", TextView.class);
    target.textView_purchased = Utils.findRequiredViewAsType(source, R.id.textView_purchased, "field 'textView_purchased'", TextView.class);
    target.textView_mine = Utils.findRequiredViewAsType(source, R.id.textView_mine, "field 'textView_mine'", TextView.class);
    target.tv_unreadnum = Utils.findRequiredViewAsType(source, R.id.tv_unreadnum, "field 'tv_unreadnum'", TextView.class);
    target.fontIconView_home = Utils.findRequiredViewAsType(source, R.id.fontIconView_home, "field 'fontIconView_home'", FontIconView.class);
    target.fontIconView_news = Utils.findRequiredViewAsType(source, R.id.fontIconView_news, "field 'fontIconView_news'", FontIconView.class);
    target.fontIconView_circle = Utils.findRequiredViewAsType(source, R.id.fontIconView_circle, "field 'fontIconView_circle'", CircleFontIconView.class);
    target.fontIconView_mine = Utils.findRequiredViewAsType(source, R.id.fontIconView_mine, "field 'fontIconView_mine'", FontIconView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding is allowed once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the views be collected even if the activity object
    // outlives its layout.
    target.radioGroup_guide = null;
    target.textView_home = null;
    target.textView_news = null;
    target.textView_purchased = null;
    target.textView_mine = null;
    target.tv_unreadnum = null;
    target.fontIconView_home = null;
    target.fontIconView_news = null;
    target.fontIconView_circle = null;
    target.fontIconView_mine = null;
  }
}
