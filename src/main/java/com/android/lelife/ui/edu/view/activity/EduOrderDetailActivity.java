/*
 * Shows one course order and lets the user pay for it, open the course or gift orders, or ask
 * someone else to pay. initView reads the order id from the launch extras and hands the shared
 * Handler to the gift adapter. initData fetches the order through RxJava, parses it with fastjson
 * and fills the price, payment, address, status, gift and payer views. The click handlers set up
 * in initListener then act on the loaded mEduOrder: the course tap goes through the handler, the
 * pay tap opens OrderPayDialog, and the share tap sends a WeChat mini-program request. The course
 * and pay taps do nothing until initData has set mEduOrder.
 */
package com.android.lelife.ui.edu.view.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.AppManager;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.SecApplication;
import com.android.lelife.bean.UserInfo;
import com.android.lelife.ui.common.view.dialog.PosterInfoDialog;
import com.android.lelife.ui.edu.model.EduHomeModel;
import com.android.lelife.ui.edu.model.bean.EduGift;
import com.android.lelife.ui.edu.model.bean.EduOrder;
import com.android.lelife.ui.edu.view.adapter.EduGiftAdapter;
import com.android.lelife.ui.mine.model.bean.AddressBean;
import com.android.lelife.ui.shop.view.activity.OrderDetailActivity;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.utils.photo.BitmapUtils;
import com.android.lelife.widget.dialog.OrderPayDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单详情
 */
