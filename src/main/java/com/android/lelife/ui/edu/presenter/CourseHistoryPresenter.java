/*
 * Fetches the signed-in user's learning history page by page for a list view. loadData reads
 * pageNo and pageSize from the params map, sends them with the stored authorization, and handles
 * the reply on the Android main thread. Code 0 appends data.records, 401 triggers a login prompt
 * with msg, and other codes show msg as an error.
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

public class CourseHistoryPresenter implements BaseListContract.Presenter {
    BaseListContract.View mView;

    public CourseHistoryPresenter(BaseListContract.View view) {
        mView = view;
    }

    @Override
    public void loadData(Map<String, Object> params) {


        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        // Runs the request on a new thread; the final observeOn moves the callbacks to the main
        // thread so they can update the view.
        EduHomeModel.getInstance().eduLearnHistory(ApiUtils.getAuthorization(), pageNo, pageSize).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
                mView.cancelLoading();
            }

            @Override
            public void onError(Throwable e) {
                // Network or conversion errors arrive here instead of onNext, so the view only
                // stops loading and the error is logged.
                mView.cancelLoading();
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onNext(JSONObject data) {


                try {


                    // A 401 in the body, not the HTTP status, is what sends the user to login
                    // here.
                    int code = data.getInteger("code");
                    if (code == 0) {
                        JSONArray result = JSONObject.parseArray(data.getJSONObject("data").getString("records"));
                        mView.addDataList(result);
                    } else if (code == 401) {

                        String msg = data.getString("msg");
                        mView.showLogin(msg);

                    } else {
                        String msg = data.getString("msg");

                        mView.showError(msg);

                    }
                } catch (Exception ex) {
                    // Exceptions from a malformed body are swallowed after logging, leaving the
                    // current list unchanged.
                    LogUtils.e(ex.getMessage());
                }
            }
        });
    }
}
