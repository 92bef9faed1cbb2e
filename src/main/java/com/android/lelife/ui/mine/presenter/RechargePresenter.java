/*
 * Loads a page of recharge entries as typed RechargeBean objects for a RechargeContract view.
 * Unlike the map-driven list presenters, loadData takes pageNo and pageSize as plain ints and
 * passes them straight to MineModel with the current authorization. The reply is observed on the
 * main thread. Code 0 maps data.rows into beans for addDataList, 401 prompts login, and other
 * codes show the server message.
 */
package com.android.lelife.ui.mine.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.ui.mine.contract.RechargeContract;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.ui.mine.model.bean.RechargeBean;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RechargePresenter implements RechargeContract.Presenter {

    /**
     * The view that receives data, errors and loading updates.
     */
    RechargeContract.View mView;

    public RechargePresenter(RechargeContract.View view) {
        this.mView = view;
    }

    @Override
    public void loadData(int pageNo, int pageSize) {
        // Page number goes before page size, and callbacks run on the main thread due to the last
        // observeOn.
        MineModel.getInstance().rechargeList(ApiUtils.getAuthorization(), pageNo, pageSize)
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
                    public void onNext(JSONObject dataObject) {
                        try {
                            // An absent code throws while unboxing, and the catch only logs it.
                            int state = dataObject.getInteger("code");
                            if (state == 0) {
                                // Rows are bound to RechargeBean by fastjson; a row whose values
                                // cannot be converted to the bean's fields throws here and is
                                // logged, leaving the view unchanged.
                                List<RechargeBean> rechargeBeans = JSONObject.parseArray(dataObject.getJSONObject("data").getString("rows"), RechargeBean.class);
                                mView.addDataList(rechargeBeans);
                            } else if (state == 401) {
                                String error = dataObject.getString("msg");
                                mView.showLogin(error);
                            } else {
                                String error = dataObject.getString("msg");
                                mView.showError(error);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });


    }

}
