/*
 * ButterKnife view binding for UserCenterFragment: the constructor looks up each view once in the
 * fragment's inflated layout and stores it in the matching fragment field, and unbind() later sets
 * those same fields to null. The target field is the only state, and it decides whether unbind()
 * may still run. Construction must come first; a second unbind() call throws.
 */
package com.android.lelife.ui.circle.view.fragment;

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
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

/**
 * Implements Unbinder, so the fragment can keep this object as that interface and call unbind()
 * when its view goes away.
 */
public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(). Null means the bindings are already
   * cleared.
   */
  private UserCenterFragment target;

  /**
   * source is the root view of the fragment's layout. Each findRequiredViewAsType call finds the
   * ID under source and casts it to the given class. It throws if the view is missing or has
   * another type, and the quoted field description goes into that error message. A failure stops
   * construction partway, so no binding object is returned.
   */
  public UserCenterFragment_ViewBinding(UserCenterFragment target, View source) {
    // Stored first so unbind() can reach the same fragment whose fields are filled below.
    this.target = target;

    // Each lookup stands alone, so their order does not matter. Every ID here must exist in the
    // layout that source was inflated from.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.linearLayout_dynamic = Utils.findRequiredViewAsType(source, R.id.linearLayout_dynamic, "field 'linearLayout_dynamic'", LinearLayout.class);
    target.textView_dynamic = Utils.findRequiredViewAsType(source, R.id.textView_dynamic, "field 'textView_dynamic'", TextView.class);
    target.textView_subDynamic = Utils.findRequiredViewAsType(source, R.id.textView_subDynamic, "field 'textView_subDynamic'", TextView.class);
    target.textView_subDynamicRed = Utils.findRequiredViewAsType(source, R.id.textView_subDynamicRed, "field 'textView_subDynamicRed'", TextView.class);
    target.linearLayout_work = Utils.findRequiredViewAsType(source, R.id.linearLayout_work, "field 'linearLayout_work'", LinearLayout.class);
    target.textView_work = Utils.findRequiredViewAsType(source, R.id.textView_work, "field 'textView_work'", TextView.class);
    target.textView_subWork = Utils.findRequiredViewAsType(source, R.id.textView_subWork, "field 'textView_subWork'", TextView.class);
    target.textView_subWorkRed = Utils.findRequiredViewAsType(source, R.id.textView_subWorkRed, "field 'textView_subWorkRed'", TextView.class);
    target.linearLayout_thumbup = Utils.findRequiredViewAsType(source, R.id.linearLayout_thumbup, "field 'linearLayout_thumbup'", LinearLayout.class);
    target.textView_thumbup = Utils.findRequiredViewAsType(source, R.id.textView_thumbup, "field 'textView_thumbup'", TextView.class);
    target.textView_subThumbup = Utils.findRequiredViewAsType(source, R.id.textView_subThumbup, "field 'textView_subThumbup'", TextView.class);
    target.textView_subThumbupRed = Utils.findRequiredViewAsType(source, R.id.textView_subThumbupRed, "field 'textView_subThumbupRed'", TextView.class);
    target.relativeLayout_vistor = Utils.findRequiredViewAsType(source, R.id.relativeLayout_vistor, "field 'relativeLayout_vistor'", RelativeLayout.class);
    target.linearLayout_findFriends = Utils.findRequiredViewAsType(source, R.id.linearLayout_findFriends, "field 'linearLayout_findFriends'", LinearLayout.class);
    // Only the RecyclerView is bound here; its adapter and layout manager must be set up elsewhere
    // before it shows items.
    target.recyclerView_vertical = Utils.findRequiredViewAsType(source, R.id.recyclerView_vertical, "field 'recyclerView_vertical'", RecyclerView.class);
    target.imageView_mine = Utils.findRequiredViewAsType(source, R.id.imageView_mine, "field 'imageView_mine'", ImageView.class);
    target.imageView_bg = Utils.findRequiredViewAsType(source, R.id.imageView_bg, "field 'imageView_bg'", ImageView.class);
    target.textView_nickName = Utils.findRequiredViewAsType(source, R.id.textView_nickName, "field 'textView_nickName'", TextView.class);
    target.linearLayout_nickName = Utils.findRequiredViewAsType(source, R.id.linearLayout_nickName, "field 'linearLayout_nickName'", LinearLayout.class);
    target.textView_changeAvatar = Utils.findRequiredViewAsType(source, R.id.textView_changeAvatar, "field 'textView_changeAvatar'", TextView.class);
    target.textView_followCount = Utils.findRequiredViewAsType(source, R.id.textView_followCount, "field 'textView_followCount'", TextView.class);
    target.textView_fansNum = Utils.findRequiredViewAsType(source, R.id.textView_fansNum, "field 'textView_fansNum'", TextView.class);
    target.textView_clicks = Utils.findRequiredViewAsType(source, R.id.textView_clicks, "field 'textView_clicks'", TextView.class);
    target.linearLayout_followCount = Utils.findRequiredViewAsType(source, R.id.linearLayout_followCount, "field 'linearLayout_followCount'", LinearLayout.class);
    target.linearLayout_fansNum = Utils.findRequiredViewAsType(source, R.id.linearLayout_fansNum, "field 'linearLayout_fansNum'", LinearLayout.class);
    target.linearLayout_clicks = Utils.findRequiredViewAsType(source, R.id.linearLayout_clicks, "field 'linearLayout_clicks'", LinearLayout.class);
    // The view with this ID must be declared in the layout as the library's ProgressActivity
    // widget, or the typed lookup fails.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.relativeLayout_share_nobg = Utils.findRequiredViewAsType(source, R.id.relativeLayout_share_nobg, "field 'relativeLayout_share_nobg'", RelativeLayout.class);
    // Last lookup. Any field added to the fragment also needs a matching line in unbind().
    target.imageView_authority = Utils.findRequiredViewAsType(source, R.id.imageView_authority, "field 'imageView_authority'", ImageView.class);
  }

  /**
   * Clears every reference set by the constructor, so the fragment no longer holds views after its
   * view is destroyed.
   */
  @Override
  public void unbind() {
    UserCenterFragment target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call to unbind() hits the check above.
    this.target = null;

    // This list matches the constructor's assignments one for one. A field left out here would
    // keep its view after unbind().
    target.swipeLayout = null;
    target.linearLayout_dynamic = null;
    target.textView_dynamic = null;
    target.textView_subDynamic = null;
    target.textView_subDynamicRed = null;
    target.linearLayout_work = null;
    target.textView_work = null;
    target.textView_subWork = null;
    target.textView_subWorkRed = null;
    target.linearLayout_thumbup = null;
    target.textView_thumbup = null;
    target.textView_subThumbup = null;
    target.textView_subThumbupRed = null;
    target.relativeLayout_vistor = null;
    target.linearLayout_findFriends = null;
    target.recyclerView_vertical = null;
    target.imageView_mine = null;
    target.imageView_bg = null;
    target.textView_nickName = null;
    target.linearLayout_nickName = null;
    target.textView_changeAvatar = null;
    target.textView_followCount = null;
    target.textView_fansNum = null;
    target.textView_clicks = null;
    target.linearLayout_followCount = null;
    target.linearLayout_fansNum = null;
    target.linearLayout_clicks = null;
    target.progress = null;
    target.appbar = null;
    target.relativeLayout_share_nobg = null;
    target.imageView_authority = null;
  }
}
