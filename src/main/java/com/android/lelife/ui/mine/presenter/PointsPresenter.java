/*
 * Retrieves a page of points entries and appends them to a BaseListContract view. loadData reads
 * pageNo and pageSize from the map, requests the page from MineModel using the current
 * authorization, and receives the reply on the main thread. The reply code selects the outcome: 0
 * appends data.rows, 401 prompts login with the server message, and anything else shows that
 * message as an error. Parsing failures are only logged.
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

public class PointsPresenter implements BaseListContract.Presenter {

    /**
     * The view that receives every outcome of loadData.
     */
    BaseListContract.View mView;

    public PointsPresenter(BaseListContract.View view) {
        this.mView = view;
    }

    @Override
    public void loadData(Map<String, Object> params) {
        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        // Page number precedes page size here. The final observeOn makes all subscriber callbacks
        // run on the main thread.
        MineModel.getInstance().pointsList(ApiUtils.getAuthorization(), pageNo, pageSize)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // Completion clears loading; a parse failure in onNext is caught, so the
                        // stream still ends through this callback or onError.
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
                            // If the reply lacks a code, unboxing throws and the catch only logs
                            // it.
                            int state = dataObject.getInteger("code");
                            if (state == 0) {
                                // Entries live under data.rows; that nested array is reparsed from
                                // its JSON text into a JSONArray.
                                JSONArray jsonArray = JSONObject.parseArray(dataObject.getJSONObject("data").getString("rows"));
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
