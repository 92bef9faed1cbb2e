/*
 * Loads one page of comments for a course and hands the result to a list view. loadData reads
 * courseId, pageNo and pageSize from the params map, runs the request off the main thread and
 * delivers the reply on the Android main thread. The presenter keeps no page state, so the caller
 * supplies pageNo on every call.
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

public class CommentPresenter implements BaseListContract.Presenter {
    BaseListContract.View mView;

    public CommentPresenter(BaseListContract.View view) {
        mView = view;
    }

    @Override
    public void loadData(Map<String, Object> params) {


        Long courseId = StringUtils.getLong(params.get("courseId"));

        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        // The last observeOn decides where the callbacks run, so all three callbacks below touch
        // the view on the main thread.
        EduHomeModel.getInstance().commentList(courseId, pageNo, pageSize).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
                // RxJava ends a stream with exactly one of onCompleted or onError, so the loading
                // indicator is cancelled once on either path.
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


                    // If code is absent, unboxing the null Integer throws, the catch below only
                    // logs it, and the view gets neither a list nor an error.
                    int code = data.getInteger("code");
                    if (code == 0) {
                        // On success the rows are taken from data.records and re-parsed into a
                        // JSONArray before being appended through addDataList.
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
