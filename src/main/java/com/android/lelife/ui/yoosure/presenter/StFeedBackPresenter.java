/*
 * Requests one page of StFeedBack entries for the authorized user through StFeedBackModel and
 * passes them to the view on the Android main thread. A code of 0 passes the list parsed from
 * data.rows, 401 sends the server message to showLogin, and other codes send it to showError.
 * Completion and error both close the loading indicator.
 */
package com.android.lelife.ui.yoosure.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.ui.yoosure.contract.StFeedBackListContract;
import com.android.lelife.ui.yoosure.model.StFeedBackModel;
import com.android.lelife.ui.yoosure.model.bean.StFeedBack;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StFeedBackPresenter implements StFeedBackListContract.Presenter {

    /**
     * Set in the constructor and used by every callback of each request.
     */
    StFeedBackListContract.View mView;

    public StFeedBackPresenter(StFeedBackListContract.View view) {
        mView = view;
    }


    @Override
    public void loadDataList(int pageIndex, int pageSize) {
        // Paging is passed through unchanged; this presenter holds no page state.
        StFeedBackModel.getInstance()
                .stFeedbackList(ApiUtils.getAuthorization(), pageIndex, pageSize)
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
                    public void onNext(JSONObject object) {
                        try {
                            // A missing code fails when unboxed and is caught and logged below.
                            int code = object.getInteger("code");
                            if (code == 0) {
                                // rows is read as raw text and parsed into typed feedback items. A
                                // missing data object throws before the view is updated, and the
                                // error is only logged.
                                String rows = object.getJSONObject("data").getString("rows");
                                List<StFeedBack> feedBackList = JSONObject.parseArray(rows, StFeedBack.class);
                                mView.addDataList(feedBackList);
                            } else if (code == 401) {
                                String msg = object.getString("msg");
                                mView.showLogin(msg);
                            } else {
                                String msg = object.getString("msg");
                                mView.showError(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

}
