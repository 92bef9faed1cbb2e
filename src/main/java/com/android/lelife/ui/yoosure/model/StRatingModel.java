/*
 * Holds one shared StRatingModel that forwards rating calls to StRatingApi and returns its
 * Observable of JSONObject. The rating list with a type moves type ahead of paging before
 * forwarding, while the per-id list keeps its order.
 */
package com.android.lelife.ui.yoosure.model;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.api.RetrofitWrapper;
import com.android.lelife.ui.yoosure.model.api.StRatingApi;

import okhttp3.RequestBody;

import rx.Observable;

public class StRatingModel {
    private static StRatingModel model;
    /**
     * Built once in the private constructor and used by all three calls.
     */
    private StRatingApi api;

    private StRatingModel() {
        // Builds the StRatingApi implementation from the RetrofitWrapper client for
        // Constant.url_root.
        api= RetrofitWrapper.getInstance(Constant.url_root).create(StRatingApi.class);
    }

    /**
     * Creates the model on the first call and returns that same instance afterward.
     */
    public static StRatingModel getInstance() {
        if (model == null) {
            model = new StRatingModel();
        }
        return model;
    }

    /**
     * The api wants type before the paging values, so (token, 2, 10, 1) is sent as type 1, page 2,
     * pageSize 10.
     */
    public Observable<JSONObject> stYoosureRatingList(String accessToken, int page, int pageSize,int type){
        return api.stYoosureRatingList(accessToken, type,page, pageSize);
    }

    /**
     * Posts a rating whose content is in the caller-built body.
     */
    public Observable<JSONObject> stRating(String accessToken, RequestBody body){
        return api.stRating(accessToken, body);
    }

    /**
     * id is a primitive long, so a caller holding a null Long fails on unboxing before this runs.
     */
    public Observable<JSONObject> stRatingList(String accessToken, long id, int page, int pageSize, int type){
        return api.stRatingList(accessToken,id, page,pageSize, type);
    }
}
