/*
 * Drives the recommend and short-video list screens through ICircleRecommendContract.View.
 * loadData and loadVideos both read pageNo and pageSize from the parameter map and request a page
 * from the shared CmsCircleModel with the authorization value. Results arrive on the main thread:
 * rows go to addDataList, and a non-zero code shows the server message. loadData also pushes the
 * circle list to addHorizontalList, but only for page 1. Each call shows a loading indicator,
 * which onCompleted or onError cancels.
 */
package com.android.lelife.ui.circle.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.ui.circle.contract.ICircleRecommendContract;
import com.android.lelife.ui.circle.model.CmsCircleModel;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 推荐页与短视频页：loadData 分页加载推荐推文（第1页同时给出圈子横向列表），loadVideos 分页加载短视频。
 */
public class RecommendPresenter implements ICircleRecommendContract.Presenter {
    ICircleRecommendContract.View mView;

    public RecommendPresenter(ICircleRecommendContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void loadData(Map<String, Object> params) {
        mView.showLoading("");
        // pageNo is captured by the subscriber below and checked only when the reply arrives, to
        // decide whether circles are read.
        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        // The same thread handoff as elsewhere: the request runs on a new thread and the callbacks
        // run on the main thread.
        CmsCircleModel.getInstance().circleRecommendList(ApiUtils.getAuthorization(), pageNo, pageSize).subscribeOn(Schedulers.newThread())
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
                            int code = jsonObject.getInteger("code");
                            if (code == 0) {
                                // 推文在 data.data.records，圈子在 data.circles（只在第1页读取）
                                JSONArray list = JSONObject.parseArray(jsonObject.getJSONObject("data").getJSONObject("data").getString("records"));
                                mView.addDataList(list);
                                // Comparing the boxed pageNo with the int 1 unboxes it. For page 2
                                // and later the circles key is not read at all, so the horizontal
                                // list keeps what page 1 gave it.
                                if (pageNo == 1) {
                                    // This runs after addDataList, so a missing circles key on
                                    // page 1 still leaves the rows shown; the exception is caught
                                    // and only logged.
                                    JSONArray circles = JSONObject.parseArray(jsonObject.getJSONObject("data").getString("circles"));
                                    mView.addHorizontalList(circles);
                                }
                            } else {
                                // No code is handled separately here: every non-zero code, 401
                                // included, goes to showError.
                                String msg = jsonObject.getString("msg");
                                mView.showError(msg);
                            }
                        } catch (Exception e) {
                            // Any parse failure, for example a missing data.data, is only logged;
                            // cancelLoading still comes from onCompleted.
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 短视频分页，行在 data.records
     */
    public void loadVideos(Map<String, Object> params) {
        // The indicator is shown once per call; overlapping calls each cancel it when they
        // complete.
        mView.showLoading("");
        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        CmsCircleModel.getInstance().circleVideoList(ApiUtils.getAuthorization(), pageNo, pageSize).subscribeOn(Schedulers.newThread())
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
                            int code = jsonObject.getInteger("code");
                            if (code == 0) {
                                // Video rows sit one level higher than recommendations:
                                // data.records, not data.data.records.
                                JSONArray list = JSONObject.parseArray(jsonObject.getJSONObject("data").getString("records"));
                                mView.addDataList(list);
                            } else {
                                // A failed video page shows only the message and adds no rows, so
                                // a list that is already shown is left as it was.
                                String msg = jsonObject.getString("msg");
                                mView.showError(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }
}
