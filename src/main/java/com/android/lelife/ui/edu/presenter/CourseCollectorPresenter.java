/*
 * Fetches the signed-in user's collected courses one page at a time for a list view. loadData
 * takes pageNo and pageSize from the params map, attaches the stored authorization from ApiUtils,
 * and delivers the reply on the Android main thread. A code of 0 appends data.records to the list,
 * 401 asks the view to prompt a login, and any other code shows the server's msg.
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

public class CourseCollectorPresenter implements BaseListContract.Presenter {
    BaseListContract.View mView;

    public CourseCollectorPresenter(BaseListContract.View view) {
        mView = view;
    }

    @Override
    public void loadData(Map<String, Object> params) {
        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        // Authorization is read at call time, so a token saved after this presenter was built is
        // still used.
        EduHomeModel.getInstance().eduCourseCollector(ApiUtils.getAuthorization(), pageNo, pageSize).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
                // Runs after a successful stream; onError below also cancels loading, so the
                // spinner clears whether or not the request succeeds.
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
                    // Parsing failures, such as a missing data object, end here and are only
                    // logged, while onCompleted still cancels loading.
                    LogUtils.e(ex.getMessage());
                }
            }
        });
    }
}
