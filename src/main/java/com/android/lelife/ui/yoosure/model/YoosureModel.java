/*
 * Holds one shared YoosureModel that maps enrollment and index calls onto YoosureApi: enrollment
 * lists, college lists with or without coordinates, enrollment validation and submission, protocol
 * upload, records and their detail, cancellation, certificate grants and the index. Each method
 * returns the api's Observable of JSONObject unchanged. The method names here often differ from
 * the api names, for example records calls yoosureRecords.
 */
package com.android.lelife.ui.yoosure.model;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.api.RetrofitWrapper;
import com.android.lelife.ui.yoosure.model.api.YoosureApi;

import okhttp3.RequestBody;

import rx.Observable;

public class YoosureModel {
    private static YoosureModel model;
    /**
     * Built once in the constructor and used by every method.
     */
    private YoosureApi api;

    private YoosureModel() {
        // Builds the YoosureApi implementation from the RetrofitWrapper client for
        // Constant.url_root.
        api= RetrofitWrapper.getInstance(Constant.url_root).create(YoosureApi.class);
    }

    /**
     * Creates the model on the first call and returns that same instance from then on.
     */
    public static YoosureModel getInstance() {
        if (model == null) {
            model = new YoosureModel();
        }
        return model;
    }

    /**
     * Needs no access token; itemId and paging go to yoosureEnrollList.
     */
    public Observable<JSONObject> getEnrollList(long itemId,int page,int pageSize){
        return api.yoosureEnrollList(itemId,page,pageSize);
    }

    /**
     * Overload that adds longitude then latitude; the order lng, lat is kept when forwarding to
     * yoosureList.
     */
    public Observable<JSONObject> getCollegeList(long itemId,double lng,double lat){
        return api.yoosureList(itemId,lng,lat);
    }

    /**
     * Overload without coordinates; it calls the single-argument yoosureList.
     */
    public Observable<JSONObject> getCollegeList(long itemId){
        return api.yoosureList(itemId);
    }

    /**
     * Validation and yoosureEnrollSubmit take the same token and body shape but call separate api
     * endpoints.
     */
    public Observable<JSONObject> yoosureEnrollValidate(String accessToken, RequestBody body){
        return api.yoosureEnrollValidate(accessToken, body);
    }

    public Observable<JSONObject> yoosureEnrollSubmit(String accessToken, RequestBody body){
        return api.yoosureEnrollSubmit(accessToken, body);
    }

    public Observable<JSONObject> protocolUpload(String accessToken, RequestBody body){
        return api.protocolUpload(accessToken, body);
    }

    /**
     * Pages the user's enrollment records through yoosureRecords.
     */
    public Observable<JSONObject> records(String accessToken, int page, int pageSize){
        return api.yoosureRecords(accessToken, page, pageSize);
    }

    /**
     * enrollId is a primitive long, so a null Long fails on unboxing before the request is made.
     */
    public Observable<JSONObject> recordDetail(String accessToken, long enrollId){
        return api.yoosureRecordDetail(accessToken, enrollId);
    }

    /**
     * The signup to cancel is described by the caller-built body.
     */
    public Observable<JSONObject> yoosureSignupCancel(String accessToken, RequestBody body){
        return api.yoosureSignupCancel(accessToken, body);
    }

    /**
     * Pages certificate grants for the token's user, the same paging shape as records.
     */
    public Observable<JSONObject> stCertGrantList(String accessToken, int page, int pageSize){
        return api.stCertGrantList(accessToken, page, pageSize);
    }

    /**
     * collegeId is a boxed Long and is forwarded as is, so a null reaches the api.
     */
    public Observable<JSONObject> yoosureIndex(String accessToken, Long collegeId){
        return api.yoosureIndex(accessToken,collegeId);
    }
}
