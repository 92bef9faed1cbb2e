/*
 * Binds the views of the goods exchange screen's layout into fields of GoodsExchagneActivity and
 * releases them again, for ButterKnife's Unbinder contract. Construction looks up each view by
 * resource id under a source root and stores it on the activity, and unbind nulls the same fields.
 * Binding must happen before the activity touches any of these fields, and unbind may run only
 * once per instance.
 */
package com.android.lelife.ui.shop.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class GoodsExchagneActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, and doubles as the flag that tells unbind whether the
   * bindings are still live.
   */
  private GoodsExchagneActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public GoodsExchagneActivity_ViewBinding(GoodsExchagneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails with an exception naming the field if the id is absent under source
   * or the view has another type, so the layout and these ids must stay in step.
   */
  public GoodsExchagneActivity_ViewBinding(GoodsExchagneActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.imageView_back_nobg = Utils.findRequiredViewAsType(source, R.id.imageView_back_nobg, "field 'imageView_back_nobg'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Plain findRequiredView does no type check, so this field and view_goods and view_goodsDetail
    // are bound as bare View objects.
    target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
    target.linearLayout_title = Utils.findRequiredViewAsType(source, R.id.linearLayout_title, "field 'linearLayout_title'", LinearLayout.class);
    target.imageView_share = Utils.findRequiredViewAsType(source, R.id.imageView_share, "field 'imageView_share'", ImageView.class);
    target.linearLayout_title_nobg = Utils.findRequiredViewAsType(source, R.id.linearLayout_title_nobg, "field 'linearLayout_title_nobg'", LinearLayout.class);
    target.relativeLayout_share = Utils.findRequiredViewAsType(source, R.id.relativeLayout_share, "field 'relativeLayout_share'", RelativeLayout.class);
    target.relativeLayout_share_nobg = Utils.findRequiredViewAsType(source, R.id.relativeLayout_share_nobg, "field 'relativeLayout_share_nobg'", RelativeLayout.class);
    target.relativeLayout_content = Utils.findRequiredViewAsType(source, R.id.relativeLayout_content, "field 'relativeLayout_content'", RelativeLayout.class);
    target.relativeLayout_goods = Utils.findRequiredViewAsType(source, R.id.relativeLayout_goods, "field 'relativeLayout_goods'", RelativeLayout.class);
    target.textView_goods = Utils.findRequiredViewAsType(source, R.id.textView_goods, "field 'textView_goods'", TextView.class);
    target.view_goods = Utils.findRequiredView(source, R.id.view_goods, "field 'view_goods'");
    target.relativeLayout_goodsDetail = Utils.findRequiredViewAsType(source, R.id.relativeLayout_goodsDetail, "field 'relativeLayout_goodsDetail'", RelativeLayout.class);
    target.textView_goodsDetail = Utils.findRequiredViewAsType(source, R.id.textView_goodsDetail, "field 'textView_goodsDetail'", TextView.class);
    target.view_goodsDetail = Utils.findRequiredView(source, R.id.view_goodsDetail, "field 'view_goodsDetail'");
    target.relativeLayout_exchagne = Utils.findRequiredViewAsType(source, R.id.relativeLayout_exchagne, "field 'relativeLayout_exchagne'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local so the activity's fields can still be cleared after the member
    // is reset below.
    GoodsExchagneActivity target = this.target;
    // A second unbind on the same instance ends up here, because the first call has already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference first, so that this binding no longer keeps the activity reachable.
    this.target = null;

    // Nulling each field drops the activity's references to the view tree, and it matches field
    // for field the assignments in the constructor.
    target.imageView_back = null;
    target.imageView_back_nobg = null;
    target.mRecyclerView = null;
    target.view_titleBar = null;
    target.linearLayout_title = null;
    target.imageView_share = null;
    target.linearLayout_title_nobg = null;
    target.relativeLayout_share = null;
    target.relativeLayout_share_nobg = null;
    target.relativeLayout_content = null;
    target.relativeLayout_goods = null;
    target.textView_goods = null;
    target.view_goods = null;
    target.relativeLayout_goodsDetail = null;
    target.textView_goodsDetail = null;
    target.view_goodsDetail = null;
    target.relativeLayout_exchagne = null;
  }
}
