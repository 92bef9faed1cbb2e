/*
 * Connects ShortVideoPlayActivity's view fields to the views in its layout and later releases
 * them. The constructor looks up each id under the root view and assigns it; unbind nulls the same
 * fields and can succeed only once. Some field names differ from their ids: recyclerView is found
 * at recyclerView_data and mAliyunVodPlayerView at video_view.
 */
package com.android.lelife.ui.circle.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.android.lelife.R;

public class ShortVideoPlayActivity_ViewBinding implements Unbinder {
  private ShortVideoPlayActivity target;

  @UiThread
  public ShortVideoPlayActivity_ViewBinding(ShortVideoPlayActivity target) {
    // When no root is given, the decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShortVideoPlayActivity_ViewBinding(ShortVideoPlayActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView'", RecyclerView.class);
    // The view at video_view must be an AliyunVodPlayerView. findRequiredViewAsType throws an
    // exception naming the field if the id is absent or the type differs.
    target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mAliyunVodPlayerView'", AliyunVodPlayerView.class);
    target.imageView_author = Utils.findRequiredViewAsType(source, R.id.imageView_author, "field 'imageView_author'", ImageView.class);
    target.textView_author = Utils.findRequiredViewAsType(source, R.id.textView_author, "field 'textView_author'", TextView.class);
    target.linearLayout_follow = Utils.findRequiredViewAsType(source, R.id.linearLayout_follow, "field 'linearLayout_follow'", LinearLayout.class);
    target.linearLayout_followed = Utils.findRequiredViewAsType(source, R.id.linearLayout_followed, "field 'linearLayout_followed'", LinearLayout.class);
    target.linearLayout_share = Utils.findRequiredViewAsType(source, R.id.linearLayout_share, "field 'linearLayout_share'", LinearLayout.class);
    target.linearLayout_thumbup = Utils.findRequiredViewAsType(source, R.id.linearLayout_thumbup, "field 'linearLayout_thumbup'", LinearLayout.class);
    target.textView_comment = Utils.findRequiredViewAsType(source, R.id.textView_comment, "field 'textView_comment'", TextView.class);
    target.textView_summary = Utils.findRequiredViewAsType(source, R.id.textView_summary, "field 'textView_summary'", TextView.class);
    target.textView_commentCount = Utils.findRequiredViewAsType(source, R.id.textView_commentCount, "field 'textView_commentCount'", TextView.class);
    target.textView_thumbupCount = Utils.findRequiredViewAsType(source, R.id.textView_thumbupCount, "field 'textView_thumbupCount'", TextView.class);
    target.textView_shareCount = Utils.findRequiredViewAsType(source, R.id.textView_shareCount, "field 'textView_shareCount'", TextView.class);
    target.linearLayout_nickName = Utils.findRequiredViewAsType(source, R.id.linearLayout_nickName, "field 'linearLayout_nickName'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortVideoPlayActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound above is reset, the player view included, so the activity keeps no view
    // references after unbinding.
    target.imageView_back = null;
    target.recyclerView = null;
    target.mAliyunVodPlayerView = null;
    target.imageView_author = null;
    target.textView_author = null;
    target.linearLayout_follow = null;
    target.linearLayout_followed = null;
    target.linearLayout_share = null;
    target.linearLayout_thumbup = null;
    target.textView_comment = null;
    target.textView_summary = null;
    target.textView_commentCount = null;
    target.textView_thumbupCount = null;
    target.textView_shareCount = null;
    target.linearLayout_nickName = null;
  }
}
