/*
 * Binds the views of GoodsDetailActivity's layout to that activity's fields and clears them again.
 * The two-argument constructor finds each view under the given root, checks its class and assigns
 * it to the matching field. unbind nulls every one of those 23 fields and drops the activity
 * reference so the views can be released; calling unbind twice throws.
 */
package com.android.lelife.ui.shop.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; non-null means the bindings are live.
   */
  private GoodsDetailActivity target;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // Roots the lookup at the window's decor view, so it works only after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here with the field name in the message, so
    // layout ids and field declarations must change together.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.imageView_back_nobg = Utils.findRequiredViewAsType(source, R.id.imageView_back_nobg, "field 'imageView_back_nobg'", ImageView.class);
    // The field is mRecyclerView but the layout id is recyclerView; renaming either side means
    // changing this line too.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // view_titleBar, view_goods and view_goodsDetail use findRequiredView, which returns a plain
    // View without a class check.
    target.view_titleBar = Utils.findRequiredView(source, R.id.view_titleBar, "field 'view_titleBar'");
    target.linearLayout_title = Utils.findRequiredViewAsType(source, R.id.linearLayout_title, "field 'linearLayout_title'", LinearLayout.class);
    target.imageView_share = Utils.findRequiredViewAsType(source, R.id.imageView_share, "field 'imageView_share'", ImageView.class);
    target.linearLayout_title_nobg = Utils.findRequiredViewAsType(source, R.id.linearLayout_title_nobg, "field 'linearLayout_title_nobg'", LinearLayout.class);
    target.textView_cart = Utils.findRequiredViewAsType(source, R.id.textView_cart, "field 'textView_cart'", TextView.class);
    target.textView_buy = Utils.findRequiredViewAsType(source, R.id.textView_buy, "field 'textView_buy'", TextView.class);
    target.relativeLayout_content = Utils.findRequiredViewAsType(source, R.id.relativeLayout_content, "field 'relativeLayout_content'", RelativeLayout.class);
    target.textView_cartCount = Utils.findRequiredViewAsType(source, R.id.textView_cartCount, "field 'textView_cartCount'", TextView.class);
    target.relativeLayout_mycart = Utils.findRequiredViewAsType(source, R.id.relativeLayout_mycart, "field 'relativeLayout_mycart'", RelativeLayout.class);
    target.linearLayout_store = Utils.findRequiredViewAsType(source, R.id.linearLayout_store, "field 'linearLayout_store'", LinearLayout.class);
    target.relativeLayout_share = Utils.findRequiredViewAsType(source, R.id.relativeLayout_share, "field 'relativeLayout_share'", RelativeLayout.class);
    target.relativeLayout_share_nobg = Utils.findRequiredViewAsType(source, R.id.relativeLayout_share_nobg, "field 'relativeLayout_share_nobg'", RelativeLayout.class);
    target.relativeLayout_goods = Utils.findRequiredViewAsType(source, R.id.relativeLayout_goods, "field 'relativeLayout_goods'", RelativeLayout.class);
    target.textView_goods = Utils.findRequiredViewAsType(source, R.id.textView_goods, "field 'textView_goods'", TextView.class);
    target.view_goods = Utils.findRequiredView(source, R.id.view_goods, "field 'view_goods'");
    target.relativeLayout_goodsDetail = Utils.findRequiredViewAsType(source, R.id.relativeLayout_goodsDetail, "field 'relativeLayout_goodsDetail'", RelativeLayout.class);
    target.textView_goodsDetail = Utils.findRequiredViewAsType(source, R.id.textView_goodsDetail, "field 'textView_goodsDetail'", TextView.class);
    target.view_goodsDetail = Utils.findRequiredView(source, R.id.view_goodsDetail, "field 'view_goodsDetail'");
    target.linearLayout_ad = Utils.findRequiredViewAsType(source, R.id.linearLayout_ad, "field 'linearLayout_ad'", LinearLayout.class);
    target.textView_ad = Utils.findRequiredViewAsType(source, R.id.textView_ad, "field 'textView_ad'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference and clears it before nulling fields, so a repeated call hits the check
    // below.
    GoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same set of fields the constructor filled; a field added to the constructor needs
    // a matching line here.
    target.imageView_back = null;
    target.imageView_back_nobg = null;
    target.mRecyclerView = null;
    target.view_titleBar = null;
    target.linearLayout_title = null;
    target.imageView_share = null;
    target.linearLayout_title_nobg = null;
    target.textView_cart = null;
    target.textView_buy = null;
    target.relativeLayout_content = null;
    target.textView_cartCount = null;
    target.relativeLayout_mycart = null;
    target.linearLayout_store = null;
    target.relativeLayout_share = null;
    target.relativeLayout_share_nobg = null;
    target.relativeLayout_goods = null;
    target.textView_goods = null;
    target.view_goods = null;
    target.relativeLayout_goodsDetail = null;
    target.textView_goodsDetail = null;
    target.view_goodsDetail = null;
    target.linearLayout_ad = null;
    target.textView_ad = null;
  }
}
