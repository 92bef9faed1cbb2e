/*
 * Runs an Alipay payment in two steps. First, createOrder asks the server to create an Alipay
 * order for orderNo. If the server returns a success code, the returned order string goes to pay,
 * which calls the Alipay SDK off the main thread. On the main thread, the result becomes a
 * PAY_SUCCESS or PAY_FAIL broadcast, followed by a payFinished callback if a listener is still
 * set. Network or server refusals only show a toast and stop, and an SDK error is only logged. In
 * those cases neither the broadcast nor the listener fires.
 */
package com.android.lelife.ui.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.ui.common.model.CommonModel;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;

import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 支付宝支付：向服务端创建支付宝订单，用返回的订单串调起支付宝，并广播支付结果
 * (Constant.Events.PAY_SUCCESS / PAY_FAIL)。context 须为 Activity。
 */
public class AliPayUtil {
    /**
     * 支付宝返回的支付成功状态
     */
    private static final String RESULT_SUCCESS = "9000";
    /**
     * Must be an Activity, because pay casts it for PayTask; it also sends the result broadcast.
     */
    private Context context;
    private String orderNo;
    private OnPyaFinishedListener onPyaFinishedListener;

    /**
     * The orderNo stored here is overwritten by the one passed to createOrder, which is the value
     * actually sent.
     */
    public AliPayUtil(Context context, String orderNo) {
        this.context = context;
        this.orderNo = orderNo;
    }

    public void setOnPyaFinishedListener(OnPyaFinishedListener onPyaFinishedListener) {
        this.onPyaFinishedListener = onPyaFinishedListener;
    }

    /**
     * 创建支付宝订单并调起支付宝支付
     */
    public void createOrder(String orderNo) {
        this.orderNo = orderNo;
        JSONObject requestData = new JSONObject();
        requestData.put("orderNo", orderNo);
        // Only the last observeOn decides where the subscriber runs, here the main thread, so it
        // can show toasts directly.
        CommonModel.getInstance().aliOrderCreate(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(requestData))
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
                        // Any code other than 0 is a refusal: its msg is shown and no payment
                        // starts.
                        if (code != 0) {
                            ToastUtils.showShort(msg);
                            return;
                        }
                        // For a reply such as {"code":0,"data":{"orderInfo":"..."}}, only the
                        // orderInfo string is passed on to pay.
                        pay(jsonObject.getJSONObject("data").getString("orderInfo"));
                    }
                });
    }

    /**
     * 支付宝的支付调用会阻塞，放到后台线程执行
     */
    private void pay(final String orderInfo) {
        // payV2 blocks until the user finishes or leaves the Alipay screen, so it runs on an io
        // thread; true asks the SDK to show its loading view.
        Observable.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() {
                PayTask payTask = new PayTask((Activity) context);
                return payTask.payV2(orderInfo, true);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(Map<String, String> result) {
                        // Only a resultStatus of exactly "9000" counts as success; any other
                        // value, or a missing one, counts as failure, and the constant on the left
                        // keeps a null from throwing.
                        boolean isSuccess = RESULT_SUCCESS.equals(result.get("resultStatus"));
                        if (!isSuccess) {
                            ToastUtils.showShort(result.get("memo"));
                        }
                        // The broadcast goes out whether or not a listener is set, so registered
                        // receivers still learn the result after unRegister.
                        context.sendBroadcast(new Intent(isSuccess ? Constant.Events.PAY_SUCCESS : Constant.Events.PAY_FAIL));
                        if (onPyaFinishedListener != null) {
                            onPyaFinishedListener.payFinished(isSuccess);
                        }
                    }
                });
    }

    /**
     * 不再等待支付结果
     */
    public void unRegister() {
        // Only clears the callback; a payment already under way still completes and still
        // broadcasts.
        onPyaFinishedListener = null;
    }
}
