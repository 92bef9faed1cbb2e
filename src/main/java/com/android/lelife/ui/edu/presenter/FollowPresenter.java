/*
 * Loads one page of the current user's followed authors into a list view. loadData reads the
 * paging values from the params map and requests the page with the stored authorization. It then
 * routes the JSON reply by its code: 0 appends the records, 401 asks the view for a login prompt,
 * and any other code shows the server message. The loading indicator is cleared only in
 * onCompleted or onError, not in onNext.
 */
package com.android.lelife.ui.edu.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.edu.model.EduHomeModel;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 教务-我的关注
 */
public class FollowPresenter implements BaseListContract.Presenter {


    /**
     * Receives every result of loadData. It is set once by the constructor and used from
     * main-thread callbacks.
     */
    BaseListContract.View mView;

    public FollowPresenter(BaseListContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void loadData(Map<String, Object> params) {
        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        // Only the later observeOn affects the subscriber, so all callbacks below run on the
        // Android main thread and may touch the view.
        EduHomeModel.getInstance().eduAuthorCollector(ApiUtils.getAuthorization(),pageNo, pageSize)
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
                    public void onNext(JSONObject json) {
                        try {
                            // If the reply has no code, the null Integer fails to unbox in the
                            // comparison below. The catch logs it and the view gets neither data
                            // nor a message.
                            Integer code = json.getInteger("code");
                            if (code == 0) {
                                // Records sit under data.records. Their JSON text is parsed again
                                // into a JSONArray before being appended.
                                JSONArray jsonArray = JSONObject.parseArray(json.getJSONObject("data").getString("records"));
                                mView.addDataList(jsonArray);
                            } else if (code == 401) {
                                String msg = json.getString("msg");
                                mView.showLogin(msg);
                            } else {
                                String msg = json.getString("msg");
                                mView.showError(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }



}
