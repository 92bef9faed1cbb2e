/*
 * Drives an order list screen for an OrderProductContract view: it loads a page of orders and runs
 * delete and status-change actions on single orders. Each call goes through OrderProductModel, and
 * its result is delivered on the Android main thread. Delete and operate responses ask the view to
 * reload and then show the response's desc text. Every request clears the view's loading state
 * when it ends, whether it succeeds or fails.
 */
package com.android.lelife.ui.home.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.ui.home.contract.OrderProductContract;
import com.android.lelife.ui.home.model.OrderProductModel;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderProductPresenter implements OrderProductContract.Presenter {

    OrderProductContract.View mView;

    public OrderProductPresenter(OrderProductContract.View view) {
        mView = view;
    }

    /**
     * The caller supplies the token here. deleteOrder and operOrder pass no token to the model.
     */
    @Override
    public void loadData(String token, int pageNum, int pageSize, Integer status) {
        // 状态为 -1 时不传状态
        if(status != null && status.intValue() == -1)
            status = null;
        // After the mapping above, status is either null or a real filter value. For example, -1
        // becomes null, while 2 is sent as 2.
        OrderProductModel.getInstance().getOrderList(token, pageNum, pageSize, status)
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
                        // Errors only clear the loading state and log, and the view is given no
                        // message.
                        mView.cancelLoading();
                        LogUtils.e(e.getMessage());
                    }
                    @Override
                    public void onNext(JSONObject o) {
                        try {
                            // No response code is checked. The top-level "rows" array is parsed
                            // into plain JSONObjects and appended through addDataList.
                            mView.addDataList(JSONObject.parseArray(o.getString("rows")));
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void deleteOrder(String id, String no) {
        // The order is identified by both its id and its number, and both are passed to the model
        // as given.
        OrderProductModel.getInstance().delOrder(id, no)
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
                        mView.cancelLoading();
                        LogUtils.e(e.getMessage());
                    }
                    @Override
                    public void onNext(JSONObject o) {
                        try {
                            // The reload is requested before the toast. If reloadData throws, the
                            // toast is skipped and the exception is only logged.
                            String desc = o.getString("desc");
                            mView.reloadData();
                            ToastUtils.showShort(desc);
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void operOrder(String id, String action, String reason) {
        // The action string and the optional reason are forwarded unchanged. The model decides
        // what each action means.
        OrderProductModel.getInstance().operOrder(id, action, reason)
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
                        mView.cancelLoading();
                        LogUtils.e(e.getMessage());
                    }
                    @Override
                    public void onNext(JSONObject o) {
                        try {
                            // This handler matches deleteOrder's: refresh the list, then show the
                            // server's desc text.
                            String desc = o.getString("desc");
                            mView.reloadData();
                            ToastUtils.showShort(desc);
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });

    }
}
