/*
 * Drives a form that fills in and submits a points-exchange order. Items and an optional default
 * address arrive as intent extras; postOrderConfirm sends the items to the server. The reply's
 * postage, amount, total, points, address and item list replace what is shown and what is later
 * submitted. The receiver row opens AddressListActivity for a new address. postOrderAdd submits
 * the items, addressId and points, then opens ExchangeOrderDetailActivity. orderItems, addressid
 * and mScore are shared between these steps, and the adapter is given a Handler that recomputes
 * the totals locally.
 */
package com.android.lelife.ui.shop.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.mine.model.bean.AddressBean;
import com.android.lelife.ui.mine.view.activity.AddressListActivity;
import com.android.lelife.ui.shop.model.ShopOrderModel;
import com.android.lelife.ui.shop.model.bean.MallReciverAddress;
import com.android.lelife.ui.shop.model.bean.OrderItem;
import com.android.lelife.ui.shop.view.adapter.ExchangeOrderItemAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.StringUtils;

import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExchangeOrderBlankActivity extends BaseActivity {

    /**
     * Message code that the adapter-side handler reacts to by recomputing the payable, postage and
     * total figures from the adapter's current items.
     */
    public static final int UPDATE_AMOUNT = 1;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;
    @BindView(R.id.order_reciver)
    TextView order_reciver;
    @BindView(R.id.order_contact)
    TextView order_contact;
    @BindView(R.id.textView_address)
    TextView textView_address;
    @BindView(R.id.textView_totalPrice)
    TextView textView_totalPrice;
    @BindView(R.id.textView_payConfirm)
    TextView textView_payConfirm;
    @BindView(R.id.linearLayout_address)
    LinearLayout linearLayout_address;
    @BindView(R.id.linearLayout_reciver)
    LinearLayout linearLayout_reciver;
    @BindView(R.id.textView_payFee)
    TextView textView_payFee;
    @BindView(R.id.textView_expressFee)
    TextView textView_expressFee;
    @BindView(R.id.linearLayout_points)
    LinearLayout linearLayout_points;
    @BindView(R.id.linearLayout_desc)
    LinearLayout linearLayout_desc;
    @BindView(R.id.textView_points)
    TextView textView_points;
    ExchangeOrderItemAdapter adapter;

    /**
     * Starts as the list parsed from the "objKey" extra and is replaced by the server's item list
     * after a successful confirm, so postOrderAdd submits whatever was last set here.
     */
    List<OrderItem> orderItems;
    /**
     * Selected receiver address id; 0 means none, and only while it is 0 may the address returned
     * by the confirm call fill it in.
     */
    long addressid;
    int flag = 0;
    private AddressBean defaultAddress;
    /**
     * Points returned by the confirm call and sent back unchanged when the order is placed; it may
     * be null if the server omits them.
     */
    Integer mScore = 0;


    @Override
    public int getContentView() {
        return R.layout.activity_shop_order_exchagne_blank;
    }

    @Override
    public void initView() {
        // Extras may be absent, in which case orderItems stays null and both network calls return
        // early without doing anything.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderItems = JSONObject.parseArray(bundle.getString("objKey"), OrderItem.class);
            // A default address passed by the caller wins over the server's address, because
            // addressid becomes non-zero before the confirm reply is handled.
            defaultAddress = (AddressBean) bundle.getSerializable("address");
            if (defaultAddress != null) {
                addressid = defaultAddress.getId();
                order_reciver.setText(defaultAddress.getName());
                order_contact.setText(defaultAddress.getPhoneNumber());
                String str = defaultAddress.getProvince() + defaultAddress.getCity() + defaultAddress.getRegion() + defaultAddress.getDetailAddress();
                textView_address.setText(str);
            }
            LogUtils.e("data:" + JSON.toJSONString(orderItems));
        }
        textView_title.setText("填写订单");
        recyclerView_data.setLayoutManager(new LinearLayoutManager(this));
        // The handler is handed to the adapter so that quantity changes inside the list can post
        // UPDATE_AMOUNT back to this activity.
        adapter = new ExchangeOrderItemAdapter(R.layout.item_confirm_exchange_orderitem, handler);
        recyclerView_data.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView_payConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postOrderAdd();
            }
        });
        linearLayout_reciver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("chooseAble", true);
                // Request code 10087 is matched in onActivityResult; "chooseAble" asks the list to
                // return a picked address rather than just manage addresses.
                startActivityForResult(AddressListActivity.class, bundle, 10087);
            }
        });
    }


    @Override
    public void initData() {
        // Uses the adapter created in initView, so initView must have run first.
        postOrderConfirm();

    }

    private void postOrderConfirm() {
        // Without items no request is sent and the list stays empty.
        if (orderItems == null) return;
        for (OrderItem orderItem : orderItems) {
            // Copies amount into quantity and skuId into productSkuId, which are the field names
            // carried in the request body built from these objects.
            orderItem.setQuantity(orderItem.getAmount());
            orderItem.setProductSkuId(orderItem.getSkuId());
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("items", orderItems);
        ShopOrderModel.getInstance()
                .exchangeOrderConfirm(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(jsonObject))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        showAlert("订单检测失败，请稍后重试");
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // A missing "code" throws when it is unboxed to int; the catch below
                            // only logs it, so the screen keeps its previous values.
                            int code = jsonObject.getInteger("code");
                            String msg = jsonObject.getString("msg");

                            if (code == 0) {
                                Long postage = jsonObject.getJSONObject("data").getLong("postage");
                                // Missing postage, amount or total are shown as zero rather than
                                // failing the whole reply.
                                if (postage == null) {
                                    postage = 0l;
                                }
                                Long amount = jsonObject.getJSONObject("data").getLong("amount");
                                if (amount == null) {
                                    amount = 0l;
                                }
                                Long total = jsonObject.getJSONObject("data").getLong("total");
                                if (total == null) {
                                    total = 0l;
                                }
                                MallReciverAddress address = JSONObject.parseObject(jsonObject.getJSONObject("data")
                                        .getString("address"), MallReciverAddress.class);
                                // The server's address is applied only when no address came from
                                // the intent or the picker. For example, with addressid 42 from
                                // the extras, the returned address is ignored.
                                if (address != null && addressid == 0) {
                                    // A null id maps to 0, which leaves the receiver fields
                                    // untouched and the order without an address.
                                    addressid = address.getId() == null ? 0 : address.getId();
                                    if (addressid != 0) {
                                        order_reciver.setText(address.getName());
                                        order_contact.setText(address.getPhoneNumber());
                                        String str = address.getProvince() + address.getCity() + address.getRegion() + address.getDetailAddress();
                                        textView_address.setText(str);
                                    }
                                }
                                textView_expressFee.setText("¥" + NumberUtil.getPrice(postage));
                                textView_payFee.setText("¥" + NumberUtil.getPrice(amount));
                                textView_totalPrice.setText("" + NumberUtil.getPrice(total));

                                mScore = StringUtils.getInt(jsonObject.getJSONObject("data").get("score"));

                                // The server's item list replaces the local one, both for display
                                // and for the later submit.
                                orderItems = JSONObject.parseArray(jsonObject.getJSONObject("data")
                                        .getString("items"), OrderItem.class);
                                adapter.setNewData(orderItems);
                                adapter.notifyDataSetChanged();

                                // Points appear as a deduction, for example "-300", only when
                                // positive; zero or null hides the row.
                                if (mScore != null && mScore > 0) {
                                    linearLayout_points.setVisibility(View.VISIBLE);
                                    textView_points.setText("-" + mScore);
                                } else {
                                    linearLayout_points.setVisibility(View.GONE);
                                }
                            } else if (code == 401) {
                                toLogin();
                            } else {
                                // Any other code is treated as fatal for this form: the server
                                // message is shown and the activity closes once the alert is
                                // dismissed.
                                showAlert(msg, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        finish();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    private void postOrderAdd() {
        if (orderItems == null) return;
        JSONArray itemsArray = new JSONArray();
        for (OrderItem orderItem : orderItems) {
            JSONObject object = new JSONObject();
            object.put("Id", orderItem.getCartId());
            object.put("productId", orderItem.getProductId());
            object.put("productSkuId", orderItem.getSkuId());
            object.put("quantity", orderItem.getAmount());
            itemsArray.add(object);
            // Repeats the field copying from postOrderConfirm on the current list, because that
            // list may have been replaced by the server's items.
            orderItem.setQuantity(orderItem.getAmount());
            orderItem.setProductSkuId(orderItem.getSkuId());
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("items", orderItems);
        // Sent as-is, so 0 goes to the server when no address is selected.
        jsonObject.put("addressId", addressid);
        jsonObject.put("points", mScore == null ? 0 : mScore);
        ShopOrderModel.getInstance()
                .exchangeOrderAdd(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(jsonObject))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        showAlert("下单失败，请稍后重试");
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInteger("code");
                            String msg = jsonObject.getString("msg");

                            if (code == 0) {
                                // "data" carries the new order id; a missing value throws on
                                // unboxing and is logged and reported to the user.
                                long orderId = jsonObject.getLong("data");
                                // The detail screen reads the new order from these extras;
                                // finish() below keeps Back from returning to this
                                // already-submitted form.
                                Bundle bundle = new Bundle();
                                bundle.putLong("orderId", orderId);
                                bundle.putInt("status", 1);
                                startActivity(ExchangeOrderDetailActivity.class, bundle);
                                finish();
                            } else if (code == 401) {
                                toLogin();
                            } else {
                                showAlert(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                            // Unlike the confirm call, a malformed reply here is also reported to
                            // the user.
                            showAlert("下单失败，请稍后重试");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request code 10086 re-runs the confirm call to refresh all
        // figures.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            initData();
        }
        AddressBean addressBean;
        // 10087: address picked in AddressListActivity
        if (requestCode == 10087 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                addressBean = (AddressBean) bundle.getSerializable("address");
            } else {
                addressBean = null;
            }
            // Returning from the picker without an address clears the selection, so a later submit
            // sends addressId 0.
            if (addressBean != null) {
                addressid = addressBean.getId();
                // An address with id 0 resets addressid but leaves the previously shown receiver
                // text in place.
                if (addressid != 0) {
                    order_reciver.setText(addressBean.getName());
                    order_contact.setText(addressBean.getPhoneNumber());
                    String str = addressBean.getProvince() + addressBean.getCity() + addressBean.getRegion() + addressBean.getDetailAddress();
                    textView_address.setText(str);
                }
            } else {

                addressid = 0;
                order_reciver.setText("");
                order_contact.setText("");
                textView_address.setText("");
            }
        }
    }

    /**
     * Created with no Looper argument, so it is bound to the thread constructing the activity, and
     * handleMessage runs there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_AMOUNT:
                    List<OrderItem> list = adapter.getData();
                    Long money = 0l;
                    Long expressFee = 0l;
                    Long totalAmount = 0l;
                    // Each line adds price×amount and postage×amount. For example, price 1500,
                    // postage 500 and amount 2 add 3000 to money, 1000 to expressFee and 4000 to
                    // totalAmount. The raw sums are then formatted by NumberUtil.getPrice, and
                    // points are not subtracted.
                    for (OrderItem orderItem : list) {
                        money += orderItem.getPrice() * orderItem.getAmount();
                        expressFee += orderItem.getPostage() * orderItem.getAmount();
                        totalAmount += orderItem.getPrice() * orderItem.getAmount() + orderItem.getPostage() * orderItem.getAmount();
                    }
                    textView_payFee.setText("¥" + NumberUtil.getPrice(money));
                    textView_expressFee.setText("¥" + NumberUtil.getPrice(expressFee));
                    textView_totalPrice.setText(NumberUtil.getPrice(totalAmount) + "");
                    break;
            }
        }
    };
}
