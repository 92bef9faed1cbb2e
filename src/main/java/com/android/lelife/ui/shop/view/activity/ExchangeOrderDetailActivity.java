/*
 * Shows one exchange-mall order and lets the user act on it: pay, cancel, confirm receipt, delete,
 * buy again, review, or ask a WeChat friend to pay. initListener reads the order id and status
 * from the launching intent, and initData then calls loadOrderDetail, which fetches the order,
 * stores it in omsOrder and hands it to initOrderForm to fill the page. Most button handlers read
 * omsOrder, so they depend on a load having succeeded first. Cancel, confirm and delete go through
 * ShopOrderPresenter, which is built with this activity as its view. Buy-again and the detail load
 * call ShopOrderModel directly.
 */
package com.android.lelife.ui.shop.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.android.lelife.api.Constant;
import com.android.lelife.base.AppManager;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.SecApplication;
import com.android.lelife.bean.UserInfo;
import com.android.lelife.ui.common.view.dialog.PosterInfoDialog;
import com.android.lelife.ui.shop.contract.ShopOrderContract;
import com.android.lelife.ui.shop.model.ShopOrderModel;
import com.android.lelife.ui.shop.model.bean.MallOmsOrder;
import com.android.lelife.ui.shop.model.bean.MallOmsOrderItem;
import com.android.lelife.ui.shop.presenter.ShopOrderPresenter;
import com.android.lelife.ui.shop.view.adapter.OrderProductAdapter;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.utils.photo.BitmapUtils;
import com.android.lelife.widget.FontIconView;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.android.lelife.widget.dialog.OrderPayDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExchangeOrderDetailActivity extends BaseActivity implements ShopOrderContract.View {

    @BindView(R.id.imageview_back)
    ImageView imageView_back;
    @BindView(R.id.textview_title)
    TextView textView_title;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerview_data)
    RecyclerView recyclerView_data;
    @BindView(R.id.order_status)
    TextView order_status;
    @BindView(R.id.order_reciver)
    TextView order_reciver;
    @BindView(R.id.order_contact)
    TextView order_contact;

    @BindView(R.id.textview_address)
    TextView textView_address;
    @BindView(R.id.textview_orderNo)
    TextView textView_orderNo;
    @BindView(R.id.textview_orderTime)
    TextView textView_orderTime;
    @BindView(R.id.textview_payWay)
    TextView textView_payWay;
    @BindView(R.id.textview_deliveryWay)
    TextView textView_deliveryWay;
    @BindView(R.id.textview_trackingNumber)
    TextView textView_trackingNumber;
    @BindView(R.id.linearlayout_payWay)
    LinearLayout linearLayout_payWay;
    @BindView(R.id.linearlayout_deliveryWay)
    LinearLayout linearLayout_deliveryWay;
    @BindView(R.id.linearlayout_trackingNumber)
    LinearLayout linearLayout_trackingNumber;
    @BindView(R.id.textview_buyAgain)
    TextView textView_buyAgain;
    @BindView(R.id.textview_cancelOrder)
    TextView textView_cancelOrder;
    @BindView(R.id.textview_confirmReceive)
    TextView textView_confirmReceive;
    @BindView(R.id.textview_payMoney)
    TextView textView_payMoney;
    @BindView(R.id.shopbag_totalprice)
    TextView shopbag_totalprice;

    @BindView(R.id.shopbag_bottom)
    LinearLayout shopbag_bottom;
    @BindView(R.id.textview_evaluation)
    TextView textView_evaluation;

    @BindView(R.id.textview_payFee)
    TextView textView_payFee;

    @BindView(R.id.textview_expressFee)
    TextView textView_expressFee;

    @BindView(R.id.textview_points)
    TextView textView_points;

    @BindView(R.id.linearlayout_points)
    LinearLayout linearLayout_points;
    @BindView(R.id.textview_right)
    TextView textView_right;
    @BindView(R.id.fontIconView_delete)
    FontIconView fontIconView_delete;
    @BindView(R.id.linearlayout_payByAnother)
    LinearLayout linearLayout_payByAnother;
    @BindView(R.id.linearlayout_sharePayInfo)
    LinearLayout linearLayout_sharePayInfo;
    @BindView(R.id.textview_sharePayInfo)
    TextView textView_sharePayInfo;
    @BindView(R.id.linearlayout_desc)
    LinearLayout linearLayout_desc;
    @BindView(R.id.linearlayout_sharePay)
    LinearLayout linearLayout_sharePay;
    /**
     * Built in initView with this activity as both context and view. It sends the order actions
     * (delete, cancel, receipt) chosen in the confirm dialogs.
     */
    ShopOrderPresenter presenter;
    /**
     * Read from the "orderId" extra in initListener. It stays 0 when the intent carries no extras,
     * and it is passed unchanged to the detail request.
     */
    private long mOrderId;
    /**
     * Read from the "status" extra and sent alongside the order id on every detail load. It is
     * null when there are no extras.
     */
    private Integer status;
    /**
     * Cover image for the WeChat share card. initOrderForm replaces it with the first order item's
     * product picture once details arrive.
     */
    private String sharePic = "https://www.shop-app.example:9000/group1/M00/05/D0/rBKlPF9EuKaASGa4AAIzxW6Svhc703.jpg";
    /** Kept in a field so the image loader's weak reference to it stays valid until loading ends. */
    private Target shareTarget;

    /**
     * Row adapter for the order's products. It is given the handler so a row can post a
     * VIEW_PRODUCT message with its item.
     */
    OrderProductAdapter adapter;
    /**
     * The order from the last successful load. It is null until loadOrderDetail's first code-0
     * response, and is read by the button handlers.
     */
    MallOmsOrder omsOrder;

    /**
     * Value of Message.what that the handler treats as "open this product's detail page".
     */
    public static final int VIEW_PRODUCT = 1;

    @Override
    public int getContentView() {
        return R.layout.activity_shop_order_detail;
    }

    /**
     * Receives messages from the adapter on the main thread. msg.obj is cast to the tapped
     * MallOmsOrderItem, and only VIEW_PRODUCT leads to GoodsDetailActivity with that item's
     * product id.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MallOmsOrderItem orderItem = (MallOmsOrderItem) msg.obj;
            if (msg.what == VIEW_PRODUCT) {
                //查看商品
                Bundle bundle = new Bundle();
                bundle.putLong("productId", orderItem.getProductId());
                startActivity(GoodsDetailActivity.class, bundle);
            }
        }
    };

    /**
     * Sets up the title bar, presenter and product list. The adapter must exist before
     * initOrderForm fills it.
     */
    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleRed);
        presenter = new ShopOrderPresenter(this, this);
        textView_title.setText("订单详情");
        textView_right.setText("删除订单");
        adapter = new OrderProductAdapter(R.layout.item_order_product, handler);
        recyclerView_data.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_data.setAdapter(adapter);

        // Makes the tracking number and order number selectable, so the user can copy them.
        textView_trackingNumber.setTextIsSelectable(true);
        textView_orderNo.setTextIsSelectable(true);
    }

    /**
     * Reads the intent extras and then wires every click and refresh listener. mOrderId and status
     * must be set here before initData issues the first request.
     */
    @Override
    public void initListener() {
       Bundle bundle = getIntent().getExtras();
       if (bundle != null) {
           mOrderId = bundle.getLong("orderId");
           status = bundle.getInt("status");
       }
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Pull-to-refresh re-runs the full detail load, which also re-applies every
        // status-dependent visibility.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        // The top-right "delete order" action asks for confirmation. The presenter is called only
        // if the dialog was dismissed after a confirm.
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(ExchangeOrderDetailActivity.this, "确认删除此订单？");
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (centerConfirmDialog.isConfirmed()) {
                            // 删除订单
                            presenter.deleteOrder(omsOrder.getId());
                        }
                    }
                });
                centerConfirmDialog.show();
            }
        });
        // Opens the payment dialog for the loaded order. Nothing happens if the details have not
        // loaded yet.
        textView_payMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (omsOrder == null) return;
                int payType = 0;
                // A zero total selects payType 3 and any other total keeps 0. The total is a Long
                // in fen, so there is no fraction to drop.
                if (omsOrder.getTotalAmount().longValue() == 0) payType = 3;
                // The dialog is given the pay amount, the order serial number and the chosen
                // payType. For example, an order with total 0 opens it with payType 3.
                final OrderPayDialog orderPayDialog = new OrderPayDialog(ExchangeOrderDetailActivity.this, omsOrder.getPayAmount(), omsOrder.getOrderSn(), payType);
                orderPayDialog.setPayBackType(2);
                // On dismiss, a completed payment closes any open GoodsDetailActivity, opens the
                // pay-success page and finishes this screen. Closing without paying leaves the
                // screen as it is.
                orderPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (orderPayDialog.isPayed()) {
                            AppManager.getAppManager().finishActivity(GoodsDetailActivity.class);
                            ExchangeOrderDetailActivity.this.startActivity(ProductPaySuccessActivity.class);
                            finish();
                        }
                    }
                });
                orderPayDialog.show();
            }
        });

        // Confirm-receipt follows the same confirm-then-presenter pattern, calling orderReceipt
        // with the loaded order's id.
        textView_confirmReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(ExchangeOrderDetailActivity.this, "确认是否已收到货？");
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (centerConfirmDialog.isConfirmed()) {
                            presenter.orderReceipt(omsOrder.getId());
                        }
                    }
                });
                centerConfirmDialog.show();
            }
        });

        // Cancel works like confirm-receipt, but calls presenter.cancelOrder.
        textView_cancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(ExchangeOrderDetailActivity.this, "确认取消此订单？");
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (centerConfirmDialog.isConfirmed()) {
                            presenter.cancelOrder(omsOrder.getId());
                        }
                    }
                });
                centerConfirmDialog.show();
            }
        });

        // Buy-again sends one entry per ordered item, with its product and SKU ids, to repurchase.
        textView_buyAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 再次购买
                List<MallOmsOrderItem> orderItems = omsOrder.getOrderItems();
                JSONArray array = new JSONArray();
                for (MallOmsOrderItem it : orderItems) {
                    JSONObject object = new JSONObject();
                    object.put("productId", it.getProductId());
                    object.put("productSkuId", it.getProductSkuId());
                    // The quantity is fixed at 1 for each item, whatever quantity the original
                    // order had.
                    object.put("quantity", 1);
                    array.add(object);
                }
                repurchase(array);
            }
        });

        // Opens the review flow, with request code 10086 so onActivityResult reloads the order
        // afterwards. Which screen opens depends on the item count. An order with no items opens
        // nothing.
        textView_evaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //评价
                if (omsOrder == null) return;
                // A single item goes straight to the comment screen for that item.
                if (omsOrder.getOrderItems().size() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("objKey", omsOrder.getOrderItems().get(0));
                    startActivityForResult(ProductCommentActivity.class, bundle, 10086);
                }
                // With several items, only those whose commentFlag is 0 are passed to the chooser.
                // For example, three items with flags 0, 1, 0 send two.
                if (omsOrder.getOrderItems().size() > 1) {
                    List<MallOmsOrderItem> items = new ArrayList<>();
                    for (MallOmsOrderItem orderItem : omsOrder.getOrderItems()) {
                        if (orderItem.getCommentFlag() == 0)
                            items.add(orderItem);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("items",(ArrayList)items);
                    startActivityForResult(CommentChooseActivity.class, bundle, 10086);
                }
            }
        });

        // Shows the explanation text for paying on another's behalf, taken from the pay_info
        // string resource.
        linearLayout_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PosterInfoDialog dialog = new PosterInfoDialog(ExchangeOrderDetailActivity.this, getString(R.string.pay_info), "代付说明");
                dialog.show();
            }
        });
        // Shares a WeChat mini-program card that asks a friend to pay this order. It needs a
        // logged-in user and the WeChat app. Either check failing stops before any image load.
        linearLayout_sharePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享给朋友代付
                UserInfo userInfo = getUserInfo();
                // Without a user, an alert is shown and the login screen opens once the alert is
                // dismissed.
                if (userInfo == null) {
                    showAlert("您还没有登录,请先登录后操作", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            toLogin();
                        }
                    });
                    return;
                }
                final IWXAPI weChatApi = SecApplication.getInstance().getWeChatApi();
                if (!weChatApi.isWXAppInstalled()) {
                    ToastUtils.showShort("请先安装微信，才能分享到朋友圈!");
                    return;
                }
                // The card title and description both use the sender's real name and mobile
                // number, so the friend can see who is asking.
                final String message = userInfo.getRealname() + "[" + userInfo.getMobile() + "],向您发送了一个代付请求!";
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "www.shop-app.example";
                miniProgramObj.miniprogramType = Constant.MINIPTOGRAM_TYPE;
                miniProgramObj.userName = "YOUR_MINIPROGRAM_ID";
                // The mini-program path carries the loaded order's id, so the friend opens this
                // exact order.
                miniProgramObj.path = "/pages/order/detail_for_another?orderId=" + omsOrder.getId();

                //设置小程序消息
                final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);

                msg.title = message;
                msg.description = message;
                // The cover is loaded asynchronously and cropped to 200x200. The share request is
                // sent only from onBitmapLoaded, so a failed image load means nothing is shared.
                Picasso.with(ExchangeOrderDetailActivity.this).load(sharePic)
                        .resize(200, 200).centerCrop()
                        .into(shareTarget = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                //小程序消息封面图片
                                byte[] bytes = BitmapUtils.bmpToByteArray(bitmap, false);
                                msg.thumbData = bytes;
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = "WeChatShare";
                                req.message = msg;
                                // WXSceneSession sends the card to a single chat rather than to
                                // the moments feed.
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                weChatApi.sendReq(req);
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                                ToastUtils.showShort("分享失败，请稍后重试");
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        });
            }
        });
    }

    /**
     * Every reload (the first load, pull-to-refresh, reloadData and the review result) comes
     * through here.
     */
    @Override
    public void initData() {
        loadOrderDetail();
    }

    /***
     * 加载订单数据
     */
    private void loadOrderDetail() {
        // Shows the spinner until onCompleted or onError hides it again.
        swipeLayout.setRefreshing(true);
        // The request sends the auth header, order id and status. Results are delivered on the
        // main thread, so the callbacks can touch views directly.
        ShopOrderModel.getInstance().orderDetail(
                ApiUtils.getAuthorization(), mOrderId, status)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeLayout.setRefreshing(false);
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // Only code 0 updates the screen. Other codes are ignored silently and
                            // leave the previous order on display.
                            int code = jsonObject.getInteger("code");
                            if (code == 0) {
                                MallOmsOrder order = JSONObject.parseObject(jsonObject.getString("data"), MallOmsOrder.class);
                                // omsOrder is stored before the page is filled, so the button
                                // handlers see the same order the views show.
                                omsOrder = order;
                                initOrderForm(order);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Fills every view from the order. Visibility is driven by the status switch, then by whether
     * the optional fields (delivery company, tracking number, payer, points) have values. A null
     * order changes nothing.
     */
    private void initOrderForm(MallOmsOrder order) {

        if (order == null) return;
        List<MallOmsOrderItem> itemList = order.getOrderItems();
        if (itemList != null) {
            // The old rows are cleared before the new list is set. When the order has no item
            // list, the previous rows stay.
            adapter.getData().clear();
            adapter.setNewData(itemList);
            adapter.notifyDataSetChanged();
            if (itemList.size() > 0) {
                // The first item's picture becomes the share cover, so an order with no items
                // keeps the previous one.
                sharePic = itemList.get(0).getProductPic();
            }
        }
        // These two rows are hidden first, and only the status-0 case turns them back on.
        linearLayout_payByAnother.setVisibility(View.GONE);
        shopbag_bottom.setVisibility(View.GONE);
        // A status outside -3 to 3 matches no case, so the buttons keep whatever visibility they
        // had before.
        switch (order.getStatus()) {
            case -3:
                order_status.setText("已退款");
                textView_payMoney.setVisibility(View.GONE);
                textView_buyAgain.setVisibility(View.VISIBLE);
                textView_confirmReceive.setVisibility(View.GONE);
                textView_cancelOrder.setVisibility(View.GONE);
                textView_evaluation.setVisibility(View.GONE);
                textView_right.setVisibility(View.VISIBLE);
                break;
            case -2:
                order_status.setText("退款中");
                textView_payMoney.setVisibility(View.GONE);
                textView_buyAgain.setVisibility(View.VISIBLE);
                textView_confirmReceive.setVisibility(View.GONE);
                textView_cancelOrder.setVisibility(View.GONE);
                textView_evaluation.setVisibility(View.GONE);
                textView_right.setVisibility(View.GONE);
                break;
            case -1:
                order_status.setText("已取消");
                textView_payMoney.setVisibility(View.GONE);
                textView_buyAgain.setVisibility(View.VISIBLE);
                textView_confirmReceive.setVisibility(View.GONE);
                textView_cancelOrder.setVisibility(View.GONE);
                textView_evaluation.setVisibility(View.GONE);
                textView_right.setVisibility(View.VISIBLE);
                break;
            // Awaiting payment is the only state that shows the pay button, the cancel button and
            // the pay-by-another block, and it hides buy-again.
            case 0:
                order_status.setText("待付款");
                shopbag_bottom.setVisibility(View.VISIBLE);
                linearLayout_payByAnother.setVisibility(View.VISIBLE);
                textView_payMoney.setVisibility(View.VISIBLE);
                textView_buyAgain.setVisibility(View.GONE);
                textView_confirmReceive.setVisibility(View.GONE);
                textView_cancelOrder.setVisibility(View.VISIBLE);
                textView_evaluation.setVisibility(View.GONE);
                textView_right.setVisibility(View.GONE);
                break;
            case 1:
                order_status.setText("正在出库");
                textView_payMoney.setVisibility(View.GONE);
                textView_buyAgain.setVisibility(View.VISIBLE);
                textView_confirmReceive.setVisibility(View.GONE);
                textView_cancelOrder.setVisibility(View.GONE);
                textView_evaluation.setVisibility(View.GONE);
                textView_right.setVisibility(View.GONE);
                break;
            case 2:
                order_status.setText("待收货");
                textView_payMoney.setVisibility(View.GONE);
                textView_buyAgain.setVisibility(View.VISIBLE);
                textView_confirmReceive.setVisibility(View.VISIBLE);
                textView_cancelOrder.setVisibility(View.GONE);
                textView_evaluation.setVisibility(View.GONE);
                textView_right.setVisibility(View.GONE);
                break;
            // Completed orders start with review and delete visible. A commentFlag of 1 then hides
            // review and relabels the status as reviewed.
            case 3:
                order_status.setText("已完成");
                textView_payMoney.setVisibility(View.GONE);
                textView_buyAgain.setVisibility(View.VISIBLE);
                textView_confirmReceive.setVisibility(View.GONE);
                textView_cancelOrder.setVisibility(View.GONE);
                textView_evaluation.setVisibility(View.VISIBLE);
                textView_right.setVisibility(View.VISIBLE);
                if (order.getCommentFlag() == 0) {
                    textView_evaluation.setVisibility(View.VISIBLE);
                }
                if (order.getCommentFlag() == 1) {
                    textView_evaluation.setVisibility(View.GONE);
                    order_status.setText("已评价");
                }
                break;
        }
        order_reciver.setText(order.getReceiverName());
        order_contact.setText(order.getReceiverPhone());

        // The address is the province, city, region and detail concatenated without separators. A
        // null part shows as the text "null".
        textView_address.setText(order.getReceiverProvince() + order.getReceiverCity() + order.getReceiverRegion() + order.getReceiverDetailAddress());
        textView_orderNo.setText(order.getOrderSn());
        textView_orderTime.setText(DateUtil.date2yyyyMMddHHmmss(order.getCreateTime()));
        textView_payWay.setText(order.getPayTypeName());
        // Empty rows are hidden here. The else branches show the row and set its text.
        if (StringUtils.isEmpty(order.getDeliveryCompany())) {
            linearLayout_deliveryWay.setVisibility(View.GONE);
        } else {
            linearLayout_deliveryWay.setVisibility(View.VISIBLE);
            textView_deliveryWay.setText(order.getDeliveryCompany());
        }
        // The payer row appears only when another user id above 0 paid the order.
        if (order.getPayUserId() != null && order.getPayUserId() > 0) {
            linearLayout_sharePayInfo.setVisibility(View.VISIBLE);
            textView_sharePayInfo.setText(order.getPayUser() + "(号码：" + order.getPayUserMobile() + ")");
        } else {
            linearLayout_sharePayInfo.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(order.getDeliverySn())) {
            linearLayout_trackingNumber.setVisibility(View.GONE);
        } else {
            linearLayout_trackingNumber.setVisibility(View.VISIBLE);
            textView_trackingNumber.setText(order.getDeliverySn());
        }
        // The goods total, the freight (shown with a plus sign) and the final pay amount are each
        // formatted by NumberUtil.getPrice.
        textView_payFee.setText("¥" + NumberUtil.getPrice(order.getTotalAmount()));
        textView_expressFee.setText("+ ¥" + NumberUtil.getPrice(order.getFreightAmount()));
        shopbag_totalprice.setText(NumberUtil.getPrice(order.getPayAmount()));
        // The points line appears only when a positive number of points was used, and shows them
        // as a deduction.
        if (order.getUseIntegration() != null && order.getUseIntegration() > 0) {
            textView_points.setText("- " + order.getUseIntegration() + "积分");
            linearLayout_points.setVisibility(View.VISIBLE);
        } else {
            linearLayout_points.setVisibility(View.GONE);
        }
    }

    /**
     * The message argument is ignored, and the fixed "submitting data" text is always shown.
     */
    @Override
    public void showLoading(String msg) {
        showProgress("正在提交数据,请稍后...");
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void cancelLoading() {
        cancelProgress();
    }

    /**
     * Another View callback: it refetches the order through initData.
     */
    @Override
    public void reloadData() {
        initData();
    }

    @Override
    public void addDataList(List<MallOmsOrder> dataList) {

    }

    /**
     * This View callback hides the progress, reports RESULT_OK to the caller and closes the
     * screen.
     */
    @Override
    public void finishOrderDetail() {
        cancelProgress();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Posts the items under an "items" key as the request body, then handles the response on the
     * main thread.
     */
    private void repurchase(JSONArray array) {
        JSONObject object = new JSONObject();
        object.put("items", array);
        ShopOrderModel.getInstance().orderRepurchase(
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
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInteger("code");
                            String msg = jsonObject.getString("msg");
                            // On code 0, the server's message is shown. Closing that alert returns
                            // RESULT_OK and finishes this screen.
                            if (code == 0) {
                                showAlert(msg, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            } else if (code == 401) {
                                // Code 401 sends the user to log in. Any other nonzero code just
                                // shows the server message.
                                toLogin();
                            } else {
                                showAlert(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Called when the review screens return.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10086 comes from the review flow. The order is reloaded whatever resultCode
        // comes back, so the review button and status label reflect the new commentFlag.
        if (requestCode == 10086) {
            //评价完成
            initData();
        }
    }
}
