/*
 * Connects each annotated view field of CenterActivity to its view in the inflated layout, and
 * clears those fields again on unbind. The one-argument constructor searches from the activity's
 * decor view, so the content view must already be set. Each lookup fails if the id is missing or
 * the view has another type, naming the field in the message. unbind nulls every field and the
 * target reference, so a second unbind throws.
 */
package com.android.lelife.ui.mine.view.activity.sale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.android.lelife.widget.CircleImageView;
import com.android.lelife.widget.FontIconView;

public class CenterActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a repeated unbind is detected.
   */
  private CenterActivity target;

  @UiThread
  public CenterActivity_ViewBinding(CenterActivity target) {
    // Uses the whole window's decor view as the search root, so views anywhere in the activity's
    // hierarchy are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CenterActivity_ViewBinding(CenterActivity target, View source) {
    // Kept so unbind can later null the same activity's fields.
    this.target = target;

    // Each call finds the view by id under source and casts it to the field's declared type; the
    // quoted text names the field in the error if the view is absent.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    // imageView_background is typed as CircleImageView, matching the field declaration, so the
    // layout view must be that class.
    target.imageView_background = Utils.findRequiredViewAsType(source, R.id.imageView_background, "field 'imageView_background'", CircleImageView.class);
    target.imageView_avatar = Utils.findRequiredViewAsType(source, R.id.imageView_avatar, "field 'imageView_avatar'", ImageView.class);
    target.textView_nickName = Utils.findRequiredViewAsType(source, R.id.textView_nickName, "field 'textView_nickName'", TextView.class);
    target.linearLayout_level = Utils.findRequiredViewAsType(source, R.id.linearLayout_level, "field 'linearLayout_level'", LinearLayout.class);
    // Both V icons are FontIconView, so the activity can recolour them with setTextColor.
    target.fontIconView_v = Utils.findRequiredViewAsType(source, R.id.fontIconView_v, "field 'fontIconView_v'", FontIconView.class);
    target.textView_levelName = Utils.findRequiredViewAsType(source, R.id.textView_levelName, "field 'textView_levelName'", TextView.class);
    target.linearLayout_totalIncome = Utils.findRequiredViewAsType(source, R.id.linearLayout_totalIncome, "field 'linearLayout_totalIncome'", LinearLayout.class);
    target.textView_totalIncome = Utils.findRequiredViewAsType(source, R.id.textView_totalIncome, "field 'textView_totalIncome'", TextView.class);
    target.linearLayout_logined = Utils.findRequiredViewAsType(source, R.id.linearLayout_logined, "field 'linearLayout_logined'", LinearLayout.class);
    target.linearLayout_amount = Utils.findRequiredViewAsType(source, R.id.linearLayout_amount, "field 'linearLayout_amount'", LinearLayout.class);
    target.textView_amount = Utils.findRequiredViewAsType(source, R.id.textView_amount, "field 'textView_amount'", TextView.class);
    target.linearLayout_profit = Utils.findRequiredViewAsType(source, R.id.linearLayout_profit, "field 'linearLayout_profit'", LinearLayout.class);
    target.textView_profit = Utils.findRequiredViewAsType(source, R.id.textView_profit, "field 'textView_profit'", TextView.class);
    target.linearLayout_points = Utils.findRequiredViewAsType(source, R.id.linearLayout_points, "field 'linearLayout_points'", LinearLayout.class);
    target.textView_points = Utils.findRequiredViewAsType(source, R.id.textView_points, "field 'textView_points'", TextView.class);
    target.linearLayout_achv = Utils.findRequiredViewAsType(source, R.id.linearLayout_achv, "field 'linearLayout_achv'", LinearLayout.class);
    target.textView_achv = Utils.findRequiredViewAsType(source, R.id.textView_achv, "field 'textView_achv'", TextView.class);
    target.linearLayout_ruleIntroduce = Utils.findRequiredViewAsType(source, R.id.linearLayout_ruleIntroduce, "field 'linearLayout_ruleIntroduce'", LinearLayout.class);
    target.linearLayout_poster = Utils.findRequiredViewAsType(source, R.id.linearLayout_poster, "field 'linearLayout_poster'", LinearLayout.class);
    target.linearLayout_products = Utils.findRequiredViewAsType(source, R.id.linearLayout_products, "field 'linearLayout_products'", LinearLayout.class);
    target.textView_memberCount = Utils.findRequiredViewAsType(source, R.id.textView_memberCount, "field 'textView_memberCount'", TextView.class);
    // The field name mRecyclerView differs from its id recyclerView_data; the description string
    // uses the field name.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'mRecyclerView'", RecyclerView.class);
    target.linearLayout_nickName = Utils.findRequiredViewAsType(source, R.id.linearLayout_nickName, "field 'linearLayout_nickName'", LinearLayout.class);
    // editText_query is the search box whose editor action triggers the in-memory filter.
    target.editText_query = Utils.findRequiredViewAsType(source, R.id.editText_query, "field 'editText_query'", EditText.class);
    target.linearLayout_leader = Utils.findRequiredViewAsType(source, R.id.linearLayout_leader, "field 'linearLayout_leader'", LinearLayout.class);
    target.imageView_leaderAvatar = Utils.findRequiredViewAsType(source, R.id.imageView_leaderAvatar, "field 'imageView_leaderAvatar'", ImageView.class);
    target.textView_leaderName = Utils.findRequiredViewAsType(source, R.id.textView_leaderName, "field 'textView_leaderName'", TextView.class);
    target.fontIconView_leaderV = Utils.findRequiredViewAsType(source, R.id.fontIconView_leaderV, "field 'fontIconView_leaderV'", FontIconView.class);
    target.textView_leaderLevelName = Utils.findRequiredViewAsType(source, R.id.textView_leaderLevelName, "field 'textView_leaderLevelName'", TextView.class);
    target.textView_leaderAchv = Utils.findRequiredViewAsType(source, R.id.textView_leaderAchv, "field 'textView_leaderAchv'", TextView.class);
    target.textView_leaderPhoneNo = Utils.findRequiredViewAsType(source, R.id.textView_leaderPhoneNo, "field 'textView_leaderPhoneNo'", TextView.class);
  }

  /**
   * Must be called at most once per binding; subclasses overriding it are expected to call this
   * version because of CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    CenterActivity target = this.target;
    // A null target means the bindings were already cleared, so a second call fails instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call sees the null and throws.
    this.target = null;

    // Nulling each field drops the activity's references to the old view hierarchy; any later use
    // of these fields in the activity sees null.
    target.imageView_back = null;
    target.textView_title = null;
    target.imageView_background = null;
    target.imageView_avatar = null;
    target.textView_nickName = null;
    target.linearLayout_level = null;
    target.fontIconView_v = null;
    target.textView_levelName = null;
    target.linearLayout_totalIncome = null;
    target.textView_totalIncome = null;
    target.linearLayout_logined = null;
    target.linearLayout_amount = null;
    target.textView_amount = null;
    target.linearLayout_profit = null;
    target.textView_profit = null;
    target.linearLayout_points = null;
    target.textView_points = null;
    target.linearLayout_achv = null;
    target.textView_achv = null;
    target.linearLayout_ruleIntroduce = null;
    target.linearLayout_poster = null;
    target.linearLayout_products = null;
    target.textView_memberCount = null;
    target.mRecyclerView = null;
    target.linearLayout_nickName = null;
    target.editText_query = null;
    target.linearLayout_leader = null;
    target.imageView_leaderAvatar = null;
    target.textView_leaderName = null;
    target.fontIconView_leaderV = null;
    target.textView_leaderLevelName = null;
    target.textView_leaderAchv = null;
    target.textView_leaderPhoneNo = null;
  }
}
