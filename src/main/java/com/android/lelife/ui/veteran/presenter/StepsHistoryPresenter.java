/*
 * Fetches the step-count history page by page and passes it to the view. loadDataList shows
 * loading and calls EnrollStepModel.stepsHistoryList with the current authorization and
 * activityId. The reply is handled on the Android main thread: code 0 adds the parsed records, and
 * a parse failure shows the error and keeps onCompleted from cancelling loading.
 */
package com.android.lelife.ui.veteran.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.ui.veteran.contract.StepsHistoryContract;
import com.android.lelife.ui.veteran.model.EnrollStepModel;
import com.android.lelife.ui.veteran.model.bean.StepsHistoryBean;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能：获取步数历史记录
 */
public class StepsHistoryPresenter implements StepsHistoryContract.Presenter {
    private Context context;
    private StepsHistoryContract.View mView;

    public StepsHistoryPresenter(StepsHistoryContract.View view) {
        mView = view;
    }

    @Override
    public void loadDataList(int pageNum, int size, Long activityId) {
        mView.showLoading();
        // activityId is a boxed Long, forwarded unchanged, and may be null.
        EnrollStepModel.getInstance().stepsHistoryList(ApiUtils.getAuthorization(), pageNum, size,activityId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    // Set only by onNext's catch; onCompleted reads it to decide whether to end
                    // loading.
                    private boolean failed;

                    @Override
                    public void onCompleted() {
                        if (!failed) {
                            // Reached only when no onError occurred. A code other than 0 adds
                            // nothing, but loading still ends here.
                            mView.cancelLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        // No cancelLoading follows, since onCompleted is not called after onError.
                        mView.showError();

                    }

                    @Override
                    public void onNext(JSONObject result) {
                        try {
                            int code = result.getInteger("code");
                            if (code == 0) {
                                // Records sit under "data" -> "list". A missing "code" or "data"
                                // throws and goes to the catch, which shows the error.
                                List<StepsHistoryBean> dataList = JSONObject.parseArray(result.getJSONObject("data").getString("list"), StepsHistoryBean.class);
                                mView.addDataList(dataList);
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
