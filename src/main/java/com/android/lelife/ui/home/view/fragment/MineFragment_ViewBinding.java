/*
 * Fills each view field of MineFragment with the view of the matching id found under a given root
 * view, and sets those same fields back to null on unbind. The constructor does every lookup at
 * once, so all fields are ready when it returns. After that, unbind may run only once. The fields
 * assigned in the constructor and the fields cleared in unbind must match one for one, or a field
 * would still hold its view after unbinding.
 */
package com.android.lelife.ui.home.view.fragment;

import android.support.annotation.CallSuper;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.android.lelife.widget.FontIconView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs; null here means the bindings are already cleared.
   */
  private MineFragment target;

  /**
   * Each lookup searches source, normally the fragment's inflated root, for one id, so the layout
   * given must contain every id listed below.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class; the quoted field name only feeds that error message.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // Plain findRequiredView does no cast, so the title bar may be any View subclass in the
    // layout.
    target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
    target.textView_login = Utils.findRequiredViewAsType(source, R.id.textView_login, "field 'textView_login'", TextView.class);
    target.textView_register = Utils.findRequiredViewAsType(source, R.id.textView_register, "field 'textView_register'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.linearLayout_userInfo = Utils.findRequiredViewAsType(source, R.id.linearLayout_userInfo, "field 'linearLayout_userInfo'", LinearLayout.class);
    target.linearLayout_login = Utils.findRequiredViewAsType(source, R.id.linearLayout_login, "field 'linearLayout_login'", LinearLayout.class);
    target.imageView_mine = Utils.findRequiredViewAsType(source, R.id.imageView_mine, "field 'imageView_mine'", ImageView.class);
    target.textView_nickName = Utils.findRequiredViewAsType(source, R.id.textView_nickName, "field 'textView_nickName'", TextView.class);
    target.textView_handlerName = Utils.findRequiredViewAsType(source, R.id.textView_handlerName, "field 'textView_handlerName'", TextView.class);
    target.textView_balance = Utils.findRequiredViewAsType(source, R.id.textView_balance, "field 'textView_balance'", TextView.class);
    target.textView_authStatus = Utils.findRequiredViewAsType(source, R.id.textView_authStatus, "field 'textView_authStatus'", TextView.class);
    target.linearLayout_authStatus = Utils.findRequiredViewAsType(source, R.id.linearLayout_authStatus, "field 'linearLayout_authStatus'", LinearLayout.class);
    target.linearLayout_points = Utils.findRequiredViewAsType(source, R.id.linearLayout_points, "field 'linearLayout_points'", LinearLayout.class);
    target.linearLayout_income = Utils.findRequiredViewAsType(source, R.id.linearLayout_income, "field 'linearLayout_income'", LinearLayout.class);
    target.textView_income = Utils.findRequiredViewAsType(source, R.id.textView_income, "field 'textView_income'", TextView.class);
    target.textView_points = Utils.findRequiredViewAsType(source, R.id.textView_points, "field 'textView_points'", TextView.class);
    target.linearLayout_chain = Utils.findRequiredViewAsType(source, R.id.linearLayout_chain, "field 'linearLayout_chain'", LinearLayout.class);
    target.linearLayout_blank = Utils.findRequiredViewAsType(source, R.id.linearLayout_blank, "field 'linearLayout_blank'", LinearLayout.class);
    target.textView_chainTitle = Utils.findRequiredViewAsType(source, R.id.textView_chainTitle, "field 'textView_chainTitle'", TextView.class);
    // The layout must declare this view as FontIconView or a subclass, or the cast check fails at
    // bind time.
    target.fontIconView_eye = Utils.findRequiredViewAsType(source, R.id.fontIconView_eye, "field 'fontIconView_eye'", FontIconView.class);
    target.fontIconView_auth = Utils.findRequiredViewAsType(source, R.id.fontIconView_auth, "field 'fontIconView_auth'", FontIconView.class);
    target.linearLayout_accountInfo = Utils.findRequiredViewAsType(source, R.id.linearLayout_accountInfo, "field 'linearLayout_accountInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before the fragment fields are cleared, so a
    // second unbind hits the null check and throws instead of silently running again.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views, so the views can be
    // collected once the fragment's view is gone.
    target.swipeLayout = null;
    target.view_titleBar = null;
    target.textView_login = null;
    target.textView_register = null;
    target.scrollView = null;
    target.linearLayout_userInfo = null;
    target.linearLayout_login = null;
    target.imageView_mine = null;
    target.textView_nickName = null;
    target.textView_handlerName = null;
    target.textView_balance = null;
    target.textView_authStatus = null;
    target.linearLayout_authStatus = null;
    target.linearLayout_points = null;
    target.linearLayout_income = null;
    target.textView_income = null;
    target.textView_points = null;
    target.linearLayout_chain = null;
    target.linearLayout_blank = null;
    target.textView_chainTitle = null;
    target.fontIconView_eye = null;
    target.fontIconView_auth = null;
    target.linearLayout_accountInfo = null;
  }
}
