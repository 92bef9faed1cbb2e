/*
 * Starts a WeChat payment and waits for its outcome by broadcast. First, createOrder checks that
 * WeChat is installed, then asks the server to create a WeChat order for orderNo. On a success
 * code, it copies the returned fields into a PayReq, registers payResultReceiver for PAY_SUCCESS
 * and PAY_FAIL, and sends the request. The receiver unregisters itself on the first result and
 * passes it to the listener, so each registration yields at most one callback. The isRegistered
 * flag makes repeated register and unRegister calls harmless. If no result ever arrives, the
 * receiver stays registered on context until unRegister is called.
 */
package com.android.lelife.ui.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.SecApplication;
import com.android.lelife.ui.common.model.CommonModel;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 微信支付：向服务端创建微信支付订单，用返回的参数调起微信。支付结果由 wxapi.WXPayEntryActivity
 * 以 Constant.Events.PAY_SUCCESS / PAY_FAIL 广播回来。
 */
public class WeChatPayUtil {
    private Context context;
    private String orderNo;
    private OnPyaFinishedListener onPyaFinishedListener;
    /**
     * Tracks whether payResultReceiver is registered on context, since unregistering a receiver
     * that is not registered throws.
     */
    private boolean isRegistered = false;

    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only PAY_SUCCESS and PAY_FAIL, so any action other than
            // PAY_SUCCESS is read as failure.
            boolean isSuccess = Constant.Events.PAY_SUCCESS.equals(intent.getAction());
            // Unregistering before the callback lets a listener start a new payment from
            // payFinished and register again.
            unRegister();
            if (onPyaFinishedListener != null) {
                onPyaFinishedListener.payFinished(isSuccess);
            }
        }
    };

    /**
     * The orderNo stored here is overwritten by the one passed to createOrder.
     */
    public WeChatPayUtil(Context context, String orderNo) {
        this.context = context;
        this.orderNo = orderNo;
    }

    public void setOnPyaFinishedListener(OnPyaFinishedListener onPyaFinishedListener) {
        this.onPyaFinishedListener = onPyaFinishedListener;
    }

    /**
     * 创建微信支付订单并调起微信支付
     */
    public void createOrder(String orderNo) {
        this.orderNo = orderNo;
        // Without WeChat installed, the method stops with a toast before any server call.
        final IWXAPI api = SecApplication.getInstance().getWeChatApi();
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("请先安装微信，再进行微信支付!");
            return;
        }
        JSONObject requestData = new JSONObject();
        requestData.put("orderNo", orderNo);
        // The last observeOn puts the subscriber on the main thread, so it can show toasts and
        // call the WeChat API directly.
        CommonModel.getInstance().weixinOrderCreate(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(requestData))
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
                        ToastUtils.showShort("请求服务器失败，请检查网络设置!");
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        int code = jsonObject.getInteger("code");
                        String msg = jsonObject.getString("msg");
                        // A non-zero code means the server refused: its msg is shown and no
                        // receiver is registered.
                        if (code != 0) {
                            ToastUtils.showShort(msg);
                            return;
                        }
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Each field is copied from the server's data object under its WeChat
                        // parameter name, such as "prepayid" into prepayId and "package" into
                        // packageValue, with no change to the values.
                        PayReq req = new PayReq();
                        req.appId = data.getString("appid");
                        req.partnerId = data.getString("partnerid");
                        req.prepayId = data.getString("prepayid");
                        req.packageValue = data.getString("package");
                        req.nonceStr = data.getString("noncestr");
                        req.timeStamp = data.getString("timestamp");
                        req.sign = data.getString("sign");
                        // Registering before sendReq means a result broadcast cannot arrive while
                        // no one is listening.
                        register();
                        api.sendReq(req);
                    }
                });
    }

    /**
     * A second call while already registered returns early, so calling createOrder again adds no
     * duplicate registration.
     */
    private void register() {
        if (isRegistered) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.Events.PAY_SUCCESS);
        intentFilter.addAction(Constant.Events.PAY_FAIL);
        context.registerReceiver(payResultReceiver, intentFilter);
        isRegistered = true;
    }

    /**
     * 不再等待支付结果
     */
    public void unRegister() {
        // May be called any number of times; when nothing is registered it does nothing, and
        // unlike AliPayUtil it keeps the listener.
        if (isRegistered) {
            context.unregisterReceiver(payResultReceiver);
            isRegistered = false;
        }
    }
}
