/*
 * Loads two paged author lists into one BaseListContract view: the follow list through loadData
 * and the fans list through loadFansList. Both read pageNo, pageSize and keywords from the params
 * map, pass a fixed id of 0L, and route the reply to addDataList or showError, closing the
 * indicator on completion or error. Because they share the view and keep no subscription, rows
 * from an earlier pending request can still be appended after the caller switches lists.
 */
package com.android.lelife.ui.circle.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.circle.model.CmsCircleModel;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CircleAuthorListPresenter implements BaseListContract.Presenter {
    BaseListContract.View mView;

    public CircleAuthorListPresenter(BaseListContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void loadData(Map<String, Object> params) {
        // Keys are pageNo, pageSize and keywords; an absent key reaches StringUtils as null.
        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        String keywords = StringUtils.getString(params.get("keywords"));
        // The fourth argument is a constant 0L, so this list is never narrowed by an id taken from
        // params.
        CmsCircleModel.getInstance().circleAutorFollowList(ApiUtils.getAuthorization(), pageNo, pageSize, 0L, keywords).subscribeOn(Schedulers.newThread())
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
                                // The follow-list reply is paged: rows are under data.records,
                                // unlike loadFansList, whose rows are data itself.
                                JSONArray list = JSONObject.parseArray(jsonObject.getJSONObject("data").getString("records"));
                                mView.addDataList(list);
                            } else {
                                String msg = jsonObject.getString("msg");
                                mView.showError(msg);
                            }
                        } catch (Exception e) {
                            // Any parse failure, including a missing code, is only logged; the
                            // view shows no error.
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }
    /**
     * Not part of the Presenter contract, so callers need a CircleAuthorListPresenter reference to
     * use it. The request carries pageNo, pageSize, keywords and a fixed 0L id.
     */
    public void loadFansList(Map<String, Object> params) {
        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        String keywords = StringUtils.getString(params.get("keywords"));
        // Opens no loading indicator, though its terminal callbacks close one.
        CmsCircleModel.getInstance().circleFansList(ApiUtils.getAuthorization(), pageNo, pageSize, 0L, keywords).subscribeOn(Schedulers.newThread())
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
                                // Rows come straight from data as an array.
                                JSONArray list = JSONObject.parseArray(jsonObject.getString("data"));
                                mView.addDataList(list);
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
