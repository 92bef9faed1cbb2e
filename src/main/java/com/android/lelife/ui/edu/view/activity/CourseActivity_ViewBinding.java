/*
 * Connects a CourseActivity to the twenty-eight views its screen uses and releases them again.
 * Among them are a video player view, a banner, and the tab, price, bottom bar and collect and
 * share rows. Construction resolves every view by id under one root and writes it straight into
 * the activity's fields, so those fields are usable only after the binding is built. unbind then
 * nulls the same fields in the same order and can run only once.
 */
package com.android.lelife.ui.edu.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.android.lelife.R;
import com.youth.banner.Banner;

/**
 * Implements ButterKnife's Unbinder so the activity can release all its views through a single
 * unbind call.
 */
public class CourseActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * released.
   */
  private CourseActivity target;

  /**
   * Searches the window's decor view, so the activity's layout must already be set, otherwise the
   * first lookup throws.
   */
  public CourseActivity_ViewBinding(CourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an IllegalStateException naming the field if its id is absent under source
   * or the found view is not of the requested class. A layout change that drops or retypes any of
   * these views therefore fails here at bind time rather than later.
   */
  public CourseActivity_ViewBinding(CourseActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.imageView_thumb = Utils.findRequiredViewAsType(source, R.id.imageView_thumb, "field 'imageView_thumb'", ImageView.class);
    // This id and linearLayout_catalogue below are two distinct ids bound to two distinct fields;
    // both must exist in the layout.
    target.linearLayout_catelogue = Utils.findRequiredViewAsType(source, R.id.linearLayout_catelogue, "field 'linearLayout_catelogue'", LinearLayout.class);
    target.textView_catelogue = Utils.findRequiredViewAsType(source, R.id.textView_catelogue, "field 'textView_catelogue'", TextView.class);
    target.linearLayout_detail = Utils.findRequiredViewAsType(source, R.id.linearLayout_detail, "field 'linearLayout_detail'", LinearLayout.class);
    target.textView_detail = Utils.findRequiredViewAsType(source, R.id.textView_detail, "field 'textView_detail'", TextView.class);
    target.linearlayout_commentTab = Utils.findRequiredViewAsType(source, R.id.linearlayout_commentTab, "field 'linearlayout_commentTab'", LinearLayout.class);
    target.textView_commentLeft = Utils.findRequiredViewAsType(source, R.id.textView_commentLeft, "field 'textView_commentLeft'", TextView.class);
    target.textView_commentCount = Utils.findRequiredViewAsType(source, R.id.textView_commentCount, "field 'textView_commentCount'", TextView.class);
    target.textView_commentRight = Utils.findRequiredViewAsType(source, R.id.textView_commentRight, "field 'textView_commentRight'", TextView.class);
    // Bound as a plain View with no type check, so any view type under this id is accepted.
    target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
    // The field and id names differ here: the player view is found under video_view, so renaming
    // either side needs care.
    target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mAliyunVodPlayerView'", AliyunVodPlayerView.class);
    target.textView_discount = Utils.findRequiredViewAsType(source, R.id.textView_discount, "field 'textView_discount'", TextView.class);
    target.textView_oldPrice = Utils.findRequiredViewAsType(source, R.id.textView_oldPrice, "field 'textView_oldPrice'", TextView.class);
    target.textView_toLearn = Utils.findRequiredViewAsType(source, R.id.textView_toLearn, "field 'textView_toLearn'", TextView.class);
    target.linearLayout_points = Utils.findRequiredViewAsType(source, R.id.linearLayout_points, "field 'linearLayout_points'", LinearLayout.class);
    target.linearLayout_catalogue = Utils.findRequiredViewAsType(source, R.id.linearLayout_catalogue, "field 'linearLayout_catalogue'", LinearLayout.class);
    target.linearLayout_comment = Utils.findRequiredViewAsType(source, R.id.linearLayout_comment, "field 'linearLayout_comment'", LinearLayout.class);
    target.linearLayout_bottom = Utils.findRequiredViewAsType(source, R.id.linearLayout_bottom, "field 'linearLayout_bottom'", LinearLayout.class);
    target.linearLayout_collected = Utils.findRequiredViewAsType(source, R.id.linearLayout_collected, "field 'linearLayout_collected'", LinearLayout.class);
    target.linearLayout_collect = Utils.findRequiredViewAsType(source, R.id.linearLayout_collect, "field 'linearLayout_collect'", LinearLayout.class);
    target.linearLayout_trailer = Utils.findRequiredViewAsType(source, R.id.linearLayout_trailer, "field 'linearLayout_trailer'", LinearLayout.class);
    target.tv_trailer_pay = Utils.findRequiredViewAsType(source, R.id.tv_trailer_pay, "field 'tv_trailer_pay'", TextView.class);
    // The Banner widget is checked against its library class, so the layout must use that class or
    // a subclass.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.textView_pointsDesc = Utils.findRequiredViewAsType(source, R.id.textView_pointsDesc, "field 'textView_pointsDesc'", TextView.class);
    target.textView_points = Utils.findRequiredViewAsType(source, R.id.textView_points, "field 'textView_points'", TextView.class);
    target.linearLayout_take = Utils.findRequiredViewAsType(source, R.id.linearLayout_take, "field 'linearLayout_take'", LinearLayout.class);
    target.linearLayout_share = Utils.findRequiredViewAsType(source, R.id.linearLayout_share, "field 'linearLayout_share'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated call fail at the null check above.
    this.target = null;

    // Nulls each view field the constructor set, letting the activity drop its references to the
    // view tree.
    target.imageView_back = null;
    target.imageView_thumb = null;
    target.linearLayout_catelogue = null;
    target.textView_catelogue = null;
    target.linearLayout_detail = null;
    target.textView_detail = null;
    target.linearlayout_commentTab = null;
    target.textView_commentLeft = null;
    target.textView_commentCount = null;
    target.textView_commentRight = null;
    target.view_titleBar = null;
    target.mAliyunVodPlayerView = null;
    target.textView_discount = null;
    target.textView_oldPrice = null;
    target.textView_toLearn = null;
    target.linearLayout_points = null;
    target.linearLayout_catalogue = null;
    target.linearLayout_comment = null;
    target.linearLayout_bottom = null;
    target.linearLayout_collected = null;
    target.linearLayout_collect = null;
    target.linearLayout_trailer = null;
    target.tv_trailer_pay = null;
    target.banner = null;
    target.textView_pointsDesc = null;
    target.textView_points = null;
    target.linearLayout_take = null;
    target.linearLayout_share = null;
  }
}
