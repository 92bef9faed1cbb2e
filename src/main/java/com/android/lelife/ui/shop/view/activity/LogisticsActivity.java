/*
 * Shows shipment tracking for one shop order, with the order id taken from the launching intent.
 * initView sets up a list whose header row shows the delivery address, and initData fetches the
 * order and its logistics in one call. On the main thread, the response fills the status text, the
 * courier block and the list of traces. A 401 reply sends the user to login, and any other
 * non-zero code is shown as a toast.
 */
package com.android.lelife.ui.shop.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.shop.model.ShopOrderModel;
import com.android.lelife.ui.shop.model.bean.Logistics;
import com.android.lelife.ui.shop.model.bean.MallOmsOrder;
import com.android.lelife.ui.shop.view.adapter.LogisticsTracesAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.FontIconView;

import java.util.Collections;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LogisticsActivity extends BaseActivity {
  ImageView imageView_back;
  TextView textView_title;
  TextView textView_logisticsStatus;
  /**
   * This field and textView_acceptStation live in the list header rather than the activity layout,
   * so initView fills them by hand instead of the view binding.
   */
  FontIconView fontIconView_status;
  TextView textView_acceptStation;

  LinearLayout linearLayout_hasLogistics;

  TextView textView_logisticsName;
  TextView textView_logisticsNo;

  RecyclerView recyclerView_data;

  LogisticsTracesAdapter adapter;

  View viewHeader;

  /**
   * Stays null if the intent carries no extras, and it is passed to the request unchanged.
   */
  Long orderId;

  @Override
  public int getContentView() {
    return R.layout.activity_shop_logistics;
  }

  @Override
  public void initView() {
    LayoutInflater inflator = LayoutInflater.from(this);
    textView_title.setText("订单跟踪");
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      orderId = bundle.getLong("orderId");
    }
    adapter = new LogisticsTracesAdapter();
    recyclerView_data.setLayoutManager(new LinearLayoutManager(this));
    recyclerView_data.setAdapter(adapter);

    // Inflating against recyclerView_data with attach set to false gives the header the list's
    // layout params without adding it directly to the list.
    viewHeader = inflator.inflate(R.layout.item_shop_logistics, recyclerView_data, false);
    adapter.addHeaderView(viewHeader);

    // These header views must be assigned before a response arrives, because onNext writes to
    // them.
    fontIconView_status = (FontIconView) viewHeader.findViewById(R.id.fontIconView_status);
    textView_acceptStation = (TextView) viewHeader.findViewById(R.id.textView_acceptStation);
  }

  @Override
  public void initListener() {
    imageView_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }

  @Override
  public void initData() {
    // The last observeOn decides where the subscriber runs, so onNext and onError execute on the
    // main thread and can safely touch views.
    ShopOrderModel.getInstance().orderLogistics(ApiUtils.getAuthorization(), orderId)
        .subscribeOn(Schedulers.newThread())
        .observeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<JSONObject>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            // Network failures are only logged, so the screen keeps whatever initView set.
            LogUtils.e(e.getMessage());
          }

          @Override
          public void onNext(JSONObject response) {
            try {
              int code = response.getInteger("code");
              String msg = response.getString("msg");
              // Code 0 means success, and both the "order" and "logistics" parts under "data" are
              // parsed on their own, so either one can be missing.
              if (code == 0) {
                MallOmsOrder order =
                    JSONObject.parseObject(response.getJSONObject("data").getString("order"), MallOmsOrder.class);

                if (order != null) {
                  // Only an order status above 0 reveals the courier block. Status 3 shows the
                  // signed-for label and any other positive status shows the delivering label,
                  // which the logistics state below may later overwrite.
                  if (order.getStatus() > 0) {
                    if (order.getStatus() != 3) {
                      textView_logisticsStatus.setText("配送中");
                    }else {
                      textView_logisticsStatus.setText("已签收");
                    }
                    linearLayout_hasLogistics.setVisibility(View.VISIBLE);
                    textView_logisticsNo.setText(order.getDeliverySn());
                    textView_logisticsName.setText(order.getDeliveryCompany());
                  }

                  // The first header row is reused to show the receiver address with a location
                  // icon, and its time view is hidden because an address has no timestamp.
                  textView_acceptStation.setText(order.getReceiverDetailAddress());
                  fontIconView_status.setText(R.string.icon_location);
                  fontIconView_status.getPaint().setFakeBoldText(true);
                  textView_acceptStation.getPaint().setFakeBoldText(true);

                  viewHeader.findViewById(R.id.textView_acceptTime).setVisibility(View.GONE);
                }

                Logistics logistics =
                    JSONObject.parseObject(response.getJSONObject("data").getString("logistics"), Logistics.class);

                if (logistics != null) {
                  if(logistics.getTraces() != null){
                    // Reverses the traces list in place before handing it to the adapter, so the
                    // list shows entries in the opposite order from the response.
                    Collections.reverse(logistics.getTraces());
                    adapter.setNewData(logistics.getTraces());
                  }


                  // Any state not listed in the switch, for example "5", keeps this in-transit
                  // default.
                  String status="运送中";
                  switch (logistics.getState()) {
                    case "0":
                      status="无轨迹";
                      break;
                    case "1":
                      status="已揽收";
                      break;
                    case "2":
                      status="在途中";
                      break;
                    case "3":
                      status="已签收";
                      break;
                    case "4":
                      status="问题件";
                      break;
                    case "201":
                      status="到达派件城市";
                      break;
                  }

                  // This replaces the text set from the order status, so for an order with status
                  // 2 and a logistics state of "3", the signed-for label is what ends up on
                  // screen.
                  textView_logisticsStatus.setText(status);
                }
              } else if (code == 401) {
                // The login redirect waits until the alert is dismissed, so the user sees the
                // server's message first.
                showAlert(msg, new DialogInterface.OnDismissListener() {
                  @Override
                  public void onDismiss(DialogInterface dialogInterface) {
                    toLogin();
                  }
                });
              } else {
                ToastUtils.showShort(msg);
              }

            } catch (Exception e) {
              // Any parse or view error in this handler is caught and logged, so a malformed
              // response leaves the screen partly filled instead of crashing.
              LogUtils.e(e.getMessage());
            }
          }
        });
  }
}
