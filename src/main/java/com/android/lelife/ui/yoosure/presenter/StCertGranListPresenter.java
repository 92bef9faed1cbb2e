/*
 * Requests one page of StCertGran entries for the authorized user through
 * YoosureModel.stCertGrantList and hands them to the view on the Android main thread. A code of 0
 * passes the list parsed from data.rows, 401 routes the server message to showLogin, and other
 * codes route it to showError. The loading indicator is closed on both completion and error.
 */
package com.android.lelife.ui.yoosure.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.ui.yoosure.contract.StCertGranListContract;
import com.android.lelife.ui.yoosure.model.YoosureModel;
import com.android.lelife.ui.yoosure.model.bean.StCertGran;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StCertGranListPresenter implements StCertGranListContract.Presenter {

    /**
     * Set in the constructor; every callback goes to this view.
     */
    StCertGranListContract.View mView;

    public StCertGranListPresenter(StCertGranListContract.View view) {
        mView = view;
    }


    @Override
    public void loadDataList(int pageIndex, int pageSize) {
        // Page index and size are passed through unchanged; the presenter does not track which
        // page comes next.
        YoosureModel.getInstance()
                .stCertGrantList(ApiUtils.getAuthorization(), pageIndex, pageSize)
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
                            // A missing code fails when unboxed, and the catch only logs it.
                            int code = object.getInteger("code");
                            if (code == 0) {
                                // rows is taken as raw text and then parsed into typed items. A
                                // missing data object throws before addDataList, and the failure
                                // is only logged.
                                String rows = object.getJSONObject("data").getString("rows");
                                List<StCertGran> stCertGranList = JSONObject.parseArray(rows, StCertGran.class);
                                mView.addDataList(stCertGranList);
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
