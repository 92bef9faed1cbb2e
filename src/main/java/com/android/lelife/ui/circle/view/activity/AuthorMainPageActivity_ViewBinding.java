/*
 * Looks up each view of the author main page by resource id under a root view, stores it in the
 * matching field of the activity, and clears those fields again in unbind. The one-argument
 * constructor searches from the activity window's decor view, so it needs the content view to be
 * set already, or the required lookups fail. The only state is the target reference. unbind clears
 * it first, so a second unbind throws instead of clearing again.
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

public class AuthorMainPageActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is null once unbind has run, which marks the binding as
   * cleared.
   */
  private AuthorMainPageActivity target;

  public AuthorMainPageActivity_ViewBinding(AuthorMainPageActivity target) {
    // Delegates with the window's decor view, the top of the activity's view tree, as the root to
    // search under.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required. A missing id makes the lookup throw with the quoted field
   * description in its message, and a view of another class fails the cast, so the layout must
   * contain all of these ids with matching view classes.
   */
  public AuthorMainPageActivity_ViewBinding(AuthorMainPageActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.relativeLayout_back = Utils.findRequiredViewAsType(source, R.id.relativeLayout_back, "field 'relativeLayout_back'", RelativeLayout.class);
    // view_titleBar is taken as a plain View with no cast, so a view of any class with this id is
    // accepted.
    target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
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
    target.recyclerView_vertical = Utils.findRequiredViewAsType(source, R.id.recyclerView_vertical, "field 'recyclerView_vertical'", RecyclerView.class);
    target.imageView_mine = Utils.findRequiredViewAsType(source, R.id.imageView_mine, "field 'imageView_mine'", ImageView.class);
    target.imageView_bg = Utils.findRequiredViewAsType(source, R.id.imageView_bg, "field 'imageView_bg'", ImageView.class);
    target.textView_nickName = Utils.findRequiredViewAsType(source, R.id.textView_nickName, "field 'textView_nickName'", TextView.class);
    target.linearLayout_nickName = Utils.findRequiredViewAsType(source, R.id.linearLayout_nickName, "field 'linearLayout_nickName'", LinearLayout.class);
    target.textView_followCount = Utils.findRequiredViewAsType(source, R.id.textView_followCount, "field 'textView_followCount'", TextView.class);
    target.textView_fansNum = Utils.findRequiredViewAsType(source, R.id.textView_fansNum, "field 'textView_fansNum'", TextView.class);
    target.textView_clicks = Utils.findRequiredViewAsType(source, R.id.textView_clicks, "field 'textView_clicks'", TextView.class);
    target.linearLayout_follow = Utils.findRequiredViewAsType(source, R.id.linearLayout_follow, "field 'linearLayout_follow'", LinearLayout.class);
    target.linearLayout_followed = Utils.findRequiredViewAsType(source, R.id.linearLayout_followed, "field 'linearLayout_followed'", LinearLayout.class);
    target.relativeLayout_share_nobg = Utils.findRequiredViewAsType(source, R.id.relativeLayout_share_nobg, "field 'relativeLayout_share_nobg'", RelativeLayout.class);
    target.imageView_authority = Utils.findRequiredViewAsType(source, R.id.imageView_authority, "field 'imageView_authority'", ImageView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the fields below can still be
    // nulled through it.
    AuthorMainPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated call stops at the check above and throws.
    this.target = null;

    // Nulls every bound field so the activity keeps no references to these views after unbinding.
    // The list mirrors the constructor's assignments one for one and must be kept in step with it
    // when a view is added or removed.
    target.swipeLayout = null;
    target.relativeLayout_back = null;
    target.view_titleBar = null;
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
    target.recyclerView_vertical = null;
    target.imageView_mine = null;
    target.imageView_bg = null;
    target.textView_nickName = null;
    target.linearLayout_nickName = null;
    target.textView_followCount = null;
    target.textView_fansNum = null;
    target.textView_clicks = null;
    target.linearLayout_follow = null;
    target.linearLayout_followed = null;
    target.relativeLayout_share_nobg = null;
    target.imageView_authority = null;
    target.appbar = null;
  }
}
