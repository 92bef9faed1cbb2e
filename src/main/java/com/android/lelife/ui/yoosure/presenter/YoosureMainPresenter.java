/*
 * Loads the home page content for a college from YoosureModel and passes a banner list and a
 * moment list to a YoosureMainContract.View. The request sends ApiUtils.getAuthorization() with
 * collegeId; it starts on a new thread and the reply is handled on the main thread. Only a code of
 * 0 is acted on: data.banners and data.moments are parsed into StBanner and StMoment lists and
 * handed over, banners first. Any other code reaches the view only through cancelLoading.
 */
package com.android.lelife.ui.yoosure.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.ui.yoosure.contract.YoosureMainContract;
import com.android.lelife.ui.yoosure.model.YoosureModel;
import com.android.lelife.ui.yoosure.model.bean.StBanner;
import com.android.lelife.ui.yoosure.model.bean.StMoment;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YoosureMainPresenter implements YoosureMainContract.Presenter {

    /**
     * The view receiving banners and moments; it is set once in the constructor.
     */
    YoosureMainContract.View mView;

    public YoosureMainPresenter(YoosureMainContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void loadStIndex(Long collegeId) {
        // collegeId is forwarded unchanged with the authorization. No paging arguments are sent,
        // so each call reloads the whole home content.
        YoosureModel.getInstance().yoosureIndex(ApiUtils.getAuthorization(),collegeId)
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
                    public void onNext(JSONObject jsonObject) {
                        try{
                            int code  = jsonObject.getInteger("code");
                            // There is no 401 or error branch here, so a non-zero code leads to no
                            // showLogin or showError. onCompleted still clears the indicator.
                            if(code==0){
                                // Both lists come from the same data object and are read as JSON
                                // strings so that fastjson can parse each into its own type.
                                String bannerList = jsonObject.getJSONObject("data").getString("banners");
                                String momentList = jsonObject.getJSONObject("data").getString("moments");
                                List<StBanner> banners = JSONObject.parseArray(bannerList,StBanner.class);
                                List<StMoment> moments = JSONObject.parseArray(momentList,StMoment.class);
                                // Both parses finish before either view call, so a failure in
                                // either list leaves both addBanners and addMoments uncalled.
                                mView.addBanners(banners);
                                mView.addMoments(moments);
                            }
                        }catch (Exception e){
                            // A parse exception or missing field is only logged here. The view
                            // keeps whatever it showed before.
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }
}
