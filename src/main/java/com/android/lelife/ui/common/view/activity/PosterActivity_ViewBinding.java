/*
 * Connects each PosterActivity view field to the view with the matching id under a root view, and
 * clears them again on unbind. findRequiredViewAsType throws if an id is absent or the view is not
 * of the requested class, so binding fails at once rather than leaving a field null. unbind sets
 * every field back to null and can run only once per binding.
 */
package com.android.lelife.ui.common.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class PosterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks that the bindings were cleared.
   */
  private PosterActivity target;

  public PosterActivity_ViewBinding(PosterActivity target) {
    // Uses the window's decor view as the root, which holds the content layout. The activity's
    // content view must therefore be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public PosterActivity_ViewBinding(PosterActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the exception message when the lookup fails.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_poster = Utils.findRequiredViewAsType(source, R.id.imageView_poster, "field 'imageView_poster'", ImageView.class);
    target.linearLayout_posterInfo = Utils.findRequiredViewAsType(source, R.id.linearLayout_posterInfo, "field 'linearLayout_posterInfo'", LinearLayout.class);
    target.linearLayout_circle = Utils.findRequiredViewAsType(source, R.id.linearLayout_circle, "field 'linearLayout_circle'", LinearLayout.class);
    target.linearLayout_friend = Utils.findRequiredViewAsType(source, R.id.linearLayout_friend, "field 'linearLayout_friend'", LinearLayout.class);
    target.linearLayout_savePoster = Utils.findRequiredViewAsType(source, R.id.linearLayout_savePoster, "field 'linearLayout_savePoster'", LinearLayout.class);
    target.relativeLayout_poster = Utils.findRequiredViewAsType(source, R.id.relativeLayout_poster, "field 'relativeLayout_poster'", RelativeLayout.class);
    target.linearLayout_invitePoster = Utils.findRequiredViewAsType(source, R.id.linearLayout_invitePoster, "field 'linearLayout_invitePoster'", LinearLayout.class);
    target.linearLayout_productPoster = Utils.findRequiredViewAsType(source, R.id.linearLayout_productPoster, "field 'linearLayout_productPoster'", LinearLayout.class);
    target.imageView_header = Utils.findRequiredViewAsType(source, R.id.imageView_header, "field 'imageView_header'", ImageView.class);
    target.textView_nickName = Utils.findRequiredViewAsType(source, R.id.textView_nickName, "field 'textView_nickName'", TextView.class);
    target.imageView_product = Utils.findRequiredViewAsType(source, R.id.imageView_product, "field 'imageView_product'", ImageView.class);
    target.textView_productName = Utils.findRequiredViewAsType(source, R.id.textView_productName, "field 'textView_productName'", TextView.class);
    target.textView_price = Utils.findRequiredViewAsType(source, R.id.textView_price, "field 'textView_price'", TextView.class);
    target.imageView_code = Utils.findRequiredViewAsType(source, R.id.imageView_code, "field 'imageView_code'", ImageView.class);
    target.imageView_inviteHeader = Utils.findRequiredViewAsType(source, R.id.imageView_inviteHeader, "field 'imageView_inviteHeader'", ImageView.class);
    target.textView_inviteNickName = Utils.findRequiredViewAsType(source, R.id.textView_inviteNickName, "field 'textView_inviteNickName'", TextView.class);
    target.imageView_inviteCode = Utils.findRequiredViewAsType(source, R.id.imageView_inviteCode, "field 'imageView_inviteCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    PosterActivity target = this.target;
    // A second unbind throws instead of silently nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so any later unbind call hits
    // the guard above.
    this.target = null;

    // Clearing every field releases the activity's references to its views; any use of a view
    // field after this point gets null.
    target.imageView_back = null;
    target.textView_title = null;
    target.imageView_poster = null;
    target.linearLayout_posterInfo = null;
    target.linearLayout_circle = null;
    target.linearLayout_friend = null;
    target.linearLayout_savePoster = null;
    target.relativeLayout_poster = null;
    target.linearLayout_invitePoster = null;
    target.linearLayout_productPoster = null;
    target.imageView_header = null;
    target.textView_nickName = null;
    target.imageView_product = null;
    target.textView_productName = null;
    target.textView_price = null;
    target.imageView_code = null;
    target.imageView_inviteHeader = null;
    target.textView_inviteNickName = null;
    target.imageView_inviteCode = null;
  }
}
