/*
 * Loads circle lists into one BaseListContract view: circles matching keywords through loadData,
 * and the joined list through loadJoinedList. Both read keywords, pageNo and pageSize, send one
 * request through CmsCircleModel with the current authorization, and deliver rows to addDataList
 * or the server message to showError. Neither opens a loading indicator, though both close one
 * when the request ends. No subscription is kept, so a reply from one list can still arrive after
 * the caller switches to the other.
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

public class CircleListPresenter implements BaseListContract.Presenter {
    BaseListContract.View mView;

    public CircleListPresenter(BaseListContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void loadData(Map<String, Object> params) {
        // Keys are keywords, pageNo and pageSize; an absent key reaches StringUtils as null.
        String keywords = StringUtils.getString(params.get("keywords"));
        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        // Callbacks run on the main thread because of the final observeOn, so the view can be
        // updated directly.
        CmsCircleModel.getInstance().circleList(ApiUtils.getAuthorization(), pageNo, pageSize, keywords).subscribeOn(Schedulers.newThread())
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
                                // Rows are the data array itself.
                                JSONArray list = JSONObject.parseArray(jsonObject.getString("data"));
                                mView.addDataList(list);
                            } else {
                                String msg = jsonObject.getString("msg");
                                mView.showError(msg);
                            }
                        } catch (Exception e) {
                            // A missing or non-numeric code, or a data value that is not an array,
                            // ends here with only a log line; the list stays as it was.
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }
    /**
     * Not declared by BaseListContract.Presenter, so a caller needs the concrete
     * CircleListPresenter type; it uses the same keys and reply shape as loadData, and only the
     * joined-list endpoint differs.
     */
    public void loadJoinedList(Map<String, Object> params) {
        String keywords = StringUtils.getString(params.get("keywords"));
        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        CmsCircleModel.getInstance().circleJoinedList(ApiUtils.getAuthorization(), pageNo, pageSize, keywords).subscribeOn(Schedulers.newThread())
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
