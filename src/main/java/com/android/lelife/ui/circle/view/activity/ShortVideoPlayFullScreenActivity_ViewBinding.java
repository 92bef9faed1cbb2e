/*
 * Looks up each view of the full-screen short-video screen inside a root view and stores it in a
 * field of the activity, then clears all those fields again on unbind. The one-argument
 * constructor uses the activity window's decor view as that root, so it can only find the views
 * after the activity has set its content view. Every lookup is required, so a missing id or a view
 * of the wrong class fails at bind time. unbind works once; a second call throws because the
 * target has already been cleared.
 */
package com.android.lelife.ui.circle.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.android.lelife.R;
import com.android.lelife.widget.CircleFontIconView;
import com.android.lelife.widget.FontIconView;

public class ShortVideoPlayFullScreenActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null marks the bindings as already cleared.
   */
  private ShortVideoPlayFullScreenActivity target;

  public ShortVideoPlayFullScreenActivity_ViewBinding(ShortVideoPlayFullScreenActivity target) {
    // Uses the window's decor view as the search root, which covers the whole content hierarchy of
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  public ShortVideoPlayFullScreenActivity_ViewBinding(ShortVideoPlayFullScreenActivity target,
      View source) {
    this.target = target;

    // The quoted field name is only used in the error raised when the id is absent or the view has
    // another class.
    target.fontIconView_back = Utils.findRequiredViewAsType(source, R.id.fontIconView_back, "field 'fontIconView_back'", CircleFontIconView.class);
    // Here the field name and the id differ: the layout id video_view fills mAliyunVodPlayerView,
    // so renaming that id in the layout means changing this line.
    target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mAliyunVodPlayerView'", AliyunVodPlayerView.class);
    target.imageView_author = Utils.findRequiredViewAsType(source, R.id.imageView_author, "field 'imageView_author'", ImageView.class);
    target.textView_author = Utils.findRequiredViewAsType(source, R.id.textView_author, "field 'textView_author'", TextView.class);
    // Only this field uses findRequiredView with no class check, so any View subclass at
    // view_titleBar is accepted.
    target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.linearLayout_follow = Utils.findRequiredViewAsType(source, R.id.linearLayout_follow, "field 'linearLayout_follow'", LinearLayout.class);
    target.linearLayout_followed = Utils.findRequiredViewAsType(source, R.id.linearLayout_followed, "field 'linearLayout_followed'", LinearLayout.class);
    target.linearLayout_title = Utils.findRequiredViewAsType(source, R.id.linearLayout_title, "field 'linearLayout_title'", LinearLayout.class);
    target.linearLayout_bottom = Utils.findRequiredViewAsType(source, R.id.linearLayout_bottom, "field 'linearLayout_bottom'", LinearLayout.class);
    target.linearLayout_comment = Utils.findRequiredViewAsType(source, R.id.linearLayout_comment, "field 'linearLayout_comment'", LinearLayout.class);
    target.textView_commentCount = Utils.findRequiredViewAsType(source, R.id.textView_commentCount, "field 'textView_commentCount'", TextView.class);
    target.textView_thumbupCount = Utils.findRequiredViewAsType(source, R.id.textView_thumbupCount, "field 'textView_thumbupCount'", TextView.class);
    target.textView_shareCount = Utils.findRequiredViewAsType(source, R.id.textView_shareCount, "field 'textView_shareCount'", TextView.class);
    target.linearLayout_thumbup = Utils.findRequiredViewAsType(source, R.id.linearLayout_thumbup, "field 'linearLayout_thumbup'", LinearLayout.class);
    target.linearLayout_share = Utils.findRequiredViewAsType(source, R.id.linearLayout_share, "field 'linearLayout_share'", LinearLayout.class);
    target.fontIconView_thumbup = Utils.findRequiredViewAsType(source, R.id.fontIconView_thumbup, "field 'fontIconView_thumbup'", FontIconView.class);
    target.textView_circleName = Utils.findRequiredViewAsType(source, R.id.textView_circleName, "field 'textView_circleName'", TextView.class);
    target.linearLayout_nickName = Utils.findRequiredViewAsType(source, R.id.linearLayout_nickName, "field 'linearLayout_nickName'", LinearLayout.class);
    target.linearLayout_ad = Utils.findRequiredViewAsType(source, R.id.linearLayout_ad, "field 'linearLayout_ad'", LinearLayout.class);
    target.imageView_ad = Utils.findRequiredViewAsType(source, R.id.imageView_ad, "field 'imageView_ad'", ImageView.class);
    target.textView_adTitle = Utils.findRequiredViewAsType(source, R.id.textView_adTitle, "field 'textView_adTitle'", TextView.class);
    target.imageView_authority = Utils.findRequiredViewAsType(source, R.id.imageView_authority, "field 'imageView_authority'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared, so a
    // repeated call reaches the exception instead of clearing twice.
    ShortVideoPlayFullScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views; this list must match the
    // constructor's list one for one, or a field keeps a stale view.
    target.fontIconView_back = null;
    target.mAliyunVodPlayerView = null;
    target.imageView_author = null;
    target.textView_author = null;
    target.view_titleBar = null;
    target.textView_title = null;
    target.linearLayout_follow = null;
    target.linearLayout_followed = null;
    target.linearLayout_title = null;
    target.linearLayout_bottom = null;
    target.linearLayout_comment = null;
    target.textView_commentCount = null;
    target.textView_thumbupCount = null;
    target.textView_shareCount = null;
    target.linearLayout_thumbup = null;
    target.linearLayout_share = null;
    target.fontIconView_thumbup = null;
    target.textView_circleName = null;
    target.linearLayout_nickName = null;
    target.linearLayout_ad = null;
    target.imageView_ad = null;
    target.textView_adTitle = null;
    target.imageView_authority = null;
  }
}
