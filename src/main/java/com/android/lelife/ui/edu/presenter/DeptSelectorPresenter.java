/*
 * Lists schools matching a keyword for a selector, one page per call. loadData reads keywords,
 * pageNo and pageSize from the params map and calls the school selector endpoint without an
 * Authorization header. On the Android main thread, code 0 appends data.records to the view, 401
 * triggers a login prompt with msg, and any other code shows msg as an error.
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

public class DeptSelectorPresenter implements BaseListContract.Presenter {
    BaseListContract.View mView;

    public DeptSelectorPresenter(BaseListContract.View view) {
        mView = view;
    }

    @Override
    public void loadData(Map<String, Object> params) {


        String keywords = StringUtils.getString(params.get("keywords"));
        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        // The request starts on a new thread, and only the last observeOn matters for the
        // callbacks, which run on the main thread.
        EduHomeModel.getInstance().eduSchoolSelector(keywords, pageNo, pageSize).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
                mView.cancelLoading();
            }

            @Override
            public void onError(Throwable e) {
                // Clearing loading in onError matters because onCompleted is not called after an
                // error.
                mView.cancelLoading();
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onNext(JSONObject data) {


                try {


                    // code is read before data, so a reply without data but with a non-zero code
                    // still reaches showLogin or showError.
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
                    // Any exception while reading the body is only logged; the view gets no
                    // message for it.
                    LogUtils.e(ex.getMessage());
                }
            }
        });
    }
}
