/*
 * Loads a page of list entries filtered by an incomeType value and passes them to a
 * BaseListContract view. loadData converts pageNo, pageSize and incomeType from the parameter map
 * and asks MineModel for that page under the current authorization. Replies are observed on the
 * main thread. Code 0 appends data.records, 401 routes the user to login, and any other code shows
 * the server message as an error.
 */
package com.android.lelife.ui.mine.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IncomeListPresenter implements BaseListContract.Presenter {

    /**
     * Target of every result, error and loading update from this presenter.
     */
    BaseListContract.View mView;

    public IncomeListPresenter(BaseListContract.View view) {
        this.mView = view;
    }

    @Override
    public void loadData(Map<String, Object> params) {
        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        Integer incomeType = StringUtils.getInt(params.get("incomeType"));
        // Arguments go in as page size, then page number, then incomeType. The last observeOn puts
        // the callbacks on the main thread.
        MineModel.getInstance().incomeList(ApiUtils.getAuthorization(), pageSize, pageNo, incomeType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // Both terminal callbacks clear loading; onNext never does, so the view's
                        // loading state ends only when the stream ends.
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
                            // A missing code makes the unboxing throw, which the catch only logs,
                            // so the view gets no data and no error message.
                            int state = dataObject.getInteger("code");
                            if (state == 0) {
                                // Records arrive nested in data; for
                                // {"code":0,"data":{"records":[]}} an empty array is still passed
                                // to addDataList.
                                JSONArray jsonArray = JSONObject.parseArray(dataObject.getJSONObject("data").getString("records"));
                                mView.addDataList(jsonArray);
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
