/*
 * Loads one page of the current user's orders into a list view. loadData reads pageNo and pageSize
 * from params and requests the page with the stored authorization. It then switches on the reply
 * code: 0 appends data.records, 401 asks the view for a login prompt, and other codes show the
 * server msg. The subscriber runs on the main thread, and loading is dismissed in onCompleted or
 * onError, never in onNext.
 */
package com.android.lelife.ui.edu.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.edu.model.EduHomeModel;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 教务-订单列表
 */
public class OrderListPresenter implements BaseListContract.Presenter {


    /**
     * Target of every callback, supplied by the constructor.
     */
    BaseListContract.View mView;

    public OrderListPresenter(BaseListContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void loadData(Map<String, Object> params) {
        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        // The subscription starts on a new thread. The io observeOn is overridden by the following
        // mainThread one for all callbacks.
        EduHomeModel.getInstance().eduOrderList(ApiUtils.getAuthorization(),pageNo, pageSize)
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
                        // The error is logged but not shown to the user; only the loading
                        // indicator is dismissed.
                        mView.cancelLoading();
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject json) {
                        try {
                            // A reply without code makes the comparison below unbox null and
                            // throw, which the catch only logs.
                            Integer code = json.getInteger("code");
                            if (code == 0) {
                                JSONArray jsonArray = JSONObject.parseArray(json.getJSONObject("data").getString("records"));
                                mView.addDataList(jsonArray);
                            } else if (code == 401) {
                                String msg = json.getString("msg");
                                mView.showLogin(msg);
                            } else {
                                String msg = json.getString("msg");
                                mView.showError(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }



}
