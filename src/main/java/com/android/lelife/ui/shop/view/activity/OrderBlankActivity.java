/*
 * Shows an order form for the items passed in, asks the server to check them and then submits the
 * order. initView reads the item list and an optional address from the intent extras and sets up
 * the item list. initData posts the items to the order-check endpoint, and its response fills the
 * fees, totals, free-purchase count, discount and points panel, plus the address when none was
 * chosen. The handler recomputes counts and sums from the adapter's data, and the points switch
 * takes the points price off totalPrice or adds it back. The confirm button posts the items,
 * addressid and deductionPoints, then opens the order detail screen on success.
 */
package com.android.lelife.ui.shop.view.activity;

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
import com.android.lelife.ui.shop.model.ShopOrderModel;
import com.android.lelife.ui.shop.model.bean.MallReciverAddress;
import com.android.lelife.ui.shop.model.bean.OrderItem;
import com.android.lelife.ui.shop.model.bean.PointsInfo;
import com.android.lelife.ui.shop.view.adapter.OrderItemAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.SwitchButton;

import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderBlankActivity extends BaseActivity {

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
    @BindView(R.id.switchButton_usePoints)
    SwitchButton switchButton_usePoints;
    @BindView(R.id.textView_totalPoints)
    TextView textView_totalPoints;
    @BindView(R.id.textView_points)
    TextView textView_points;
    @BindView(R.id.textView_pointsPrice)
    TextView textView_pointsPrice;

    @BindView(R.id.linearLayout_discount)
    LinearLayout linearLayout_discount;
    @BindView(R.id.textView_discount)
    TextView textView_discount;

    @BindView(R.id.linearLayout_pointsReduce)
    LinearLayout linearLayout_pointsReduce;
    @BindView(R.id.textView_pointsReduce)
    TextView textView_pointsReduce;

    @BindView(R.id.linearLayout_times)
    LinearLayout linearLayout_times;
    @BindView(R.id.textView_times)
    TextView textView_times;
    /**
     * Items of the order: first taken from the extras, then replaced by the items list in the
     * order-check response, and serialized as they are when the order is confirmed.
     */
    List<OrderItem> orderItems;
	/**
	 * Id of the receiving address. 0 means no address is set, which lets the order-check response
	 * supply one; it is also the value submitted if none is ever chosen.
	 */
	long addressid;
    OrderItemAdapter adapter;
    /**
     * Amount payable shown in textView_totalPrice. It starts from the server total, is rebuilt by
     * UPDATE_AMOUNT, and goes down or up by the points price when the switch changes. It is null
     * until a check response arrives, and every points adjustment is skipped while it is null.
     */
    private Long totalPrice;
    /**
     * Points sent with the order. Set to pointsInfo's points when the switch opens, or when
     * UPDATE_AMOUNT runs with the switch open; reset to 0 when the switch closes; null if neither
     * has happened.
     */
    private Integer deductionPoints;
    /**
     * Points panel data from the check response. It is parsed only when the response score is
     * above 0, so otherwise it stays null and the switch and description row do nothing.
     */
    private PointsInfo pointsInfo;
    private AddressBean defaultAddress;
    int flag = 0;
    /**
     * 0元购次数
     */
    Integer mFreePurchaseCount = 0;

    /**
     * 检测优惠价
     */
    public final static int UPDATE_TIMES = 10;
    public final static int UPDATE_AMOUNT = 1;
    /**
     * Main-thread handler that is given to the adapter in initView; nothing else in this class
     * posts messages to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case UPDATE_TIMES:
                    // 0元购次数
                    Integer temp = (Integer) msg.obj;
                    if (temp == null) {
                        return;
                    }
                    mFreePurchaseCount += temp;
                    // Clamped at zero: with a count of 2 and a change of -3, the sum -1 becomes 0,
                    // and that 0 is passed to the adapter and displayed.
                    if (mFreePurchaseCount < 0) {
                        mFreePurchaseCount = 0;
                    }
                    if (adapter != null) {
                        adapter.setmFreePurchaseCount(mFreePurchaseCount);
                    }
                    textView_times.setText(mFreePurchaseCount + "");
                    break;
                case UPDATE_AMOUNT:
                    // Rebuilds the goods, postage and grand totals from the adapter's current
                    // items rather than from the server's figures.
                    List<OrderItem> items = adapter.getData();
                    Long sumPrice = 0L;
                    Long sumPostage = 0L;
                    Long sumAmount = 0L;
                    for (OrderItem item : items) {
                        // 免费直接返回
                        if ((item.getFreePurchase() != null && item.getFreePurchase() == true)) {
                            // A free item adds only its postage (postage times amount), to both
                            // the postage total and the grand total.
                            sumAmount += 0;// 0元购
                            sumPostage += item.getPostage() * item.getAmount();
                            sumPrice += 0 + item.getPostage() * item.getAmount();
                            continue;
                        }

                        // Only a discount strictly between 0 and 1 is applied, per unit through
                        // NumberUtil.getDiscountPrice; a discount of 0, 1 or more falls back to
                        // the full price.
                        if (item.getDiscount() > 0 && item.getDiscount() < 1) {// 有优惠
                            sumAmount += (NumberUtil.getDiscountPrice(item.getPrice() , item.getDiscount())) * item.getAmount();
                            sumPostage += item.getPostage() * item.getAmount();
                            sumPrice += (NumberUtil.getDiscountPrice(item.getPrice() , item.getDiscount())) * item.getAmount() + item.getPostage() * item.getAmount();
                        } else {
                            // Example: price 1000, amount 2 and postage 100 add 2000 to sumAmount,
                            // 200 to sumPostage and 2200 to sumPrice.
                            sumAmount += (item.getPrice()) * item.getAmount();
                            sumPostage += item.getPostage() * item.getAmount();
                            sumPrice += (item.getPrice()) * item.getAmount() + item.getPostage() * item.getAmount();
                        }
                    }
                    textView_payFee.setText("¥" + NumberUtil.getPrice(sumAmount));
                    textView_expressFee.setText("¥" + NumberUtil.getPrice(sumPostage));
                    textView_totalPrice.setText("" + NumberUtil.getPrice(sumPrice));
                    // totalPrice is reset to the fresh sum before the points price is taken off
                    // again, so the points deduction is never applied twice.
                    totalPrice = sumPrice;
                    if (switchButton_usePoints.getOpenState() && totalPrice != null && pointsInfo != null) {
                        totalPrice = totalPrice - (pointsInfo.getPointsPrice() == null ? 0 : pointsInfo.getPointsPrice());
                        textView_totalPrice.setText(NumberUtil.getPrice(totalPrice));
                        deductionPoints = pointsInfo.getPoints();
                    }
                    break;
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_shop_order_blank;
    }

    @Override
    public void initView() {
        // Extras: objKey holds the items as a JSON array string, and address holds an optional
        // AddressBean. When the address is present its id becomes addressid, so the server's
        // address in the check response is not used.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderItems = JSONObject.parseArray(bundle.getString("objKey"), OrderItem.class);
            defaultAddress = (AddressBean) bundle.getSerializable("address");
	        if (defaultAddress != null) {
	        	addressid = defaultAddress.getId();

		        order_reciver.setText(defaultAddress.getName());
		        order_contact.setText(defaultAddress.getPhoneNumber());
		        textView_address.setText(defaultAddress.getProvince()
				        + defaultAddress.getCity()
				        + defaultAddress.getRegion()
				        + defaultAddress.getDetailAddress());
	        }
        }
        textView_title.setText("填写订单");
        recyclerView_data.setLayoutManager(new LinearLayoutManager(this));
        // Only the handler is passed to the adapter, not orderItems; the item rows appear once the
        // check response calls setNewData.
        adapter = new OrderItemAdapter(R.layout.item_confirm_orderitem, handler);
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
	    // Opens the address list in choose mode with request code 10087; the picked address comes
	    // back in onActivityResult.
	    linearLayout_reciver.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			    Bundle bundle = new Bundle();
			    bundle.putBoolean("chooseAble", true);
			    startActivityForResult(AddressListActivity.class, bundle,
				    10087);
		    }
	    });
        // Shows the points explanation from pointsInfo.getInfo(). Does nothing until a check
        // response with a positive score has set pointsInfo.
        linearLayout_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pointsInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("info", pointsInfo.getInfo());
                    startActivity(PointsInfoActivity.class, bundle);
                }
            }
        });
        switchButton_usePoints.setSlideListener(new SwitchButton.SlideListener() {
            @Override
            public void open() {
                // Both callbacks need totalPrice and pointsInfo to be set, and a null pointsPrice
                // counts as 0. For example, a total of 5000 with a points price of 300 shows 4700
                // when the switch opens and 5000 again when it closes.
                if (totalPrice != null && pointsInfo != null) {
                    totalPrice = totalPrice - (pointsInfo.getPointsPrice() == null ? 0 : pointsInfo.getPointsPrice());
                    textView_totalPrice.setText(NumberUtil.getPrice(totalPrice));
                    deductionPoints = pointsInfo.getPoints();
                }
            }

            @Override
            public void close() {
                if (totalPrice != null && pointsInfo != null) {
                    totalPrice = totalPrice + (pointsInfo.getPointsPrice() == null ? 0 : pointsInfo.getPointsPrice());
                    textView_totalPrice.setText(NumberUtil.getPrice(totalPrice));
                    // After closing, the next order sends zero points rather than null.
                    deductionPoints = 0;
                }
            }
        });

    }

    @Override
    public void initData() {
	    postOrderConfirm();
    }

    /****
     * 订单检测
     */
    private void postOrderConfirm() {
        // Needs orderItems from initView's extras; without them no request is made and the form
        // stays empty.
        if (orderItems == null) return;
        // Copies amount into quantity and skuId into productSkuId, so the serialized items carry
        // those fields in the request.
        for (OrderItem orderItem : orderItems) {
            orderItem.setQuantity(orderItem.getAmount());
            orderItem.setProductSkuId(orderItem.getSkuId());
        }

        JSONObject object = new JSONObject();
        object.put("items", orderItems);

        // The response is delivered on the main thread, so onNext and onError can update views
        // directly.
        ShopOrderModel.getInstance().orderConfirm(
                ApiUtils.getAuthorization(), ApiUtils.getRequestBody(object))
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
                        // Any exception while reading the response, such as a missing data object,
                        // is only logged: views already set keep their values and the rest stay
                        // unchanged.
                        try {
                            int code = jsonObject.getInteger("code");
                            String message = jsonObject.getString("msg");
                            // Code 0 is success, 401 sends the user to login, and any other code
                            // shows the server's msg.
                            if (code == 0) {
                                Long freight = jsonObject.getJSONObject("data").getLong("postage");

                                // 0元购次数
                                String tempTimes = jsonObject.getJSONObject("data").getString("freePurchaseCount");
                                // An empty free-purchase count becomes 0. A non-numeric one makes
                                // Integer.valueOf throw; the catch below only logs it, so nothing
                                // after this point is shown.
                                if (StringUtils.isEmpty(tempTimes)) {
                                    tempTimes = "0";
                                }
                                mFreePurchaseCount = Integer.valueOf(tempTimes);
                                if (mFreePurchaseCount == null) {
                                    mFreePurchaseCount = 0;
                                }
                                if (adapter != null) {
                                    adapter.setmFreePurchaseCount(mFreePurchaseCount);
                                }
                                // The free-purchase row is shown only for a count above 0.
                                if (mFreePurchaseCount != null && mFreePurchaseCount > 0) {
                                    linearLayout_times.setVisibility(View.VISIBLE);
                                    textView_times.setText(mFreePurchaseCount + "");
                                } else {
                                    linearLayout_times.setVisibility(View.GONE);
                                }


                                // A missing postage, amount or total is shown as 0. totalPrice
                                // keeps the raw total, though, so it stays null when total is
                                // missing and the points switch then has no effect.
                                freight = freight == null ? 0 : freight;
                                Long amount = jsonObject.getJSONObject("data").getLong("amount");
                                amount = amount == null ? 0 : amount;
                                Long total = jsonObject.getJSONObject("data").getLong("total");
                                totalPrice = jsonObject.getJSONObject("data").getLong("total");
                                total = total == null ? 0 : total;

                                MallReciverAddress address = JSONObject.parseObject(jsonObject.getJSONObject("data").getString("address"), MallReciverAddress.class);
                                // The server's address is used only when none was chosen.
                                if (address != null && addressid == 0l) {
                                    // A null id becomes 0, and in that case the address views stay
                                    // as they were.
                                    addressid = address.getId() == null ? 0 : address.getId();
									if (addressid != 0) {
										order_reciver.setText(address.getName());
										order_contact.setText(address.getPhoneNumber());
										textView_address.setText(address.getProvince() + address.getCity() + address.getRegion() + address.getDetailAddress());
									}
                                }
                                textView_expressFee.setText("¥" + NumberUtil.getPrice(freight));
                                textView_payFee.setText("¥" + NumberUtil.getPrice(amount));
                                textView_totalPrice.setText("" + NumberUtil.getPrice(total));


                                Integer score = StringUtils.getInt(jsonObject.getJSONObject("data").get("score"));
                                String discount = StringUtils.getString(jsonObject.getJSONObject("data").get("discount"));
                                // The discount row appears only when discount is non-empty, and it
                                // shows the text as sent.
                                if (!StringUtils.isEmpty(discount)) {
                                    linearLayout_discount.setVisibility(View.VISIBLE);
                                    textView_discount.setText(discount);
                                } else {
                                    linearLayout_discount.setVisibility(View.GONE);
                                }

                                // The server's items replace the local list, so later submits send
                                // these items.
                                orderItems = JSONObject.parseArray(jsonObject.getJSONObject("data").getString("items"), OrderItem.class);
                                adapter.setNewData(orderItems);
                                adapter.notifyDataSetChanged();

                                // The points panel is shown only for a score above 0. A missing or
                                // unparsable points object leaves the panel visible with its texts
                                // unset.
                                if (score != null && score > 0) {
                                    linearLayout_points.setVisibility(View.VISIBLE);
                                    pointsInfo = JSONObject.parseObject(jsonObject.getJSONObject("data").getString("points"), PointsInfo.class);
                                    if (pointsInfo != null) {
                                        textView_totalPoints.setText(pointsInfo.getTotalPoints() + "");
                                        textView_points.setText(pointsInfo.getPoints() + "");
                                        textView_pointsPrice.setText(NumberUtil.getPrice(pointsInfo.getPointsPrice()) + "元");
                                    }
                                } else {
                                    linearLayout_points.setVisibility(View.GONE);
                                }
                            } else if (code == 401) {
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


    /****
     * 订单提交
     */
    private void postOrderAdd() {
        // Nothing is submitted until orderItems exists.
        if (orderItems == null) {
            return;
        }

        JSONArray jsonArray = new JSONArray();

        // Each item gets quantity and productSkuId from amount and skuId before orderItems is
        // serialized into the request.
        for (OrderItem item : orderItems) {
            JSONObject object = new JSONObject();
            object.put("Id", item.getCartId());
            object.put("productId", item.getProductId());
            object.put("productSkuId", item.getSkuId());
            object.put("quantity", item.getAmount());
            item.setQuantity(item.getAmount());
            item.setProductSkuId(item.getSkuId());
            jsonArray.add(object);
        }

        JSONObject object = new JSONObject();
        object.put("items", orderItems);
        object.put("addressId", addressid);

        // Sent as null if the switch was never opened and UPDATE_AMOUNT never ran with it open.
        object.put("points", deductionPoints);
        ShopOrderModel.getInstance().orderAdd(
                ApiUtils.getAuthorization(), ApiUtils.getRequestBody(object))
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
                        showAlert("订单提交失败，请稍后重试");
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInteger("code");
                            String message = jsonObject.getString("msg");
                            // On success, data is the new order id; the detail screen opens with
                            // it and status 1, and this form is finished.
                            if (code == 0) {
                                long orderId = jsonObject.getLong("data");

                                Bundle bundle = new Bundle();
                                bundle.putLong("orderId", orderId);
                                bundle.putInt("status", 1);
                                startActivity(OrderDetailActivity.class, bundle);
                                finish();
                            } else if (code == 401) {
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
        // A 10086 result re-runs the order check through initData.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            initData();
        }
	    if (requestCode == 10087 && resultCode == RESULT_OK) {
	    	// A 10087 result carries the chosen AddressBean under address. With none, addressid
	    	// goes back to 0 and the receiver, phone and address texts are cleared.
	    	Bundle bundle = data.getExtras();
	    	AddressBean reciver = null;
	    	if (bundle != null) {
			    reciver = (AddressBean) bundle.getSerializable("address");
		    }
		    if (reciver != null) {
			    addressid = reciver.getId();
			    // An address with id 0 still updates addressid but leaves the shown texts
			    // unchanged.
			    if (addressid != 0) {
				    order_reciver.setText(reciver.getName());
				    order_contact.setText(reciver.getPhoneNumber());
				    textView_address.setText(reciver.getProvince()
						    + reciver.getCity()
						    + reciver.getRegion()
						    + reciver.getDetailAddress());
			    }
		    } else {
			    addressid = 0l;
			    order_reciver.setText("");
			    order_contact.setText("");
			    textView_address.setText("");
		    }
	    }
    }
}
