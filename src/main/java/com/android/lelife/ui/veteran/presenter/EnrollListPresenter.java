/*
 * Fetches one page of activity enrollments and hands the parsed list to the view. loadEnrollList
 * shows the loading state and asks ActivityEnrollModel for the page, sending the current
 * authorization. The reply is handled on the Android main thread: onNext parses it, and
 * onCompleted, onError or a parse failure decide how the loading state ends.
 */
package com.android.lelife.ui.veteran.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.ui.veteran.contract.EnrollListContract;
import com.android.lelife.ui.veteran.model.ActivityEnrollModel;
import com.android.lelife.ui.veteran.model.bean.ActivityEnrollBean;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能：报名列表Presenter
 */
public class EnrollListPresenter implements EnrollListContract.Presenter {
    private Context context;
    private EnrollListContract.View mView;

    public EnrollListPresenter(EnrollListContract.View view) {
        mView = view;
    }

    @Override
    public void loadEnrollList(int pageNum, int size) {
        // Loading starts before the request is sent; it is ended in onCompleted, not here.
        mView.showLoading();
        ActivityEnrollModel.getInstance().getEnrollList(ApiUtils.getAuthorization(), pageNum, size)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    // Set only when onNext catches an exception, so onCompleted leaves the view on
                    // the error state instead of cancelling loading over it.
                    private boolean failed;

                    @Override
                    public void onCompleted() {
                        // RxJava does not call onCompleted after onError, so this runs only after
                        // a reply arrived. A reply whose code is not 0 adds nothing but still ends
                        // loading here.
                        if (!failed) {
                            mView.cancelLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        // onCompleted does not follow onError, so a failed request leaves
                        // showError as the last call to the view.
                        mView.showError();
                    }

                    @Override
                    public void onNext(JSONObject result) {
                        try {
                            // A reply without "code" gives a null Integer, and unboxing it throws,
                            // which lands in the catch and shows the error.
                            int code = result.getInteger("code");
                            if (code == 0) {
                                // "data" must be a JSON array of enrollments: for example
                                // {"code":0,"data":[{..},{..}]} yields a two-element list.
                                List<ActivityEnrollBean> enrollList = JSONObject.parseArray(result.getString("data"), ActivityEnrollBean.class);
                                mView.addEnrollList(enrollList);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                            failed = true;
                            mView.showError();
                        }
                    }
                });
    }

}
