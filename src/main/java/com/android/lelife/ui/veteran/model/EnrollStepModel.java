package com.android.lelife.ui.veteran.model;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.api.RetrofitWrapper;
import com.android.lelife.ui.veteran.model.api.EnrollStepApi;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Lazily created single instance wrapping EnrollStepApi. Each method forwards its arguments
 * unchanged and returns the API Observable.
 */
public class EnrollStepModel {
    private static EnrollStepModel model;
    private EnrollStepApi api;
    private EnrollStepModel() {
        api = RetrofitWrapper.getInstance(Constant.url_root)
                .create(EnrollStepApi.class);
    }
    public static EnrollStepModel getInstance() {
        // Created on the first call and reused on every later call.
        if (null == model)
            model = new EnrollStepModel();
        return model;
    }

    /**
     * 初始化步数登记
     *
     * @param token
     * @param body
     * @return
     */
    public Observable<JSONObject> initSteps(String token, RequestBody body) {
        return api.initSteps(token, body);
    }

    /**
     * 获取步数登记情况
     *
     * @param token
     * @param stepId
     * @return
     */
    public Observable<JSONObject> getEnrollStep(String token, long stepId) {
        // stepId is a primitive long, so a value must always be passed.
        return api.getEnrollStep(token, stepId);
    }

    /**
     * 记录步数
     *
     * @param token
     * @param body
     * @return
     */
    public Observable<JSONObject> updateSteps(String token, RequestBody body) {
        return api.updateSteps(token, body);
    }

    /**
     * 队员步数历史 记录
     *
     * @param token
     * @param page
     * @param pageSize
     * @param activityId
     * @return
     */
    public Observable<JSONObject> stepsHistoryList(String token,
                                                   int page, int pageSize,
                                                   Long activityId
    ) {
        // activityId is a boxed Long, so null can be passed, unlike the int paging values.
        return api.stepsHistoryList(token, page, pageSize, activityId);
    }


    /**
     * 删除步数记录
     *
     * @param token
     * @param body
     * @return
     */
    public Observable<JSONObject> deleteSteps(String token, RequestBody body) {
        return api.deleteSteps(token, body);
    }
}
