/*
 * Loads one page of list records for a given user and group and hands them to a BaseListContract
 * view. loadData reads the paging and id values out of the caller's map and asks MineModel for the
 * page with the current authorization header. The reply comes back on the Android main thread. The
 * subscriber then branches on the reply's code: 0 appends the parsed records, 401 sends the view
 * to login with the server message, and any other code shows that message as an error.
 */
package com.android.lelife.ui.mine.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AchvListPresenter implements BaseListContract.Presenter {

    /**
     * Only state the presenter keeps; every callback below reports to this view.
     */
    BaseListContract.View mView;

    public AchvListPresenter(BaseListContract.View view) {
        this.mView = view;
    }

    @Override
    public void loadData(Map<String, Object> params) {
        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        Long userId = StringUtils.getLong(params.get("userId"));
        Long groupId = StringUtils.getLong(params.get("groupId"));
        // This call passes the page size ahead of the page number. The request is subscribed on a
        // new thread, and because the last observeOn decides where callbacks run, they arrive on
        // the main thread where the view may be touched.
        MineModel.getInstance().achvList(ApiUtils.getAuthorization(), pageSize, pageNo, userId, groupId)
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
                    public void onNext(JSONObject dataObject) {
                        try {
                            // getInteger yields an Integer, so a reply without a code fails on
                            // unboxing and falls into the catch, where it is only logged.
                            int state = dataObject.getInteger("code");
                            if (state == 0) {
                                // The records value is read back as JSON text and reparsed; for
                                // data {"records":[{...},{...}]} the view receives a two-item
                                // array, while a missing data object throws and is only logged.
                                JSONArray jsonArray = JSONObject.parseArray(dataObject.getJSONObject("data").getString("records"));
                                mView.addDataList(jsonArray);
                            } else if (state == 401) {
                                String error = dataObject.getString("msg");
                                mView.showLogin(error);
                            } else {
                                String error = dataObject.getString("msg");
                                mView.showError(error);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

}
