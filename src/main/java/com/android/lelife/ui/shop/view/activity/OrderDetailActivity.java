/*
 * Shows one shop order and lets the user act on it. The order id and status come from the
 * launching Intent's extras, are fetched through ShopOrderModel, and the parsed order is kept in
 * omsOrder. initOrderForm then maps the order's status code to the visible buttons and sections.
 * Delete, cancel and confirm-receipt go through ShopOrderPresenter, whose callbacks (reloadData,
 * finishOrderDetail) refresh or close this screen. Re-purchase and the detail fetch call the model
 * directly. Product row taps come back through the handler, and comment screens return with
 * request code 10086, which triggers a reload.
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

/** @Description:　商城订单详情
*/
public class OrderDetailActivity extends BaseActivity implements ShopOrderContract.View {

    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.fontIconView_delete)
    FontIconView fontIconView_delete;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.textView_right)
    TextView textView_right;


    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.linearLayout_viewLogistics)
    LinearLayout linearLayout_viewLogistics;
    @BindView(R.id.linearLayout_logistics)
    LinearLayout linearLayout_logistics;
    //没有物流信息
    @BindView(R.id.linearLayout_noLogistics)
    LinearLayout linearLayout_noLogistics;
    //有物流信息
    @BindView(R.id.linearLayout_hasLogistics)
    LinearLayout linearLayout_hasLogistics;
    @BindView(R.id.textView_logisticsNo)
    TextView textView_logisticsNo;
    @BindView(R.id.textView_logisticsName)
    TextView textView_logisticsName;
    @BindView(R.id.textView_logisticsStatus)
    TextView textView_logisticsStatus;
    @BindView(R.id.textView_noLogistics)
    TextView textView_noLogistics;

    @BindView(R.id.linearLayout_sharePayInfo)
    LinearLayout linearLayout_sharePayInfo;
    @BindView(R.id.textView_sharePayInfo)
    TextView textView_sharePayInfo;
    @BindView(R.id.textView_address)
    TextView textView_address;
    @BindView(R.id.order_reciver)    //收件人
    TextView order_reciver;
    @BindView(R.id.order_contact)    //联系人
    TextView order_contact;
    @BindView(R.id.order_status)    //订单状态
            TextView order_status;
    @BindView(R.id.textView_orderNo)
    TextView textView_orderNo;
    @BindView(R.id.textView_orderTime)
    TextView textView_orderTime;
    @BindView(R.id.textView_payWay)
    TextView textView_payWay;
    @BindView(R.id.linearLayout_trackingNumber)
    LinearLayout linearLayout_trackingNumber;
    @BindView(R.id.textView_trackingNumber)
    TextView textView_trackingNumber;
    @BindView(R.id.textView_deliveryWay)
    TextView textView_deliveryWay;
    @BindView(R.id.linearLayout_deliveryWay)
    LinearLayout linearLayout_deliveryWay;
    @BindView(R.id.linearLayout_payWay)
    LinearLayout linearLayout_payWay;

    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;

    @BindView(R.id.textView_payFee)
    TextView textView_payFee;
    @BindView(R.id.textView_expressFee)
    TextView textView_expressFee;
    @BindView(R.id.linearLayout_points)
    LinearLayout linearLayout_points;
    @BindView(R.id.textView_points)
    TextView textView_points;


    @BindView(R.id.linearLayout_payByAnother)
    LinearLayout linearLayout_payByAnother;
    @BindView(R.id.linearLayout_sharePay)
    LinearLayout linearLayout_sharePay;
    @BindView(R.id.linearLayout_desc)
    LinearLayout linearLayout_desc;

    @BindView(R.id.shopbag_totalprice)
    TextView shopbag_totalprice;
    @BindView(R.id.textView_payMoney)
    TextView textView_payMoney;
    @BindView(R.id.textView_buyAgain)
    TextView textView_buyAgain;
    @BindView(R.id.textView_confirmReceive)
    TextView textView_confirmReceive;
    @BindView(R.id.textView_cancelOrder)
    TextView textView_cancelOrder;
    @BindView(R.id.textView_evaluation)
    TextView textView_evaluation;


    /**
     * Created in initView with this activity as its view, so its results arrive through the
     * ShopOrderContract.View callbacks below.
     */
    ShopOrderPresenter presenter;
    /**
     * Shows the order's items; it is built with the handler, so item taps are posted back as
     * messages.
     */
    OrderProductAdapter adapter;
    /**
     * The last order parsed from a successful detail response. It stays null until the first
     * code-0 reply, and the button listeners read their ids and amounts from it.
     */
    MallOmsOrder omsOrder;
    /**
     * Defaults to 0 when the extras lack "orderId"; it is sent as-is to the detail and logistics
     * requests.
     */
    private long mOrderId;
    /**
     * Stays null when the Intent has no extras bundle. If a bundle exists but has no "status" key,
     * Bundle.getInt gives 0. It is passed with the id to orderDetail.
     */
    private Integer status;
    /**
     * Image used as the share thumbnail; initOrderForm replaces it with the first order item's
     * product picture whenever the loaded order has at least one item.
     */
    private String sharePic="https://www.shop.example:9000/group1/M00/05/D0/rBKlPF9EuKaASGa4AAIzxW6Svhc703.jpg";
    /** Held strongly so the share thumbnail callback is not lost before the image loads. */
    private Target shareTarget;

    @Override
    public int getContentView() {
        return R.layout.activity_shop_order_detail;
    }

    @Override
    public void initView() {
        // Colours the status bar, creates the presenter and adapter, and sets fixed header texts;
        // the right header text is the delete-order action.
        setStatusBar(R.color.colorMainTitleRed);
        presenter=new ShopOrderPresenter(this,this);
        textView_title.setText("订单详情");
        textView_right.setText("删除订单");
        // Passing the handler lets the adapter send VIEW_PRODUCT messages carrying the tapped
        // order item.
        adapter=new OrderProductAdapter(R.layout.item_order_product,handler);
        recyclerView_data.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_data.setAdapter(adapter);

        // Order and tracking numbers are made selectable so they can be copied.
        textView_trackingNumber.setTextIsSelectable(true);
        textView_orderNo.setTextIsSelectable(true);

    }

    /**
     * Message "what" code for opening a product's detail page from an order row.
     */
    public static final int VIEW_PRODUCT=1;
    /**
     * Created with the no-argument constructor during field initialisation, so it binds to the
     * looper of the thread constructing the activity, and messages are handled there.
     */
    private Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is cast to MallOmsOrderItem for every message, so senders must put an order
            // item in obj whatever the what code.
            MallOmsOrderItem item= (MallOmsOrderItem) msg.obj;
            if(msg.what==VIEW_PRODUCT)  {
                //查看此商品
                Bundle bundle=new Bundle();
                // Only the product id is forwarded; GoodsDetailActivity receives it under the key
                // "productId".
                bundle.putLong("productId",item.getProductId());
                startActivity(GoodsDetailActivity.class,bundle);
            }
        }
    };
    @Override
    public void initListener() {

        // The extras supply the order id and status that loadOrderDetail later sends.
        Bundle bundle=this.getIntent().getExtras();
        if(bundle!=null) {
            mOrderId=bundle.getLong("orderId",0);
            status=bundle.getInt("status");
        }

        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.this.finish();
            }
        });
        // Opens the logistics screen for the same order id used to load this page.
        linearLayout_logistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putLong("orderId",mOrderId);
                startActivity(LogisticsActivity.class,bundle);
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh simply repeats the full detail fetch, which re-renders every
                // section.
                initData();
            }
        });
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CenterConfirmDialog centerConfirmDialog=new CenterConfirmDialog(OrderDetailActivity.this,"确认删除此订单？");
                // onDismiss fires however the dialog closes, so the isConfirmed check is what
                // separates a confirmed delete from a back press or cancel.
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if(centerConfirmDialog.isConfirmed()) {
                             // Result returns through the presenter's view callbacks, such as
                             // finishOrderDetail or reloadData.
                             presenter.deleteOrder(omsOrder.getId());
                        }
                    }
                });
                centerConfirmDialog.show();
            }
        });
        textView_payMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps before an order has been loaded.
                if(omsOrder==null)  return;
                // payType stays 0 for any positive amount and becomes 3 only when payAmount is
                // exactly 0. For example, payAmount 1999 gives 0 and payAmount 0 gives 3.
                int payType=0;
                if(omsOrder.getPayAmount()==0L) payType=3;
                OrderPayDialog orderPayDialog = new OrderPayDialog(OrderDetailActivity.this, omsOrder.getPayAmount(), omsOrder.getOrderSn(),payType);
                orderPayDialog.setPayBackType(2);
                orderPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // After a successful payment, any GoodsDetailActivity still in the app
                        // stack is closed, the success screen opens and this screen finishes, so
                        // the back press skips the now stale order.
                        if (orderPayDialog.isPayed()) {
                            AppManager.getAppManager().finishActivity(GoodsDetailActivity.class);
                            startActivity(ProductPaySuccessActivity.class);
                            OrderDetailActivity.this.finish();
                        }
                    }
                });
                orderPayDialog.show();
            }
        });
        textView_confirmReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CenterConfirmDialog centerConfirmDialog=new CenterConfirmDialog(OrderDetailActivity.this,"确认是否已收到货？");
                // Same confirm-then-act pattern as delete: the receipt request is sent only when
                // the dialog reports confirmation.
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if(centerConfirmDialog.isConfirmed()) {
                            presenter.orderReceipt(omsOrder.getId());
                        }
                    }
                });
                centerConfirmDialog.show();
            }
        });
        textView_cancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CenterConfirmDialog centerConfirmDialog=new CenterConfirmDialog(OrderDetailActivity.this,"确认取消此订单？");
                // Cancelling also waits for the confirmation flag before calling the presenter.
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if(centerConfirmDialog.isConfirmed()) {
                            presenter.cancelOrder(omsOrder.getId());
                        }
                    }
                });
                centerConfirmDialog.show();
            }
        });
        textView_buyAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds one JSON entry per order item with quantity fixed at 1, whatever quantity
                // was originally ordered. For example, an order with two items gives [{productId,
                // productSkuId, quantity:1}, {productId, productSkuId, quantity:1}].
                List<MallOmsOrderItem> mallOmsOrderItems= omsOrder.getOrderItems();
                JSONArray jsonArray=new JSONArray();
                for(MallOmsOrderItem mallOmsOrderItem:mallOmsOrderItems) {
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("productId",mallOmsOrderItem.getProductId());
                    jsonObject.put("productSkuId",mallOmsOrderItem.getProductSkuId());
                    jsonObject.put("quantity",1);
                    jsonArray.add(jsonObject);
                }
                // repurchase wraps this array as the "items" field of the request body.
                repurchase(jsonArray);
            }
        });
        textView_evaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(omsOrder==null)  return;
                // A single-item order goes straight to the comment screen for that item.
                if(omsOrder.getOrderItems().size()==1) {
                    //仅一个商品时
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("objKey", omsOrder.getOrderItems().get(0));
                    startActivityForResult(ProductCommentActivity.class,bundle,10086);
                }
                // With several items, only those whose commentFlag is 0 are offered. For example,
                // flags 0, 1, 0 pass two items to CommentChooseActivity. An empty item list opens
                // nothing.
                if(omsOrder.getOrderItems().size()>1) {
                    //两个或两个以上商品
                    List<MallOmsOrderItem> items=new ArrayList<>();
                    for(MallOmsOrderItem item:omsOrder.getOrderItems()) {
                        if(item.getCommentFlag()==0) {
                            items.add(item);
                        }
                    }
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("items", (ArrayList<MallOmsOrderItem>) items);
                    // Request code 10086 makes onActivityResult reload the order when the comment
                    // screen returns.
                    startActivityForResult(CommentChooseActivity.class,bundle,10086);
                }
            }
        });
        linearLayout_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the pay-for-another explanation text from the string resources, with a
                // fixed title.
                PosterInfoDialog posterInfoDialog=new PosterInfoDialog(OrderDetailActivity.this,getString(R.string.pay_info),"代付说明");
                posterInfoDialog.show();
            }
        });
        linearLayout_sharePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing a payment request needs a logged-in user. Without one, an alert is shown
                // and login opens when it is dismissed.
                UserInfo userInfo=OrderDetailActivity.this.getUserInfo();
                if(userInfo==null) {
                    showAlert("您还没有登录,请先登录后操作", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            toLogin();
                        }
                    });
                    return;
                }
                IWXAPI weChatApi= SecApplication.getInstance().getWeChatApi();
                // The share goes through the WeChat SDK, so it stops with a toast when the app is
                // not installed.
                if(!weChatApi.isWXAppInstalled()) {
                    ToastUtils.showShort("请先安装微信，才能分享到朋友圈!");
                    return;
                }
                // Title and description both carry the user's real name and mobile number, so the
                // recipient can see who is asking.
                String description=userInfo.getRealname()+"["+userInfo.getMobile()+"],向您发送了一个代付请求!";
                WXMiniProgramObject mWXMiniProgramObject = new WXMiniProgramObject();
                mWXMiniProgramObject.webpageUrl = "www.shop.example";
                mWXMiniProgramObject.miniprogramType =Constant.MINIPTOGRAM_TYPE;
                mWXMiniProgramObject.userName="YOUR_MINIPROGRAM_ID";
                // The mini program path carries the order id as a query parameter; it relies on
                // omsOrder having been loaded.
                mWXMiniProgramObject.path = "/pages/order/detail_for_another"+"?orderId="+omsOrder.getId();  //小程序的路径
                final WXMediaMessage msg = new WXMediaMessage(mWXMiniProgramObject);
                msg.title = description;
                msg.description =description;
                // Picasso fetches the current sharePic resized to 200 by 200 and centre-cropped.
                // The request is sent only inside onBitmapLoaded, so nothing is shared until the
                // thumbnail arrives.
                Picasso.with(OrderDetailActivity.this).load(sharePic).resize(200, 200).centerCrop().into(shareTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // The thumbnail is attached as a byte array converted from the loaded
                        // bitmap.
                        msg.thumbData= BitmapUtils.bmpToByteArray(bitmap,false);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "WeChatShare";
                        req.message = msg;
                        // WXSceneSession targets a chat conversation as the share destination.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        weChatApi.sendReq(req);
                    }
                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        // A failed thumbnail load aborts the share and only shows a toast.
                        ToastUtils.showShort("分享失败，请稍后重试");
                    }
                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        // Initial load and every later refresh share this single path.
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        // The spinner is turned on here and off in both onCompleted and onError, so it clears on
        // success and on failure.
        swipeLayout.setRefreshing(true);
        // Uses the stored auth value plus the id and status taken from the Intent.
        ShopOrderModel.getInstance().orderDetail(ApiUtils.getAuthorization(),mOrderId,status)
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
                            int code = jsonObject.getInteger("code");
                            // Only code 0 replaces omsOrder and redraws the screen. Any other code
                            // leaves the previous order and views unchanged.
                            if(code==0) {
                                // The "data" field is re-parsed from its string form into a
                                // MallOmsOrder.
                                MallOmsOrder order=JSONObject.parseObject(jsonObject.getString("data"),MallOmsOrder.class);
                                omsOrder=order;
                                initOrderForm(order);
                            }
                        }
                        catch (Exception ex) {
                            LogUtils.e(ex.getMessage());
                        }
                    }
                });
    }

    /**
     * Writes a loaded order into every view. The status switch decides which actions are offered,
     * and the later blocks show or hide optional rows depending on which fields are present.
     */
    private void initOrderForm(MallOmsOrder order) {
        if(order==null)  return;
        List<MallOmsOrderItem> mallOmsOrderItems= order.getOrderItems();
        if(mallOmsOrderItems!=null) {
            // Clears the old rows before setting the new list so a refresh does not mix two
            // orders' items.
            adapter.getData().clear();
            adapter.setNewData(mallOmsOrderItems);
            adapter.notifyDataSetChanged();
            // An empty item list keeps whatever share thumbnail was set before.
            if(mallOmsOrderItems.size()>0) sharePic=mallOmsOrderItems.get(0).getProductPic();
        }
        // Hidden by default; only the awaiting-payment case (status 0) shows the pay-for-another
        // section.
        linearLayout_payByAnother.setVisibility(View.GONE);
        // Status codes and labels are -3 refunded, -2 refunding, -1 cancelled, 0 awaiting payment,
        // 1 leaving the warehouse, 2 awaiting receipt and 3 completed. Any other value leaves the
        // buttons as previously set.
        switch (order.getStatus()) {
            case -3:
                order_status.setText("已退款");
                textView_payMoney.setVisibility(View.GONE);
                textView_buyAgain.setVisibility(View.VISIBLE);
                textView_confirmReceive.setVisibility(View.GONE);
                textView_cancelOrder.setVisibility(View.GONE);
                textView_evaluation.setVisibility(View.GONE);
                // Refunded orders can be deleted from the header; orders still refunding (-2)
                // cannot.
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
            case 0:
                order_status.setText("待付款");
                // Awaiting payment is the only state offering pay and cancel, and it hides
                // buy-again.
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
                // Confirm-receipt appears only while the order is awaiting receipt.
                textView_confirmReceive.setVisibility(View.VISIBLE);
                textView_cancelOrder.setVisibility(View.GONE);
                textView_evaluation.setVisibility(View.GONE);
                textView_right.setVisibility(View.GONE);
                break;
            case 3:
                order_status.setText("已完成");
                textView_payMoney.setVisibility(View.GONE);
                textView_buyAgain.setVisibility(View.VISIBLE);
                textView_confirmReceive.setVisibility(View.GONE);
                textView_cancelOrder.setVisibility(View.GONE);
                textView_evaluation.setVisibility(View.VISIBLE);
                textView_right.setVisibility(View.VISIBLE);
                // For completed orders, the comment flag decides the review button: 0 keeps it
                // visible, and 1 hides it and relabels the status as reviewed.
                if(order.getCommentFlag()==0) textView_evaluation.setVisibility(View.VISIBLE);
                if(order.getCommentFlag()==1) {
                    textView_evaluation.setVisibility(View.GONE);
                    order_status.setText("已评价");
                }
                break;
        }
           // Applied after the switch, so any non-zero order type hides buy-again in every status.
           if(order.getOrderType()!=0) {
               //非普通订单，不能重复购买
               textView_buyAgain.setVisibility(View.GONE);
            }
        order_reciver.setText(order.getReceiverName());
        order_contact.setText(order.getReceiverPhone());
        // The address parts are joined with no separator, in province, city, region, detail order.
        textView_address.setText(order.getReceiverProvince()+order.getReceiverCity()+order.getReceiverRegion()+order.getReceiverDetailAddress());
        textView_orderNo.setText(order.getOrderSn());
        // Creation time is formatted by DateUtil into a year-to-seconds string.
        textView_orderTime.setText(DateUtil.date2yyyyMMddHHmmss(order.getCreateTime()));

        textView_payWay.setText(order.getPayTypeName());
        // The delivery row shows only when a delivery company name is present.
        if(StringUtils.isEmpty(order.getDeliveryCompany())) {
            linearLayout_deliveryWay.setVisibility(View.GONE);
        }
        else {
            linearLayout_deliveryWay.setVisibility(View.VISIBLE);
            textView_deliveryWay.setText(order.getDeliveryCompany());
        }
        // The payer row appears only for a positive payer id, showing the payer's name with their
        // number.
        if(order.getPayUserId()!=null&&order.getPayUserId()>0) {
            linearLayout_sharePayInfo.setVisibility(View.VISIBLE);
            textView_sharePayInfo.setText(order.getPayUser()+"(号码："+order.getPayUserMobile()+")");
        }
        else {
            linearLayout_sharePayInfo.setVisibility(View.GONE);
        }
        // The tracking-number row appears only when a delivery number exists.
        if(StringUtils.isEmpty(order.getDeliverySn())) {
            linearLayout_trackingNumber.setVisibility(View.GONE);
        }
        else {
            linearLayout_trackingNumber.setVisibility(View.VISIBLE);
            textView_trackingNumber.setText(order.getDeliverySn());
        }
        // Goods total, freight and payable amount all go through NumberUtil.getPrice. Freight is
        // shown as an addition with a "+ ¥" prefix.
        textView_payFee.setText("¥"+ NumberUtil.getPrice(order.getTotalAmount()));
        textView_expressFee.setText("+ ¥"+NumberUtil.getPrice(order.getFreightAmount()));
        shopbag_totalprice.setText(NumberUtil.getPrice(order.getPayAmount()));
        // Points used appear as a deduction only when the amount is non-null and above zero.
        if(order.getIntegrationAmount()!=null&&order.getIntegrationAmount()>0) {
            textView_points.setText("- "+order.getIntegrationAmount());
            linearLayout_points.setVisibility(View.VISIBLE);
        }
        else {
            linearLayout_points.setVisibility(View.GONE);
        }

        // The logistics card is made visible only for statuses 1, 2 and 3; for zero or negative
        // statuses its visibility is not touched here. Status 3 reads as signed for and 1 or 2 as
        // in delivery.
        if(order.getStatus()>0) {
            linearLayout_logistics.setVisibility(View.VISIBLE);
            if(order.getStatus()!=3) textView_logisticsStatus.setText("配送中");
            else textView_logisticsStatus.setText("已签收");
            // Without a tracking number, only the company name is shown, in the no-logistics
            // layout.
            if(StringUtils.isEmpty(order.getDeliverySn())) {
                linearLayout_noLogistics.setVisibility(View.VISIBLE);
                linearLayout_hasLogistics.setVisibility(View.GONE);
                textView_noLogistics.setText(order.getDeliveryCompany());
            }
            else {
                linearLayout_noLogistics.setVisibility(View.GONE);
                linearLayout_hasLogistics.setVisibility(View.VISIBLE);
                textView_logisticsNo.setText(order.getDeliverySn());
                textView_logisticsName.setText(order.getDeliveryCompany());
            }
        }
    }
    @Override
    public void addDataList(List<MallOmsOrder> newData) {
    }

    /**
     * The msg argument is ignored; the same submitting text is always shown.
     */
    @Override
    public void showLoading(String msg) {
        showProgress("正在提交数据,请稍后...");
    }

    @Override
    public void cancelLoading() {
        // Hides the progress dialog opened by showLoading.
        cancelProgress();
    }

    @Override
    public void showError(String msg) {
    }
    /**
     * Presenter callback that refetches the order after an action.
     */
    @Override
    public void reloadData() {
        initData();
    }
    /**
     * Closes the progress dialog and returns RESULT_OK so the calling screen knows the order
     * changed.
     */
    @Override
    public void finishOrderDetail() {
        cancelProgress();
        setResult(RESULT_OK);
        OrderDetailActivity.this.finish();
    }

    /**再次购买相同商品
     * @param jsonArray
     * */
    private void repurchase(JSONArray jsonArray) {
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("items",jsonArray);
        ShopOrderModel.getInstance().orderRepurchase(ApiUtils.getAuthorization(),ApiUtils.getRequestBody(jsonObject))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }
                    // Network errors are only logged and nothing is shown to the user.
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                    }
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            int code=jsonObject.getInteger("code");
                            String msg=jsonObject.getString("msg");
                            // On code 0, the server's msg is shown, and dismissing it returns
                            // RESULT_OK and closes this screen.
                            if(code==0) {
                                showAlert(msg, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        setResult(RESULT_OK);
                                        OrderDetailActivity.this.finish();
                                    }
                                });
                            }
                            else if(code==401) {
                                toLogin();
                            }
                            else {
                                showAlert(msg);
                            }
                        }
                        catch (Exception ex) {
                            LogUtils.e(ex.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==10086) {
            initData();
        }
    }
}
