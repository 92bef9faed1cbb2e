/*
 * Fetches the current user's own enrollments one page at a time and hands them to the view.
 * loadEnrollList shows loading and calls VeteranModel.myEnrollList with the current authorization.
 * The reply arrives on the Android main thread, where onNext parses it and onCompleted, onError or
 * a parse failure decide how the loading state ends.
 */
package com.android.lelife.ui.veteran.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.ui.veteran.contract.MyEnrollListContract;
import com.android.lelife.ui.veteran.model.VeteranModel;
import com.android.lelife.ui.veteran.model.bean.ActivityEnrollBean;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能：获取我的报名列表
 */
public class MyEnrollListPresenter implements MyEnrollListContract.Presenter {
    private Context context;
    private MyEnrollListContract.View mView;

    public MyEnrollListPresenter(MyEnrollListContract.View view) {
        mView = view;
    }

    @Override
    public void loadEnrollList(int pageNum, int size) {
        // Loading starts before the request; onCompleted ends it only if onNext did not fail.
        mView.showLoading();
        VeteranModel.getInstance().myEnrollList(ApiUtils.getAuthorization(), pageNum, size)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    // Becomes true only in onNext's catch, so a parse failure leaves showError as
                    // the view's last call.
                    private boolean failed;

                    @Override
                    public void onCompleted() {
                        // Reached only when the stream finished without onError. A reply whose
                        // code is not 0 adds nothing yet still ends loading here.
                        if (!failed) {
                            mView.cancelLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        // No cancelLoading follows, because onCompleted is not called after
                        // onError.
                        mView.showError();

                    }

                    @Override
                    public void onNext(JSONObject result) {
                        try {
                            int code = result.getInteger("code");
                            if (code == 0) {
                                // "data" must be a plain JSON array of enrollments; a missing
                                // "code" unboxes null and throws into the catch below.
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
