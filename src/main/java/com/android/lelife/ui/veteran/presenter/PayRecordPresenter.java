/*
 * Lists activity orders and lets the user cancel or delete one. loadDataList fetches a page for an
 * activity and passes it to the view under the loading state. cancelOrder and deleteOrder each
 * post a JSON body holding only "orderNo" under a progress dialog and toast the server's message.
 * On code 0 they call reloadData so the view can fetch the list again. The progress dialog is
 * closed in both onCompleted and onError, so it ends whether the request succeeds or fails.
 */
package com.android.lelife.ui.veteran.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.ui.veteran.contract.PayListContract;
import com.android.lelife.ui.veteran.model.ActivityPayModel;
import com.android.lelife.ui.veteran.model.bean.PayRecordBean;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能：获取活动订单记录
 */
public class PayRecordPresenter implements PayListContract.Presenter {
    private Context context;
    /**
     * Shared by all three methods. The list uses showLoading and cancelLoading; the order actions
     * use showProgress and cancelProgress.
     */
    private PayListContract.View mView;

    public PayRecordPresenter(PayListContract.View view) {
        mView = view;
    }

    @Override
    public void loadDataList(int pageNum, int size, long activityId) {
        mView.showLoading();
        // activityId is a primitive long here, so a value is always sent.
        ActivityPayModel.getInstance().orderHdList(ApiUtils.getAuthorization(), pageNum, size, activityId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    // Marks a parse failure in onNext so that onCompleted leaves the error state
                    // in place.
                    private boolean failed;

                    @Override
                    public void onCompleted() {
                        if (!failed) {
                            mView.cancelLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        mView.showError();

                    }

                    @Override
                    public void onNext(JSONObject result) {
                        try {
                            int code = result.getInteger("code");
                            if (code == 0) {
                                // Orders come as a plain JSON array under "data". A code other
                                // than 0 adds nothing, and loading still ends in onCompleted.
                                List<PayRecordBean> list = JSONObject.parseArray(result.getString("data"), PayRecordBean.class);
                                mView.addDataList(list);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                            failed = true;
                            mView.showError();
                        }
                    }
                });
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String orderNo) {
        mView.showProgress("正在发送请求,请稍后...");
        // The body is the JSON object {"orderNo": orderNo}, turned into a request body by
        // ApiUtils.getRequestBody.
        JSONObject params = new JSONObject();
        params.put("orderNo", orderNo);

        ActivityPayModel.getInstance().cancelHdOrder(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext, so the toast and the reloadData call happen before
                        // the dialog closes.
                        mView.cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.cancelProgress();
                        LogUtils.e(e.getMessage());

                    }

                    @Override
                    public void onNext(JSONObject result) {
                        try {
                            int code = result.getInteger("code");
                            // The list is reloaded only on code 0. Other codes leave the list and
                            // show "data" as the message.
                            if (code == 0) {
                                // On success the message is nested as "data" -> "msg":
                                // {"code":0,"data":{"msg":"..."}} toasts the msg text.
                                ToastUtils.showShort(result.getJSONObject("data").getString("msg"));
                                mView.reloadData();
                            } else {
                                ToastUtils.showShort(result.getString("data"));
                            }
                        } catch (Exception e) {
                            // A reply that fails to parse is only logged: no toast is shown, and
                            // the dialog still closes in onCompleted.
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 删除订单
     */
    public void deleteOrder(String orderNo){
        mView.showProgress("正在发送请求,请稍后...");
        JSONObject params=new JSONObject();
        params.put("orderNo",orderNo);

        // Same body and progress handling as cancelOrder, sent to deleteHdOrder.
        ActivityPayModel.getInstance().deleteHdOrder(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        mView.cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.cancelProgress();
                        LogUtils.e(e.getMessage());

                    }

                    @Override
                    public void onNext(JSONObject result) {
                        try {
                            int code=result.getInteger("code");
                            // Unlike cancelOrder, success reads "data" itself as the message, and
                            // a code other than 0 shows nothing.
                            if(code==0){
                                ToastUtils.showShort(result.getString("data"));
                                mView.reloadData();
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }
}
