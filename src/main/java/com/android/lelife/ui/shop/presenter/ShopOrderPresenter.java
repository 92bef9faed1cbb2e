/*
 * Drives the order list screen: it loads pages of orders, optionally filtered by status and order
 * type, and submits delete, cancel and receipt-confirmation requests for a single order. Every
 * request passes the current authorization from ApiUtils, is subscribed on a new thread and
 * delivers its callbacks on the Android main thread. Each response is read the same way: code 0 is
 * success, 401 sends the user to login with the server's msg, and any other code shows msg as an
 * error. The three single-order actions open a progress dialog first and, on success, ask the view
 * to reload the list rather than patching it.
 */
package com.android.lelife.ui.shop.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.ui.shop.contract.ShopOrderContract;
import com.android.lelife.ui.shop.model.ShopOrderModel;
import com.android.lelife.ui.shop.model.bean.MallOmsOrder;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopOrderPresenter implements ShopOrderContract.Presenter {

    Context context;
    ShopOrderContract.View mView;

    public ShopOrderPresenter(ShopOrderContract.View mView, Context context) {
        this.mView = mView;
        this.context = context;
    }

    @Override
    public void loadData(int pageNum, int pageSize, Integer status) {
        // The model takes status first, then page number, then page size; a null status is passed
        // through unchanged.
        ShopOrderModel.getInstance().orderList(ApiUtils.getAuthorization(),status,pageNum,pageSize)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // Either terminal event clears the loading indicator, so the list stops
                        // spinning after success, server error or network failure alike.
                        mView.cancelLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        mView.cancelLoading();
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        try {

                            // If code is absent, the Integer is null and throws on unboxing; the
                            // catch only logs, so the view gets neither data nor an error message.
                            int code = object.getInteger("code");
                            String tip = object.getString("msg");

                            if (code == 0) {
                                // 获取订单列表成功
                                JSONObject resultStr = object.getJSONObject("data");
                                // records is this page's array of orders inside data, parsed
                                // element by element into MallOmsOrder and appended through
                                // addDataList.
                                List<MallOmsOrder> orderList = JSONObject.parseArray(resultStr.getString("records"),MallOmsOrder.class);

                                mView.addDataList(orderList);
                            }else if (code == 401){
                                mView.toLogin(tip);
                            }else {
                                mView.showError(tip);
                            }

                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    // 删除订单
    @Override
    public void deleteOrder(long orderId) {
        // The dialog opens before the request is built, so it is already visible if the request
        // fails at once.
        mView.showProgress("正在提交数据请稍后...");

        ShopOrderModel.getInstance().orderDelete(ApiUtils.getAuthorization(),orderId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // Unlike cancel and receipt, delete closes through finishOrderDetail
                        // instead of cancelProgress on both terminal events, after reloadData has
                        // already run on success.
                        mView.finishOrderDetail();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.finishOrderDetail();
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        try {

                            int code = object.getInteger("code");
                            String tip = object.getString("msg");

                            if (code == 0) {
                                // On success the list is fetched again through the view rather
                                // than having the row removed locally.
                                mView.reloadData();
                            }else if (code == 401){
                                mView.toLogin(tip);
                            }else{
                                mView.showError(tip);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    // 取消订单
    @Override
    public void cancelOrder(long orderId) {
        // Same request and response handling as deleteOrder, but both terminal events dismiss the
        // dialog with cancelProgress.
        mView.showProgress("正在提交数据请稍后...");

        ShopOrderModel.getInstance().orderCancel(ApiUtils.getAuthorization(),orderId)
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
                    public void onNext(JSONObject object) {
                        try {

                            // A response without code throws on unboxing and is only logged; the
                            // progress dialog is still dismissed because onCompleted follows.
                            int code = object.getInteger("code");
                            String tip = object.getString("msg");

                            if (code == 0) {
                                mView.reloadData();

                            }else if (code == 401){
                                mView.toLogin(tip);
                            }else{
                                mView.showError(tip);
                            }

                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    // 确认收货
    @Override
    public void orderReceipt(long orderId) {
        // Same dialog and response pattern as cancelOrder; only the model endpoint differs.
        mView.showProgress("正在提交数据请稍后...");

        ShopOrderModel.getInstance().orderReceipt(ApiUtils.getAuthorization(),orderId)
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
                    public void onNext(JSONObject object) {
                        try {

                            int code = object.getInteger("code");
                            String tip = object.getString("msg");

                            if (code == 0) {
                                // Reloading after confirmation lets the list show the order's new
                                // status as returned by the server.
                                mView.reloadData();
                            }else if (code == 401){
                                mView.toLogin(tip);
                            }else{
                                mView.showError(tip);
                            }

                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }


    /**
     * Overload that also filters by orderType; it is not in the contract, so callers need a
     * ShopOrderPresenter reference. The model call takes orderType before status.
     */
    public void loadData(int pageNum, int pageSize, Integer status, Integer orderType) {
        // Response handling below is identical to the three-argument loadData, so both feed the
        // same addDataList, toLogin and showError paths.
        ShopOrderModel.getInstance().orderList(ApiUtils.getAuthorization(),orderType,status,pageNum,pageSize)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        mView.cancelLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        mView.cancelLoading();
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        try {

                            int code = object.getInteger("code");
                            String tip = object.getString("msg");

                            if (code == 0) {
                                // 获取订单列表成功
                                JSONObject resultStr = object.getJSONObject("data");
                                // A missing data object leaves resultStr null, so the getString
                                // call throws; the catch logs it without notifying the view.
                                List<MallOmsOrder> orderList = JSONObject.parseArray(resultStr.getString("records"),MallOmsOrder.class);
                                mView.addDataList(orderList);

                            }else if (code == 401){
                                mView.toLogin(tip);
                            }else{
                                mView.showError(tip);
                            }

                        } catch (Exception e) {
                            // Parsing failures land here and are only logged; the loading
                            // indicator is still cleared by onCompleted.
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

}
