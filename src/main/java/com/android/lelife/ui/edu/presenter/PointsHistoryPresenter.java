/*
 * Loads one page of the user's points history into a list view, following the same flow as the
 * other paged presenters. loadData reads the paging values from params and sends them with the
 * stored authorization. It branches on the JSON code: 0 appends data.records, 401 requests a login
 * prompt, and any other code shows msg. Loading is cleared only in onCompleted or onError.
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
 * 教务-积分明细
 */
public class PointsHistoryPresenter implements BaseListContract.Presenter {


    BaseListContract.View mView;

    public PointsHistoryPresenter(BaseListContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void loadData(Map<String, Object> params) {
        // Paging values arrive as plain Objects and are converted through StringUtils before being
        // sent.
        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        EduHomeModel.getInstance().eduPointsHistory(ApiUtils.getAuthorization(),pageNo, pageSize)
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
                        // A failed request only dismisses loading and logs the message. The view
                        // gets no error text.
                        mView.cancelLoading();
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject json) {
                        try {
                            Integer code = json.getInteger("code");
                            if (code == 0) {
                                // The JSON text of data.records is parsed again into a JSONArray
                                // and handed to addDataList. A missing data object throws and is
                                // logged by the catch below.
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
