/*
 * Shows the checkout screen for flash-promotion items and places the order. initView reads the
 * items (a JSON array under "objKey") and an optional preselected address from the intent extras,
 * then attaches the list adapter. initData sends the items to orderFlashConfirm. Its response
 * fills the postage, amount and total labels, may supply a default address, and replaces the item
 * list. UPDATE_AMOUNT messages to the handler recompute the same labels locally from the adapter's
 * items. The confirm button sends the items and addressid to orderFlashAdd; on success it opens
 * the order detail screen. The receiver row opens the address picker, whose result updates
 * addressid.
 */
package com.android.lelife.ui.shop.view.activity;

import android.app.Activity;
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.mine.model.bean.AddressBean;
import com.android.lelife.ui.mine.view.activity.AddressListActivity;
import com.android.lelife.ui.shop.model.ShopFlashModel;
import com.android.lelife.ui.shop.model.bean.FlashOrderItem;
import com.android.lelife.ui.shop.model.bean.MallReciverAddress;
import com.android.lelife.ui.shop.view.adapter.FlashOrderItemAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NumberUtil;

import java.util.List;

import butterknife.BindView;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PromotionOrderConfirmActivity extends BaseActivity {

    /**
     * Message code that makes the handler recompute the fee labels from the adapter's current
     * items; the handler is given to the adapter in initView.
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

    /**
     * Items sent in both requests: first parsed from the intent extras, then replaced by the
     * server's item list after a successful confirm.
     */
    List<FlashOrderItem> orderItems;
    FlashOrderItemAdapter adapter;
    /**
     * Selected address id. 0 means no address is chosen yet, which is the only case in which the
     * confirm response may fill in a server-supplied address.
     */
    long addressid;
    private AddressBean defaultAddress;
    /**
     * Latest total, set from the confirm response or from the last UPDATE_AMOUNT recomputation.
     */
    private Long totalPrice;

    /**
     * Created on the activity's thread, so the label updates run on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_AMOUNT) {
                List<FlashOrderItem> items = adapter.getData();
                Long totalPay = 0L;
                Long totalExpress = 0L;
                Long paySum = 0L;
                // Price and postage are each multiplied by quantity. For example, price 1000,
                // postage 100 and quantity 2 add 2000 to paySum, 200 to totalExpress and 2200 to
                // totalPay, so totalPay equals paySum plus totalExpress.
                for (FlashOrderItem i : items) {
                    paySum +=  i.getFlashPromotionPrice() * i.getQuantity();
                    totalExpress += i.getPostage() * i.getQuantity();
                    totalPay += i.getFlashPromotionPrice() * i.getQuantity() + i.getPostage() * i.getQuantity();
                }
                // The two fee labels carry a ¥ prefix, while the total label shows only the number
                // formatted by NumberUtil.getPrice.
                textView_payFee.setText("¥" + NumberUtil.getPrice(paySum));
                textView_expressFee.setText("¥" + NumberUtil.getPrice(totalExpress));
                textView_totalPrice.setText(NumberUtil.getPrice(totalPay) + "");
                totalPrice = totalPay;
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_shop_promotion_order_confirm;
    }

    @Override
    public void initView() {

        // Without extras, orderItems stays null and both requests return early without calling the
        // server.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderItems = JSONObject.parseArray(bundle.getString("objKey"), FlashOrderItem.class);
            defaultAddress = (AddressBean) bundle.getSerializable("address");
            // A preselected address sets addressid before the confirm request runs, so the address
            // in the confirm response is then ignored.
            if (defaultAddress != null) {
                addressid = defaultAddress.getId();
                order_reciver.setText(defaultAddress.getName());
                order_contact.setText(defaultAddress.getPhoneNumber());
                // The address line joins province, city, region and detail with no separators.
                textView_address.setText(defaultAddress.getProvince() + defaultAddress.getCity() + defaultAddress.getRegion() + defaultAddress.getDetailAddress());
            }
        }

        textView_title.setText("填写订单");
        recyclerView_data.setLayoutManager(new LinearLayoutManager(this));
        // Rows are filled later by setNewData once the confirm response arrives.
        adapter = new FlashOrderItemAdapter(handler);
        recyclerView_data.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        textView_payConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postOrderAdd();
            }
        });

        linearLayout_reciver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes chooseAble=true to the address list; request code 10087 routes its result
                // to the address branch of onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putBoolean("chooseAble", true);
                startActivityForResult(AddressListActivity.class, bundle, 10087);
            }
        });
    }

    @Override
    public void initData() {
        // Also rerun when a 10086 request returns RESULT_OK.
        postOrderConfirm();
    }

    private void postOrderConfirm() {
        // There is nothing to confirm when no items were parsed from the extras.
        if (orderItems == null) {
            return;
        }

        for (FlashOrderItem orderItem : orderItems) {
            orderItem.setQuantity(orderItem.getQuantity());
        }
        JSONObject json = new JSONObject();
        // The request body is {"items": [...]}, built from the item beans as fastjson serializes
        // them.
        json.put("items", orderItems);
        Observable<JSONObject> observable = ShopFlashModel.getInstance().orderFlashConfirm(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(json));

        // The call is subscribed on a new thread and delivered on the main thread, so onNext and
        // onError can update views directly.
        observable.subscribeOn(Schedulers.newThread())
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
                            // A missing code throws on unboxing; the catch below then only logs,
                            // and the labels stay as they were.
                            int code = jsonObject.getInteger("code");
                            String message = jsonObject.getString("msg");
                            if (code == 0) {
                                // parse data
                                Long postage = jsonObject.getJSONObject("data").getLong("postage");
                                if (null == postage) {
                                    postage = 0L;
                                }
                                Long payFee = jsonObject.getJSONObject("data").getLong("amount");
                                if (null == payFee) {
                                    payFee = 0L;
                                }
                                Long totalFee = jsonObject.getJSONObject("data").getLong("total");
                                // totalPrice takes the raw value, before the 0 fallback is applied
                                // to totalFee.
                                totalPrice = jsonObject.getJSONObject("data").getLong("total");
                                if (null == totalFee) {
                                    totalFee = 0L;
                                }
                                MallReciverAddress address = JSONObject.parseObject(jsonObject.getJSONObject("data").getString("address"), MallReciverAddress.class);
                                // The server address fills the form only when nothing is chosen
                                // yet, and only when its id is non-null and non-zero.
                                if (address != null && addressid == 0) {
                                    addressid = (address.getId() == null ? 0 : address.getId());
                                    if (addressid != 0) {
                                        order_reciver.setText(address.getName());
                                        order_contact.setText(address.getPhoneNumber());
                                        textView_address.setText(address.getProvince() + address.getCity() +  address.getRegion() + address.getDetailAddress());
                                    }
                                }
                                textView_expressFee.setText("¥" + NumberUtil.getPrice(postage));
                                textView_payFee.setText("¥" + NumberUtil.getPrice(payFee));
                                textView_totalPrice.setText(NumberUtil.getPrice(totalFee) + "");

                                // From here on, the list shown and later sent by postOrderAdd is
                                // the server's item list, not the one from the intent.
                                orderItems = JSONObject.parseArray(jsonObject.getJSONObject("data").getString("items"), FlashOrderItem.class);
                                adapter.setNewData(orderItems);
                                adapter.notifyDataSetChanged();
                            } else if (code == 401) {
                                // invalid or outdate
                                toLogin();
                            } else {
                                // Any code other than 0 or 401 shows the server's msg text.
                                showAlert(message);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }


    private void postOrderAdd() {
        // Same early return as postOrderConfirm when no items were passed in.
        if (orderItems == null) {
            return;
        }

        JSONArray array = new JSONArray();
        for (FlashOrderItem orderItem : orderItems) {
            JSONObject object = new JSONObject();
            object.put("Id", orderItem.getId());
            object.put("productId", orderItem.getProductId());
            object.put("quantity", orderItem.getQuantity());
            orderItem.setQuantity(orderItem.getQuantity());
            array.add(object);
        }

        // The body carries the items plus addressId, which is 0 if no address was selected or
        // returned.
        JSONObject json = new JSONObject();
        json.put("items", orderItems);
        json.put("addressId", addressid);
        Observable<JSONObject> observable = ShopFlashModel.getInstance().orderFlashAdd(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(json));

        observable.subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        showAlert("订单提交失败，请稍后重试");
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInteger("code");
                            String message = jsonObject.getString("msg");
                            if (code == 0) {
                                // parse data
                                long orderId = jsonObject.getLong("data");

                                Bundle mBundle = new Bundle();
                                mBundle.putLong("orderId", orderId);
                                mBundle.putInt("status", 1);
                                startActivity(OrderDetailActivity.class, mBundle);
                                // Finishing removes this form, so going back from the detail
                                // screen does not return to an already submitted order.
                                finish();
                            } else if (code == 401) {
                                // invalid or outdate
                                toLogin();
                            } else {
                                showAlert(message);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 10086 result reruns the confirm request, refreshing fees, address and items.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            initData();
        }
        if (requestCode == 10087 && resultCode == Activity.RESULT_OK) {
            // Result from the address picker started with request code 10087.
            Bundle bundle = data.getExtras();
            AddressBean address = null;
            if (bundle != null) {
                address = (AddressBean) bundle.getSerializable("address");
            }
            // A returned address with id 0 sets addressid to 0 but leaves the previous labels on
            // screen.
            if (address != null) {
                addressid = address.getId();
                if (addressid != 0) {
                    order_reciver.setText(address.getName());
                    order_contact.setText(address.getPhoneNumber());
                    textView_address.setText(address.getProvince() + address.getCity() +  address.getRegion() + address.getDetailAddress());
                }
            } else {
                // With no address in the result, the selection and the receiver labels are
                // cleared, so an order would be sent with addressId 0.
                addressid = 0;
                order_reciver.setText("");
                order_contact.setText("");
                textView_address.setText("");
            }
        }
    }

}
