/*
 * Looks up the order detail screen's views by resource id and stores them in fields of
 * OrderDetailActivity, then clears those fields again on unbind. One constructor uses the activity
 * window's decor view as the search root. The other accepts any root view and does every lookup at
 * once. unbind drops the activity reference first, so a second call fails instead of running
 * silently.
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

/**
 * Each field assignment needs a view with that id and type inside the source tree. Adding a field
 * to the activity therefore means adding a lookup here and a matching null assignment in unbind.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, where null becomes the marker that the bindings are
   * cleared.
   */
  private OrderDetailActivity target;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set. Otherwise
   * every required lookup below fails.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lookups run in a fixed sequence, and the first one that fails stops construction with an
   * exception. The activity is left with only the fields assigned before that point.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent from the source
    // tree or the view is not of the given class. The quoted string names the field in that error
    // message.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
    target.textView_logisticsStatus = Utils.findRequiredViewAsType(source, R.id.textView_logisticsStatus, "field 'textView_logisticsStatus'", TextView.class);
    target.linearLayout_viewLogistics = Utils.findRequiredViewAsType(source, R.id.linearLayout_viewLogistics, "field 'linearLayout_viewLogistics'", LinearLayout.class);
    target.linearLayout_logistics = Utils.findRequiredViewAsType(source, R.id.linearLayout_logistics, "field 'linearLayout_logistics'", LinearLayout.class);
    target.linearLayout_noLogistics = Utils.findRequiredViewAsType(source, R.id.linearLayout_noLogistics, "field 'linearLayout_noLogistics'", LinearLayout.class);
    target.textView_noLogistics = Utils.findRequiredViewAsType(source, R.id.textView_noLogistics, "field 'textView_noLogistics'", TextView.class);
    target.linearLayout_hasLogistics = Utils.findRequiredViewAsType(source, R.id.linearLayout_hasLogistics, "field 'linearLayout_hasLogistics'", LinearLayout.class);
    target.textView_logisticsName = Utils.findRequiredViewAsType(source, R.id.textView_logisticsName, "field 'textView_logisticsName'", TextView.class);
    target.textView_logisticsNo = Utils.findRequiredViewAsType(source, R.id.textView_logisticsNo, "field 'textView_logisticsNo'", TextView.class);
    // These three fields break the textView_ naming pattern but are bound exactly like the others:
    // id, message label and field name all match.
    target.order_status = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'order_status'", TextView.class);
    target.order_reciver = Utils.findRequiredViewAsType(source, R.id.order_reciver, "field 'order_reciver'", TextView.class);
    target.order_contact =  Utils.findRequiredViewAsType(source, R.id.order_contact, "field 'order_contact'", TextView.class);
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
    // Bound as the project's own FontIconView type, so the layout must declare that widget class
    // for this id, not a plain TextView.
    target.fontIconView_delete = Utils.findRequiredViewAsType(source, R.id.fontIconView_delete, "field 'fontIconView_delete'", FontIconView.class);
    target.textView_evaluation = Utils.findRequiredViewAsType(source, R.id.textView_evaluation, "field 'textView_evaluation'", TextView.class);
    target.textView_cancelOrder = Utils.findRequiredViewAsType(source, R.id.textView_cancelOrder, "field 'textView_cancelOrder'", TextView.class);
    target.textView_confirmReceive = Utils.findRequiredViewAsType(source, R.id.textView_confirmReceive, "field 'textView_confirmReceive'", TextView.class);
    target.textView_buyAgain = Utils.findRequiredViewAsType(source, R.id.textView_buyAgain, "field 'textView_buyAgain'", TextView.class);
    target.textView_payMoney = Utils.findRequiredViewAsType(source, R.id.textView_payMoney, "field 'textView_payMoney'", TextView.class);

    // This group shares the same rule as the lookups above: every id here must exist in the
    // layout, even if the activity keeps some of these views hidden.
    target.linearLayout_points = Utils.findRequiredViewAsType(source, R.id.linearLayout_points, "field 'linearLayout_points'", LinearLayout.class);
    target.textView_points = Utils.findRequiredViewAsType(source, R.id.textView_points, "field 'textView_points'", TextView.class);
    target.linearLayout_payByAnother = Utils.findRequiredViewAsType(source, R.id.linearLayout_payByAnother, "field 'linearLayout_payByAnother'", LinearLayout.class);
    target.linearLayout_desc = Utils.findRequiredViewAsType(source, R.id.linearLayout_desc, "field 'linearLayout_desc'", LinearLayout.class);
    target.linearLayout_sharePay = Utils.findRequiredViewAsType(source, R.id.linearLayout_sharePay, "field 'linearLayout_sharePay'", LinearLayout.class);
    target.linearLayout_sharePayInfo = Utils.findRequiredViewAsType(source, R.id.linearLayout_sharePayInfo, "field 'linearLayout_sharePayInfo'", LinearLayout.class);
    target.textView_sharePayInfo = Utils.findRequiredViewAsType(source, R.id.textView_sharePayInfo, "field 'textView_sharePayInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local so the check and the clearing act on one reference.
    OrderDetailActivity target = this.target;
    // Makes unbind one-shot: the first call nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the binding's own reference before touching the activity's fields, so the activity is
    // already marked cleared while the fields are reset.
    this.target = null;

    // Nulling each field drops the activity's references to these views. Code that touches a field
    // after unbind gets a NullPointerException rather than a stale view.
    target.swipeLayout = null;
    target.textView_title = null;
    target.imageView_back = null;
    target.textView_right = null;
    target.recyclerView_data = null;
    target.textView_logisticsStatus = null;
    target.linearLayout_viewLogistics = null;
    target.linearLayout_logistics = null;
    target.linearLayout_noLogistics = null;
    target.textView_noLogistics = null;
    target.linearLayout_hasLogistics = null;
    target.textView_logisticsName = null;
    target.textView_logisticsNo = null;
    target.order_status =null;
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
  }
}
