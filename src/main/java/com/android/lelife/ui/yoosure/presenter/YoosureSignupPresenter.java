/*
 * Fetches one page of enrollment entries for a college from the shared YoosureModel and hands them
 * to the view. The constructor keeps the view, and loadEnrollList subscribes to the model's
 * observable. onNext turns a code-0 response's data.list into StEnrollEntity objects and appends
 * them. onCompleted and onError each dismiss the loading indicator. A response with a nonzero
 * code, or one that throws while being read, adds nothing to the view and is only logged.
 */
package com.android.lelife.ui.yoosure.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.ui.yoosure.contract.YoosureSignupContract;
import com.android.lelife.ui.yoosure.model.YoosureModel;
import com.android.lelife.ui.yoosure.model.bean.StEnrollEntity;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the signup screen. It loads enrollment entries for a college and passes them to
 * the view.
 */
public class YoosureSignupPresenter implements YoosureSignupContract.Presenter{

    YoosureSignupContract.View mView;

    public YoosureSignupPresenter(YoosureSignupContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void loadEnrollList(Long collegeId, int pageIndex, int pageSize) {
        // The last observeOn decides the thread for the Subscriber callbacks, so every mView call
        // below runs on the Android main thread, whatever threads the earlier operators use.
        YoosureModel.getInstance().getEnrollList(collegeId,pageIndex,pageSize).subscribeOn(Schedulers.newThread())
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
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // getInteger returns an Integer. If the "code" key is missing,
                            // unboxing it into int throws, and the catch below logs that instead
                            // of crashing the subscriber.
                            int code = jsonObject.getInteger("code");
                            if(code == 0){
                                // "list" is read back as a raw JSON string and then parsed on its
                                // own into typed entities. A response without "data" throws here,
                                // and the catch handles it.
                                String list = jsonObject.getJSONObject("data").getString("list");
                                List<StEnrollEntity> stEnrollEntities = JSONObject.parseArray(list,StEnrollEntity.class);
                                mView.addDataList(stEnrollEntities);
                            }
                        }catch (Exception e){
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

}
