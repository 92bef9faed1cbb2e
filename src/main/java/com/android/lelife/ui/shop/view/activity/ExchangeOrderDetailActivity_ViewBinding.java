/*
 * Binds the order-detail screen's views into fields of an ExchangeOrderDetailActivity and later
 * releases them, using ButterKnife's Unbinder contract. A constructor looks up each view by
 * resource id in a root view and stores it, already cast, in the activity's field of the same
 * name. The activity's code can use those fields only between construction and unbind(). unbind()
 * can run once: it drops the stored activity and then nulls every field the constructor set, in
 * the same order, so that list and the constructor's list must be changed together.
 */
package com.android.lelife.ui.shop.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.android.lelife.widget.FontIconView;

public class ExchangeOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is non-null from construction until unbind(), and a
   * null here is how unbind() tells that the bindings were already cleared.
   */
  private ExchangeOrderDetailActivity target;

  public ExchangeOrderDetailActivity_ViewBinding(ExchangeOrderDetailActivity target) {
    // Uses the window's decor view as the root to search, so the activity's layout must already be
    // set. If it is not, the first lookup finds nothing and construction fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view that holds these ids, not only the activity window. The activity
   * is remembered before any lookup so that unbind() has something to clear.
   */
  public ExchangeOrderDetailActivity_ViewBinding(ExchangeOrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. If the id is
    // absent or the view has another type, ButterKnife throws IllegalStateException, and the
    // quoted field name appears in that message. The constructor stops at the first failure, so
    // fields after it stay unset.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
    target.order_status = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'order_status'", TextView.class);
    target.order_reciver = Utils.findRequiredViewAsType(source, R.id.order_reciver, "field 'order_reciver'", TextView.class);
    target.order_contact = Utils.findRequiredViewAsType(source, R.id.order_contact, "field 'order_contact'", TextView.class);
    target.textView_address = Utils.findRequiredViewAsType(source, R.id.textView_address, "field 'textView_address'", TextView.class);
    target.textView_orderNo = Utils.findRequiredViewAsType(source, R.id.textView_orderNo, "field 'textView_orderNo'", TextView.class);
    target.textView_orderTime = Utils.findRequiredViewAsType(source, R.id.textView_orderTime, "field 'textView_orderTime'", TextView.class);
    target.textView_payWay = Utils.findRequiredViewAsType(source, R.id.textView_payWay, "field 'textView_payWay'", TextView.class);
    target.textView_deliveryWay = Utils.findRequiredViewAsType(source, R.id.textView_deliveryWay, "field 'textView_deliveryWay'", TextView.class);
    target.textView_trackingNumber = Utils.findRequiredViewAsType(source, R.id.textView_trackingNumber, "field 'textView_trackingNumber'", TextView.class);
    target.linearLayout_payWay = Utils.findRequiredViewAsType(source, R.id.linearLayout_payWay, "field 'linearLayout_payWay'", LinearLayout.class);
    target.linearLayout_deliveryWay = Utils.findRequiredViewAsType(source, R.id.linearLayout_deliveryWay, "field 'linearLayout_deliveryWay'", LinearLayout.class);
    target.linearLayout_trackingNumber = Utils.findRequiredViewAsType(source, R.id.linearLayout_trackingNumber, "field 'linearLayout_trackingNumber'", LinearLayout.class);
    target.textView_payFee = Utils.findRequiredViewAsType(source, R.id.textView_payFee, "field 'textView_payFee'", TextView.class);
    target.textView_expressFee = Utils.findRequiredViewAsType(source, R.id.textView_expressFee, "field 'textView_expressFee'", TextView.class);
    target.shopbag_totalprice = Utils.findRequiredViewAsType(source, R.id.shopbag_totalprice, "field 'shopbag_totalprice'", TextView.class);
    // The cast target here is the app's own FontIconView widget, so the view under this id in the
    // layout must be that class or a subclass.
    target.fontIconView_delete = Utils.findRequiredViewAsType(source, R.id.fontIconView_delete, "field 'fontIconView_delete'", FontIconView.class);
    target.textView_evaluation = Utils.findRequiredViewAsType(source, R.id.textView_evaluation, "field 'textView_evaluation'", TextView.class);
    target.textView_cancelOrder = Utils.findRequiredViewAsType(source, R.id.textView_cancelOrder, "field 'textView_cancelOrder'", TextView.class);
    target.textView_confirmReceive = Utils.findRequiredViewAsType(source, R.id.textView_confirmReceive, "field 'textView_confirmReceive'", TextView.class);
    target.textView_buyAgain = Utils.findRequiredViewAsType(source, R.id.textView_buyAgain, "field 'textView_buyAgain'", TextView.class);
    target.textView_payMoney = Utils.findRequiredViewAsType(source, R.id.textView_payMoney, "field 'textView_payMoney'", TextView.class);
    target.linearLayout_points = Utils.findRequiredViewAsType(source, R.id.linearLayout_points, "field 'linearLayout_points'", LinearLayout.class);
    target.textView_points = Utils.findRequiredViewAsType(source, R.id.textView_points, "field 'textView_points'", TextView.class);
    target.linearLayout_payByAnother = Utils.findRequiredViewAsType(source, R.id.linearLayout_payByAnother, "field 'linearLayout_payByAnother'", LinearLayout.class);
    target.linearLayout_desc = Utils.findRequiredViewAsType(source, R.id.linearLayout_desc, "field 'linearLayout_desc'", LinearLayout.class);
    target.linearLayout_sharePay = Utils.findRequiredViewAsType(source, R.id.linearLayout_sharePay, "field 'linearLayout_sharePay'", LinearLayout.class);
    target.linearLayout_sharePayInfo = Utils.findRequiredViewAsType(source, R.id.linearLayout_sharePayInfo, "field 'linearLayout_sharePayInfo'", LinearLayout.class);
    target.textView_sharePayInfo = Utils.findRequiredViewAsType(source, R.id.textView_sharePayInfo, "field 'textView_sharePayInfo'", TextView.class);
    // Last binding; all 34 fields are required, so a layout lacking any one of these ids cannot be
    // bound by this class.
    target.shopbag_bottom = Utils.findRequiredViewAsType(source, R.id.shopbag_bottom, "field 'shopbag_bottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExchangeOrderDetailActivity target = this.target;
    // A second call finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are, so the binding stops holding the activity
    // even though the local copy is still used below.
    this.target = null;

    // Nulling each field drops the activity's references to its views, and any later use of them
    // in the activity gets a NullPointerException.
    target.swipeLayout = null;
    target.textView_title = null;
    target.imageView_back = null;
    target.textView_right = null;
    target.recyclerView_data = null;
    target.order_status = null;
    target.order_reciver = null;
    target.order_contact = null;
    target.textView_address = null;
    target.textView_orderNo = null;
    target.textView_orderTime = null;
    target.textView_payWay = null;
    target.textView_deliveryWay = null;
    target.textView_trackingNumber = null;
    target.linearLayout_payWay = null;
    target.linearLayout_deliveryWay = null;
    target.linearLayout_trackingNumber = null;
    target.textView_payFee = null;
    target.textView_expressFee = null;
    target.shopbag_totalprice = null;
    target.fontIconView_delete = null;
    target.textView_evaluation = null;
    target.textView_cancelOrder = null;
    target.textView_confirmReceive = null;
    target.textView_buyAgain = null;
    target.textView_payMoney = null;
    target.linearLayout_points = null;
    target.textView_points = null;
    target.linearLayout_payByAnother = null;
    target.linearLayout_desc = null;
    target.linearLayout_sharePay = null;
    target.linearLayout_sharePayInfo = null;
    target.textView_sharePayInfo = null;
    target.shopbag_bottom = null;
  }
}
