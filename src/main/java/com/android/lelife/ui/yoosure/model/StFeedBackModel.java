/*
 * Holds one shared StFeedBackModel that turns feedback calls into StFeedBackApi requests. Callers
 * reach it through getInstance, and each method passes its arguments to the api in the same order
 * and returns the Observable of raw JSONObject without change.
 */
package com.android.lelife.ui.yoosure.model;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.api.RetrofitWrapper;
import com.android.lelife.ui.yoosure.model.api.StFeedBackApi;

import okhttp3.RequestBody;

import rx.Observable;

public class StFeedBackModel {
    /**
     * Filled on the first getInstance call and reused on every later call.
     */
    private static StFeedBackModel model;
    private StFeedBackApi api;

    private StFeedBackModel() {
        // Asks RetrofitWrapper for the client bound to Constant.url_root and builds the
        // StFeedBackApi implementation once per model instance.
        api= RetrofitWrapper.getInstance(Constant.url_root).create(StFeedBackApi.class);
    }

    /**
     * Creates the model the first time it is called and afterward returns that same instance.
     */
    public static StFeedBackModel getInstance() {
        if (model == null) {
            model = new StFeedBackModel();
        }
        return model;
    }

    public Observable<JSONObject> stFeedbackList(String accessToken, int page, int pageSize){
        return api.stFeedbackList(accessToken, page, pageSize);
    }

    /**
     * The request body is built by the caller; this method only adds nothing and forwards it.
     */
    public Observable<JSONObject> stFeedback(String accessToken, RequestBody body){
        return api.stFeedback(accessToken, body);
    }
}
