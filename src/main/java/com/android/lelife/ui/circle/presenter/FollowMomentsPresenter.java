/*
 * Loads one page of moments from followed authors and, on the first page, also the horizontal
 * strip of follow entries. The reply nests twice: the moment rows sit under data.data.records and
 * the strip under data.follow.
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

public class FollowMomentsPresenter implements ICircleRecommendContract.Presenter {
    ICircleRecommendContract.View mView;

    public FollowMomentsPresenter(ICircleRecommendContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void loadData(Map<String, Object> params) {
        // Closed by onCompleted or onError; a reply handled in the catch below still reaches
        // onCompleted.
        mView.showLoading("");
        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        CmsCircleModel.getInstance().followMoments(ApiUtils.getAuthorization(), pageNo, pageSize).subscribeOn(Schedulers.newThread())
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
                                // Two levels of data before records; the outer data also carries
                                // the follow array read below.
                                JSONArray list = JSONObject.parseArray(jsonObject.getJSONObject("data").getJSONObject("data").getString("records"));
                                mView.addDataList(list);
                                // Only page 1 refreshes the strip, so loading page 2 leaves it as
                                // it was. Rows are appended first, so if the follow array fails to
                                // parse the rows stay and only a log line records the failure.
                                if (pageNo == 1) {
                                    JSONArray follow = JSONObject.parseArray(jsonObject.getJSONObject("data").getString("follow"));
                                    mView.addHorizontalList(follow);
                                }
                            } else {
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
