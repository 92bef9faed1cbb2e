/*
 * Connects UserInfoActivity's package-private view fields to the views of its layout. The
 * constructor looks up each view by id inside source and assigns it, cast to the field's type. The
 * activity's window decor view is the default source. unbind clears every field and the target
 * reference. Lookups go through findRequiredViewAsType, so a missing id or a view of another type
 * fails during binding with the quoted field name, instead of causing a null later in the
 * activity's code.
 */
package com.android.lelife.ui.mine.view.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.android.lelife.widget.FontIconView;

/**
 * Provide views for {@link UserInfoActivity}.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Defaults the lookup root to the activity's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // Every field is assigned here before the activity's initView or listeners touch it.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.imageView_user = Utils.findRequiredViewAsType(source, R.id.imageView_user, "field 'imageView_user'", ImageView.class);
    target.textView_userName = Utils.findRequiredViewAsType(source, R.id.textView_userName, "field 'textView_userName'", TextView.class);
    target.textView_realName = Utils.findRequiredViewAsType(source, R.id.textView_realName, "field 'textView_realName'", TextView.class);
    target.textView_authStatus = Utils.findRequiredViewAsType(source, R.id.textView_authStatus, "field 'textView_authStatus'", TextView.class);
    target.linearLayout_authStatus = Utils.findRequiredViewAsType(source, R.id.linearLayout_authStatus, "field 'linearLayout_authStatus'", LinearLayout.class);
    target.textView_sex = Utils.findRequiredViewAsType(source, R.id.textView_sex, "field 'textView_sex'", TextView.class);
    target.textView_birth = Utils.findRequiredViewAsType(source, R.id.textView_birth, "field 'textView_birth'", TextView.class);
    target.textView_address = Utils.findRequiredViewAsType(source, R.id.textView_address, "field 'textView_address'", TextView.class);
    target.textView_email = Utils.findRequiredViewAsType(source, R.id.textView_email, "field 'textView_email'", TextView.class);
    target.textView_mobile = Utils.findRequiredViewAsType(source, R.id.textView_mobile, "field 'textView_mobile'", TextView.class);
    target.linearLayout_mobile = Utils.findRequiredViewAsType(source, R.id.linearLayout_mobile, "field 'linearLayout_mobile'", LinearLayout.class);
    target.linearLayout_idcard = Utils.findRequiredViewAsType(source, R.id.linearLayout_idcard, "field 'linearLayout_idcard'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.fontIconView_auth = Utils.findRequiredViewAsType(source, R.id.fontIconView_auth, "field 'fontIconView_auth'", FontIconView.class);
    target.relativeLayout_editPwd = Utils.findRequiredViewAsType(source, R.id.relativeLayout_editPwd, "field 'relativeLayout_editPwd'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // Target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the views be released once the activity no longer uses
    // them.
    target.swipeLayout = null;
    target.imageView_back = null;
    target.textView_title = null;
    target.textView_right = null;
    target.imageView_user = null;
    target.textView_userName = null;
    target.textView_realName = null;
    target.textView_authStatus = null;
    target.linearLayout_authStatus = null;
    target.textView_sex = null;
    target.textView_birth = null;
    target.textView_address = null;
    target.textView_email = null;
    target.textView_mobile = null;
    target.linearLayout_mobile = null;
    target.linearLayout_idcard = null;
    target.scrollView = null;
    target.fontIconView_auth = null;
    target.relativeLayout_editPwd = null;
  }
}
