/*
 * Loads one page of the current user's viewing history into a list view. loadData reads pageNo and
 * pageSize from the map and asks the shared CmsCircleModel for that page along with the
 * authorization value. On the main thread it then hands the parsed rows to the view, asks the view
 * to show login on code 401, or shows the server message for any other code. The loading indicator
 * is shown before the request and cancelled on completion or on error.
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

/**
 * 浏览记录：分页加载当前用户看过的推文，行在 data.records
 */
public class MomentRecordPresenter implements BaseListContract.Presenter {
    BaseListContract.View mView;

    public MomentRecordPresenter(BaseListContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void loadData(Map<String, Object> params) {
        mView.showLoading("");
        // StringUtils.getInt turns the raw map values into the Integers passed straight to the
        // request.
        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        // subscribeOn puts the request on a new thread; the last observeOn moves delivery to the
        // Android main thread, so every callback below may touch the view.
        CmsCircleModel.getInstance().momentRecord(ApiUtils.getAuthorization(), pageNo, pageSize).subscribeOn(Schedulers.newThread())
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
                            // getInteger returns an Integer, and assigning it to int unboxes it,
                            // so a reply without "code" throws here. The catch below only logs it,
                            // and the view shows nothing new.
                            int code = jsonObject.getInteger("code");
                            if (code == 0) {
                                // Rows sit at data.records; a reply without "data" throws inside
                                // the try and is only logged.
                                JSONArray list = JSONObject.parseArray(jsonObject.getJSONObject("data").getString("records"));
                                mView.addDataList(list);
                            } else if (code == 401) {
                                mView.showLogin(jsonObject.getString("msg"));
                            } else {
                                mView.showError(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }
}
