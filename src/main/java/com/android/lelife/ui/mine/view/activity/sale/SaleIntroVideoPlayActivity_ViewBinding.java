/*
 * Looks up the back icon, the video player view and the title bar view of
 * SaleIntroVideoPlayActivity inside a root view, and sets those fields back to null on unbind.
 */
package com.android.lelife.ui.mine.view.activity.sale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.android.lelife.R;
import com.android.lelife.widget.CircleFontIconView;

public class SaleIntroVideoPlayActivity_ViewBinding implements Unbinder {
  private SaleIntroVideoPlayActivity target;

  @UiThread
  public SaleIntroVideoPlayActivity_ViewBinding(SaleIntroVideoPlayActivity target) {
    // The decor view is the root, so the content view has to be in place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleIntroVideoPlayActivity_ViewBinding(SaleIntroVideoPlayActivity target, View source) {
    this.target = target;

    target.fontIconView_back = Utils.findRequiredViewAsType(source, R.id.fontIconView_back, "field 'fontIconView_back'", CircleFontIconView.class);
    // The player field is bound to the id video_view, not to an id that matches its name.
    target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mAliyunVodPlayerView'", AliyunVodPlayerView.class);
    // view_titleBar is a plain View, so it needs only the lookup and no type check.
    target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleIntroVideoPlayActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fontIconView_back = null;
    target.mAliyunVodPlayerView = null;
    target.view_titleBar = null;
  }
}
