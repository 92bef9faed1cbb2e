/*
 * Binds the flash-sale product screen's views into fields of a FlashProductActivity and releases
 * them again, following ButterKnife's Unbinder contract. The constructor looks up each view by id
 * under a root view and stores it in the matching activity field, typed or as a plain View.
 * unbind() may be called once; it forgets the activity, then nulls the same 21 fields the
 * constructor set. Any field added to one list has to be added to the other.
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

public class FlashProductActivity_ViewBinding implements Unbinder {
  private FlashProductActivity target;

  public FlashProductActivity_ViewBinding(FlashProductActivity target) {
    // Searches the window's decor view, so the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public FlashProductActivity_ViewBinding(FlashProductActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.imageView_back_nobg = Utils.findRequiredViewAsType(source, R.id.imageView_back_nobg, "field 'imageView_back_nobg'", ImageView.class);
    // The field name and the layout id differ here, mRecyclerView against recyclerView, and the
    // quoted text names the field so a lookup failure points at the activity member.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView does no cast and returns a plain View, so this field can hold any view type
    // the layout uses under this id. A missing id still throws IllegalStateException.
    target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
    target.linearLayout_title = Utils.findRequiredViewAsType(source, R.id.linearLayout_title, "field 'linearLayout_title'", LinearLayout.class);
    target.imageView_share = Utils.findRequiredViewAsType(source, R.id.imageView_share, "field 'imageView_share'", ImageView.class);
    target.linearLayout_title_nobg = Utils.findRequiredViewAsType(source, R.id.linearLayout_title_nobg, "field 'linearLayout_title_nobg'", LinearLayout.class);
    target.textView_buyNow = Utils.findRequiredViewAsType(source, R.id.textView_buyNow, "field 'textView_buyNow'", TextView.class);
    target.relativeLayout_content = Utils.findRequiredViewAsType(source, R.id.relativeLayout_content, "field 'relativeLayout_content'", RelativeLayout.class);
    target.textView_cartCount = Utils.findRequiredViewAsType(source, R.id.textView_cartCount, "field 'textView_cartCount'", TextView.class);
    target.relativeLayout_mycart = Utils.findRequiredViewAsType(source, R.id.relativeLayout_mycart, "field 'relativeLayout_mycart'", RelativeLayout.class);
    target.linearLayout_store = Utils.findRequiredViewAsType(source, R.id.linearLayout_store, "field 'linearLayout_store'", LinearLayout.class);
    target.linearLayout_share = Utils.findRequiredViewAsType(source, R.id.linearLayout_share, "field 'linearLayout_share'", LinearLayout.class);
    target.relativeLayout_share = Utils.findRequiredViewAsType(source, R.id.relativeLayout_share, "field 'relativeLayout_share'", RelativeLayout.class);
    target.relativeLayout_share_nobg = Utils.findRequiredViewAsType(source, R.id.relativeLayout_share_nobg, "field 'relativeLayout_share_nobg'", RelativeLayout.class);
    target.relativeLayout_goods = Utils.findRequiredViewAsType(source, R.id.relativeLayout_goods, "field 'relativeLayout_goods'", RelativeLayout.class);
    target.textView_goods = Utils.findRequiredViewAsType(source, R.id.textView_goods, "field 'textView_goods'", TextView.class);
    target.view_goods = Utils.findRequiredView(source, R.id.view_goods, "field 'view_goods'");
    target.relativeLayout_goodsDetail = Utils.findRequiredViewAsType(source, R.id.relativeLayout_goodsDetail, "field 'relativeLayout_goodsDetail'", RelativeLayout.class);
    target.textView_goodsDetail = Utils.findRequiredViewAsType(source, R.id.textView_goodsDetail, "field 'textView_goodsDetail'", TextView.class);
    // Last binding; a failure on any earlier lookup stops the constructor, leaving this and later
    // fields unset.
    target.view_goodsDetail = Utils.findRequiredView(source, R.id.view_goodsDetail, "field 'view_goodsDetail'");
  }

  @Override
  public void unbind() {
    FlashProductActivity target = this.target;
    // Throws on a repeated call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the views in the constructor's order, so the activity no longer references them after
    // unbinding.
    target.imageView_back = null;
    target.imageView_back_nobg = null;
    target.mRecyclerView = null;
    target.view_titleBar = null;
    target.linearLayout_title = null;
    target.imageView_share = null;
    target.linearLayout_title_nobg = null;
    target.textView_buyNow = null;
    target.relativeLayout_content = null;
    target.textView_cartCount = null;
    target.relativeLayout_mycart = null;
    target.linearLayout_store = null;
    target.linearLayout_share = null;
    target.relativeLayout_share = null;
    target.relativeLayout_share_nobg = null;
    target.relativeLayout_goods = null;
    target.textView_goods = null;
    target.view_goods = null;
    target.relativeLayout_goodsDetail = null;
    target.textView_goodsDetail = null;
    target.view_goodsDetail = null;
  }
}