public class EduOrderDetailActivity extends BaseActivity {

    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_course)
    ImageView imageView_course;
    @BindView(R.id.textView_courseTitle)
    TextView textView_courseTitle;
    @BindView(R.id.linearLayout_content)
    LinearLayout linearLayout_content;
    @BindView(R.id.textView_orderNo)
    TextView textView_orderNo;
    @BindView(R.id.textView_createTime)
    TextView textView_createTime;
    @BindView(R.id.textView_payType)
    TextView textView_payType;
    @BindView(R.id.linearLayout_gifts)
    LinearLayout linearLayout_gifts;
    @BindView(R.id.linearLayout_reciver)
    LinearLayout linearLayout_reciver;
    @BindView(R.id.order_reciver)
    TextView order_reciver;
    @BindView(R.id.order_contact)
    TextView order_contact;
    @BindView(R.id.textView_address)
    TextView textView_address;
    @BindView(R.id.recyclerView_gifts)
    RecyclerView recyclerView_gifts;
    @BindView(R.id.textView_totalPrice)
    TextView textView_totalPrice;
    @BindView(R.id.textView_discountPrice)
    TextView textView_discountPrice;
    @BindView(R.id.textView_payPrice)
    TextView textView_payPrice;
    @BindView(R.id.textView_toPay)
    TextView textView_toPay;
    @BindView(R.id.linearLayout_payByAnother)
    LinearLayout linearLayout_payByAnother;
    @BindView(R.id.linearLayout_desc)
    LinearLayout linearLayout_desc;
    @BindView(R.id.linearLayout_sharePay)
    LinearLayout linearLayout_sharePay;
    @BindView(R.id.linearLayout_sharePayInfo)
    LinearLayout linearLayout_sharePayInfo;
    @BindView(R.id.textView_sharePayInfo)
    TextView textView_sharePayInfo;
    @BindView(R.id.textView_orderStatus)
    TextView textView_orderStatus;
    @BindView(R.id.imageView_deptLogo)
    ImageView imageView_deptLogo;
    @BindView(R.id.textView_deptName)
    TextView textView_deptName;

    /**
     * Read from the "orderId" extra; stays null when the activity has no extras, and
     * Bundle.getLong gives 0 when the extras lack the key. It is sent unchanged to the detail
     * request.
     */
    private Long mOrderId;
    /**
     * Set only by a successful detail response (code 0); null before that, and the course and pay
     * taps ignore clicks while it is null.
     */
    EduOrder mEduOrder;

    /**
     * Gifts parsed from data.gifts of the same response; they are handed to the adapter only when
     * the list is non-empty.
     */
    List<EduGift> mEduGifts;
    EduGiftAdapter adapter;
    /**
     * Default share thumbnail. initData replaces it with the order thumbnail, so a share tapped
     * before the response arrives uses this default.
     */
    private String sharePic = "https://www.media.example:9000/group1/M00/05/D0/rBKlPF9EuKaASGa4AAIzxW6Svhc703.jpg";
    // Holds the share thumbnail target while its image loads.
    private Target shareTarget;

    /**
     * Message codes handled by the handler below: TO_DETAIL expects an EduGift in obj, LEARN
     * expects a Long course id.
     */
    public static int TO_DETAIL=1;
    public static int LEARN=2;

    /**
     * Created with the no-argument constructor, so it is bound to the thread that builds the
     * activity, the main thread. It receives messages from the gift adapter and direct dispatches
     * from the course tap.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==TO_DETAIL){
                EduGift eduGift = (EduGift)msg.obj;
                Long orderId = eduGift.getGiftOrderId();
                Bundle bundle =new Bundle();
                bundle.putLong("orderId",orderId);
                // Gift type 1 reopens this same activity for the gift's own order, type 0 opens
                // the shop OrderDetailActivity, and any other type is ignored; both screens are
                // started with request code 10086.
                switch (eduGift.getGiftType()){
                    case 1:{
                        startActivityForResult(com.android.lelife.ui.edu.view.activity.EduOrderDetailActivity.class,bundle,10086);
                        break;
                    }
                    case 0:{
                        startActivityForResult(OrderDetailActivity.class,bundle,10086);
                        break;
                    }
                }
            }
            if(msg.what==LEARN){
                Long id = (Long)msg.obj;
                Bundle bundle =new Bundle();
                bundle.putLong("id",id);
                startActivity(CourseActivity.class,bundle);
            }

        }
    };

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);
        textView_title.setText("订单明细");
        // getExtras returns null when the intent carries no extras, which is why mOrderId is left
        // null in that case.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mOrderId = bundle.getLong("orderId");
        }
        recyclerView_gifts.setLayoutManager(new LinearLayoutManager(EduOrderDetailActivity.this));
        // The adapter gets the handler so that taps on gift rows come back here as TO_DETAIL or
        // LEARN messages.
        adapter = new EduGiftAdapter(handler);
        recyclerView_gifts.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        linearLayout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mEduOrder==null)
                    return;
                Message message = new Message();
                message.what=LEARN;
                message.obj=mEduOrder.getCourseId();
                // dispatchMessage calls handleMessage at once on this thread instead of queueing
                // the message, so the course screen opens within this click.
                handler.dispatchMessage(message);
            }
        });

        textView_toPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if(mEduOrder==null)
                    return;
                // way becomes HIDDEN_THIRDPAY only when the total truncates to 0; otherwise it is
                // SHOW_WALLET. longValue() drops fractions, so a total of 0.5 also gives HIDDEN_THIRDPAY.
                int way= OrderPayDialog.SHOW_WALLET;
                // For example, a totalAmount of 0.5 truncates to 0 and selects HIDDEN_THIRDPAY,
                // while 1.2 truncates to 1 and keeps SHOW_WALLET.
                if(mEduOrder.getTotalAmount().longValue()==0){
                    way=OrderPayDialog.HIDDEN_THIRDPAY;
                }

                // The dialog charges payAmount, whereas the payment way above is chosen from
                // totalAmount.
                final OrderPayDialog orderPayDialog = new OrderPayDialog(EduOrderDetailActivity.this, mEduOrder.getPayAmount(),mEduOrder.getOrderNo(),way);
                orderPayDialog.setPayBackType(6);
                orderPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Only a completed payment moves on; dismissing the dialog unpaid leaves
                        // this screen as it is.
                        if(orderPayDialog.isPayed()){
                            // Closing the order list, starting the success screen and finishing
                            // this activity leaves neither the list nor this detail beneath the
                            // success screen.
                            AppManager.getAppManager().finishActivity(com.android.lelife.ui.edu.view.activity.EduOrderListActivity.class);
                            startActivity(com.android.lelife.ui.edu.view.activity.EduCoursePaySuccessActivity.class);
                            finish();
                        }
                    }
                });
                orderPayDialog.show();
            }
        });

        linearLayout_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PosterInfoDialog(EduOrderDetailActivity.this,getString(R.string.pay_info),"代付说明").show();
            }
        });

        linearLayout_sharePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login check comes first: a logged-out user gets an alert, and dismissing it
                // opens the login flow.
                UserInfo userInfo = getUserInfo();
                if (userInfo == null) {
                    showAlert("您还没有登录,请先登录后操作", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            toLogin();
                        }
                    });
                    return;
                }
                final IWXAPI weChatApi = SecApplication.getInstance().getWeChatApi();
                boolean isInstalled = weChatApi.isWXAppInstalled();
                if (!isInstalled) {
                    ToastUtils.showShort("请先安装微信，才能分享到朋友圈!");
                    return;
                }
                // The request text is the requester's real name followed by the mobile number in
                // brackets, so the recipient can see who is asking.
                String text = userInfo.getRealname() + "[" + userInfo.getMobile() + "],向您发送了一个代付请求!";
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "www.media.example";      // 兼容低版本的网页链接
                miniProgramObj.miniprogramType = Constant.MINIPTOGRAM_TYPE;
                miniProgramObj.userName = "YOUR_MINIPROGRAM_ID";
                // The path carries this order's id, so the mini-program opens its pay-by-another
                // page for this order.
                miniProgramObj.path = "/pages/user/order/pay_by_another?orderId=" + mEduOrder.getOrderId();
                final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = text;
                msg.description = text;
                // The thumbnail is resized to 200x200 and center-cropped before it is encoded. The
                // request is sent only from onBitmapLoaded, so nothing is shared when the image
                // fails to load. Picasso holds targets weakly, and storing this one in shareTarget
                // keeps it alive until a callback runs.
                Picasso.with(EduOrderDetailActivity.this).load(sharePic).resize(200, 200).centerCrop().into(shareTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                        msg.thumbData = BitmapUtils.bmpToByteArray(bitmap, false);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "WeChatShare";
                        req.message = msg;
                        // WXSceneSession sends the card to a chat conversation that the user picks
                        // in WeChat.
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

    @Override
    public void initData() {

        // subscribeOn runs the request on a new thread. The last observeOn, to the main thread,
        // decides where onNext and onError run, which the view updates below need; the earlier io
        // hop does not change that.
        EduHomeModel.getInstance().orderDetail(ApiUtils.getAuthorization(), mOrderId).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged, so the views keep their layout defaults and mEduOrder
                // stays null.
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onNext(com.alibaba.fastjson.JSONObject jsonObject) {
                try {
                    // If the response lacks "code", getInteger returns null and unboxing it into
                    // an int throws; the catch below logs that.
                    int code = jsonObject.getInteger("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 0) {
                        // Order and address are read as raw strings and parsed separately. A null
                        // address string yields a null AddressBean, which hides the receiver
                        // block.
                        String orderStr = jsonObject.getJSONObject("data").getString("order");
                        String addressStr = jsonObject.getJSONObject("data").getString("address");
                        mEduOrder = com.alibaba.fastjson.JSONObject.parseObject(orderStr, EduOrder.class);
                        if (mEduOrder != null) {
                            sharePic = mEduOrder.getThumb();
                            ImageUtils.loadImgByPicasso(EduOrderDetailActivity.this, mEduOrder.getThumb(), imageView_course);
                            textView_courseTitle.setText(mEduOrder.getTitle());
                            ImageUtils.loadImgByPicasso(EduOrderDetailActivity.this, mEduOrder.getIconUrl(), imageView_deptLogo);
                            AddressBean addressBean = com.alibaba.fastjson.JSONObject.parseObject(addressStr, AddressBean.class);
                            textView_deptName.setText(mEduOrder.getDeptName());
                            textView_orderNo.setText(mEduOrder.getOrderNo());
                            // Cleared first so that a null payType shows an empty label.
                            textView_payType.setText("");
                            if (mEduOrder.getPayType() != null) {
                                switch (mEduOrder.getPayType()) {
                                    case 0: {
                                        textView_payType.setText("钱包支付");
                                        break;
                                    }
                                    case 1: {
                                        textView_payType.setText("支付宝");
                                        break;
                                    }
                                    // Pay types 2 and 3 share the WeChat label.
                                    case 2:
                                    case 3: {
                                        textView_payType.setText("微信支付");
                                        break;
                                    }
                                    case 4: {
                                        textView_payType.setText("中信支付");
                                        break;
                                    }
                                    // Any other non-null pay type shows the "unpaid" label.
                                    default: {
                                        textView_payType.setText("未支付");
                                        break;
                                    }
                                }
                            }

                            textView_createTime.setText(DateUtil.date2yyyyMMddHHmmss(mEduOrder.getCreateTime()));
                            // The total row shows totalAmount. Both the discount row and the pay
                            // row show payAmount, and the pay row has no ¥ prefix.
                            textView_totalPrice.setText("¥" + NumberUtil.getPrice(mEduOrder.getTotalAmount()));
                            textView_discountPrice.setText("¥" + NumberUtil.getPrice(mEduOrder.getPayAmount()));
                            textView_payPrice.setText("" + NumberUtil.getPrice(mEduOrder.getPayAmount()));
                            if (addressBean != null) {
                                linearLayout_reciver.setVisibility(View.VISIBLE);
                                order_reciver.setText(addressBean.getName());
                                order_contact.setText(addressBean.getPhoneNumber());
                                textView_address.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getRegion() + addressBean.getDetailAddress());
                            } else {
                                linearLayout_reciver.setVisibility(View.GONE);
                            }
                            // Hidden here and shown again only for status 0, so every other status
                            // ends with the pay-by-another section hidden.
                            linearLayout_payByAnother.setVisibility(View.GONE);
                            // The labels read paid for 1, awaiting payment for 0, cancelled for
                            // -1, refunding for -2 and refunded for -3. Only 0 shows the pay
                            // button, and an unlisted status changes neither the label nor the pay
                            // button.
                            switch (mEduOrder.getStatus()) {
                                case 1: {
                                    textView_orderStatus.setText("已付款");
                                    textView_toPay.setVisibility(View.GONE);
                                    break;
                                }
                                case 0: {
                                    textView_orderStatus.setText("待付款");
                                    linearLayout_payByAnother.setVisibility(View.VISIBLE);
                                    textView_toPay.setVisibility(View.VISIBLE);
                                    break;
                                }
                                case -1: {
                                    textView_orderStatus.setText("已取消");
                                    textView_toPay.setVisibility(View.GONE);
                                    break;
                                }
                                case -2: {
                                    textView_orderStatus.setText("退款中");
                                    textView_toPay.setVisibility(View.GONE);
                                    break;
                                }
                                case -3: {
                                    textView_orderStatus.setText("已退款");
                                    textView_toPay.setVisibility(View.GONE);
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }
                            mEduGifts = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getJSONObject("data").getString("gifts"), EduGift.class);
                            // A null or empty gift list hides the whole gift section, and the
                            // adapter keeps whatever data it had before.
                            if (mEduGifts != null && mEduGifts.size() > 0) {
                                linearLayout_gifts.setVisibility(View.VISIBLE);
                                adapter.setNewData(mEduGifts);
                                adapter.notifyDataSetChanged();
                            } else {
                                linearLayout_gifts.setVisibility(View.GONE);
                            }
                            // Who paid on the user's behalf is shown only when payUserId is
                            // positive; null or 0 hides the block.
                            if (mEduOrder.getPayUserId() != null && mEduOrder.getPayUserId() > 0) {
                                linearLayout_sharePayInfo.setVisibility(View.VISIBLE);
                                textView_sharePayInfo.setText(mEduOrder.getPayUser() + "(号码：" + mEduOrder.getPayUserMobile() + ")");
                            } else {
                                linearLayout_sharePayInfo.setVisibility(View.GONE);
                            }
                        }
                    } else if (code == 401) {
                        // 401 sends the user to log in; any other nonzero code shows the server's
                        // msg in an alert.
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

    @Override
    public int getContentView() {
        return R.layout.activity_edu_order_detail;
    }
}
