/*
 * Loads one page of the more-items listing for a department, filtered by a title, into a list
 * view. Unlike the signed-in presenters it sends no authorization with the request. loadData
 * converts deptId, title, pageNo and pageSize from the params map, subscribes, and dispatches the
 * JSON reply by code. Code 0 appends records, 401 prompts login, and other codes show the message.
 * The loading indicator is cleared in onCompleted or onError.
 */
package com.android.lelife.ui.edu.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.edu.model.EduHomeModel;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 教务-更多
 */
public class MorePresenter implements BaseListContract.Presenter {


    BaseListContract.View mView;

    public MorePresenter(BaseListContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void loadData(Map<String, Object> params) {
        Long deptId = StringUtils.getLong(params.get("deptId"));
        String title = StringUtils.getString(params.get("title"));
        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        // Callbacks run on the main thread because the last observeOn replaces the io scheduler
        // set before it.
        EduHomeModel.getInstance().eduMore(deptId, title, pageNo, pageSize)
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
                            Integer code = json.getInteger("code");
                            if (code == 0) {
                                // Records here are nested under data.data.records. A reply shaped
                                // like the other endpoints, with records directly under data,
                                // would throw and be logged by the catch below.
                                JSONArray jsonArray = JSONObject.parseArray(json.getJSONObject("data").getJSONObject("data").getString("records"));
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
