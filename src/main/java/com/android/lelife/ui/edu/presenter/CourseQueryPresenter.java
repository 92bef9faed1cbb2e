/*
 * Searches courses by keyword, optionally within a dept, and feeds each page of results to a list
 * view. loadData pulls keywords, deptId, pageNo and pageSize from the params map and calls the
 * unauthenticated search endpoint. The reply is handled on the Android main thread: code 0 appends
 * data.records, 401 asks for a login and other codes show msg.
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

public class CourseQueryPresenter implements BaseListContract.Presenter {
    BaseListContract.View mView;

    public CourseQueryPresenter(BaseListContract.View view) {
        mView = view;
    }

    @Override
    public void loadData(Map<String, Object> params) {


        String keywords = StringUtils.getString(params.get("keywords"));

        // deptId stays a boxed Long, so a null result reaches the search call as a missing query
        // parameter instead of a value.
        Long deptId = StringUtils.getLong(params.get("deptId"));
        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        // No Authorization header is attached, unlike the history and collector presenters.
        EduHomeModel.getInstance().eduCourseSearch(keywords, deptId, pageNo, pageSize).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
                // Loading is cleared here after success and in onError after failure, never in
                // onNext.
                mView.cancelLoading();
            }

            @Override
            public void onError(Throwable e) {
                mView.cancelLoading();
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onNext(JSONObject data) {


                try {


                    int code = data.getInteger("code");
                    if (code == 0) {
                        // Example: data {"records":[a,b]} gives a two-element JSONArray appended
                        // to the list; the presenter does not check for an empty page.
                        JSONArray result = JSONObject.parseArray(data.getJSONObject("data").getString("records"));
                        mView.addDataList(result);
                    } else if (code == 401) {

                        String msg = data.getString("msg");
                        mView.showLogin(msg);

                    } else {
                        String msg = data.getString("msg");

                        mView.showError(msg);

                    }
                } catch (Exception ex) {
                    LogUtils.e(ex.getMessage());
                }
            }
        });
    }
}
