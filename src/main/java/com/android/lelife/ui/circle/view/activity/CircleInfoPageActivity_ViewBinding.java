/*
 * Binds twenty-two fields of CircleInfoPageActivity to views in its layout by id, and sets each of
 * them back to null in unbind. The binding covers the title bar, the app bar, a swipe-refresh
 * layout with a vertical recycler, the hot and latest tabs, the background image, the circle's
 * title and summary, the join controls, the works and join counters, and a share control. Renaming
 * a view id in the layout, or one of these fields, means changing the matching line here.
 */
package com.android.lelife.ui.circle.view.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class CircleInfoPageActivity_ViewBinding implements Unbinder {
  private CircleInfoPageActivity target;

  public CircleInfoPageActivity_ViewBinding(CircleInfoPageActivity target) {
    // The single-argument constructor looks up views under the decor view, so binding must happen
    // after the content view is set; otherwise every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws an exception naming the field when its id is not in the layout, so
   * a layout change that drops a view fails at bind time, not later at first use.
   */
  public CircleInfoPageActivity_ViewBinding(CircleInfoPageActivity target, View source) {
    this.target = target;

    // view_titleBar and view_vertical are bound as plain View with no type check. Every other
    // field is cast to its declared widget class, which fails if the layout uses a different class
    // for that id.
    target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // Field and id names differ for this field and the next: swipeLayout uses swipe_layout, and
    // recyclerView_vertical uses recycler_vertical.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerView_vertical = Utils.findRequiredViewAsType(source, R.id.recycler_vertical, "field 'recyclerView_vertical'", RecyclerView.class);
    // The hot and latest tabs each bind a container, two sub-labels and a main label, so both tabs
    // must keep all four ids in the layout.
    target.linearLayout_hot = Utils.findRequiredViewAsType(source, R.id.linearLayout_hot, "field 'linearLayout_hot'", LinearLayout.class);
    target.textView_subHot = Utils.findRequiredViewAsType(source, R.id.textView_subHot, "field 'textView_subHot'", TextView.class);
    target.textView_subHotRed = Utils.findRequiredViewAsType(source, R.id.textView_subHotRed, "field 'textView_subHotRed'", TextView.class);
    target.textView_hot = Utils.findRequiredViewAsType(source, R.id.textView_hot, "field 'textView_hot'", TextView.class);
    target.linearLayout_latest = Utils.findRequiredViewAsType(source, R.id.linearLayout_latest, "field 'linearLayout_latest'", LinearLayout.class);
    target.textView_subLatest = Utils.findRequiredViewAsType(source, R.id.textView_subLatest, "field 'textView_subLatest'", TextView.class);
    target.textView_subLatestRed = Utils.findRequiredViewAsType(source, R.id.textView_subLatestRed, "field 'textView_subLatestRed'", TextView.class);
    target.textView_latest = Utils.findRequiredViewAsType(source, R.id.textView_latest, "field 'textView_latest'", TextView.class);
    target.imageView_bg = Utils.findRequiredViewAsType(source, R.id.imageView_bg, "field 'imageView_bg'", ImageView.class);
    target.view_vertical = Utils.findRequiredView(source, R.id.view_vertical, "field 'view_vertical'");
    target.relativeLayout_back = Utils.findRequiredViewAsType(source, R.id.relativeLayout_back, "field 'relativeLayout_back'", RelativeLayout.class);
    target.textView_circleTitle = Utils.findRequiredViewAsType(source, R.id.textView_circleTitle, "field 'textView_circleTitle'", TextView.class);
    target.textView_circleSummary = Utils.findRequiredViewAsType(source, R.id.textView_circleSummary, "field 'textView_circleSummary'", TextView.class);
    target.linearLayout_joined = Utils.findRequiredViewAsType(source, R.id.linearLayout_joined, "field 'linearLayout_joined'", LinearLayout.class);
    target.linearLayout_join = Utils.findRequiredViewAsType(source, R.id.linearLayout_join, "field 'linearLayout_join'", LinearLayout.class);
    target.textView_worksCount = Utils.findRequiredViewAsType(source, R.id.textView_worksCount, "field 'textView_worksCount'", TextView.class);
    target.textView_joinCount = Utils.findRequiredViewAsType(source, R.id.textView_joinCount, "field 'textView_joinCount'", TextView.class);
    target.relativeLayout_share_nobg = Utils.findRequiredViewAsType(source, R.id.relativeLayout_share_nobg, "field 'relativeLayout_share_nobg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CircleInfoPageActivity target = this.target;
    // Guards against a second unbind; target is cleared on the next line, so later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views. Code in the activity that
    // runs after unbind and touches any of them gets a NullPointerException.
    target.view_titleBar = null;
    target.appbar = null;
    target.swipeLayout = null;
    target.recyclerView_vertical = null;
    target.linearLayout_hot = null;
    target.textView_subHot = null;
    target.textView_subHotRed = null;
    target.textView_hot = null;
    target.linearLayout_latest = null;
    target.textView_subLatest = null;
    target.textView_subLatestRed = null;
    target.textView_latest = null;
    target.imageView_bg = null;
    target.view_vertical = null;
    target.relativeLayout_back = null;
    target.textView_circleTitle = null;
    target.textView_circleSummary = null;
    target.linearLayout_joined = null;
    target.linearLayout_join = null;
    target.textView_worksCount = null;
    target.textView_joinCount = null;
    target.relativeLayout_share_nobg = null;
  }
}
