/*
 * Holds one shared StMomentModel that maps moment operations (listing, commenting, subscribing,
 * publishing, starring, sharing, deleting, and paging comments and replies) onto StMomentApi. Each
 * method returns the api's Observable of JSONObject unchanged. Most calls carry an access token,
 * but the public list does not, and the two comment paging methods reorder their arguments before
 * forwarding.
 */
package com.android.lelife.ui.yoosure.model;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.api.RetrofitWrapper;
import com.android.lelife.ui.yoosure.model.api.StMomentApi;

import okhttp3.RequestBody;

import rx.Observable;

public class StMomentModel {
    private static StMomentModel model;
    /**
     * Built once in the constructor and used by every method.
     */
    private StMomentApi api;

    private StMomentModel() {
        // Builds the StMomentApi implementation from the RetrofitWrapper client for
        // Constant.url_root.
        api= RetrofitWrapper.getInstance(Constant.url_root).create(StMomentApi.class);
    }

    /**
     * Creates the model on the first call and returns that same instance on later calls.
     */
    public static StMomentModel getInstance() {
        if (model == null) {
            model = new StMomentModel();
        }
        return model;
    }

    /**
     * The only call here without an access token, so it serves the public list.
     */
    public Observable<JSONObject> stMomentList(int page, int pageSize){
        return api.stMomentList(page, pageSize);
    }

    /**
     * Same paging as stMomentList, plus the access token.
     */
    public Observable<JSONObject> stMomentPrivateList(String accessToken, int page, int pageSize){
        return api.stMomentPrivateList(accessToken, page, pageSize);
    }

    /**
     * The body carries the comment and id names the moment; the api takes them as token, body, id.
     */
    public Observable<JSONObject> stMomentleComment(String accessToken, RequestBody body,Long id){
        return api.stMomentleComment(accessToken, body, id);
    }

    public Observable<JSONObject> stMomentleSubscribe(String accessToken,Long id){
        return api.stMomentleSubscribe(accessToken, id);
    }

    public Observable<JSONObject> stMomentleUnSubscribe(String accessToken,Long id){
        return api.stMomentleUnSubscribe(accessToken, id);
    }

    public Observable<JSONObject> stMomentPublish(String accessToken, RequestBody body){
        return api.stMomentPublish(accessToken, body);
    }

    public Observable<JSONObject> stMomentStar(String accessToken, Long id){
        return api.stMomentStar(accessToken, id);
    }

    /**
     * Pairs with stMomentStar and takes the same token and moment id.
     */
    public Observable<JSONObject> cancelStar(String accessToken, Long id){
        return api.cancelStar(accessToken, id);
    }

    public Observable<JSONObject> stMomentShare(String accessToken, Long id){
        return api.stMomentShare(accessToken, id);
    }

    /**
     * The arguments come in as page, pageSize, momentId but go out as momentId, page, pageSize, so
     * callers keep the paging-first order.
     */
    public Observable<JSONObject> stMomentComments(String accessToken, int page, int pageSize,Long momentId){
        return api.stMomentComments(accessToken, momentId,page, pageSize);
    }

    /**
     * momentId is a String here, while the other moment calls take a Long id.
     */
    public Observable<JSONObject> stMomentDelete(String accessToken, String momentId){
        return api.stMomentDelete(accessToken, momentId);
    }

    /**
     * The order is swapped for the api, with ids first and then paging; for example (1, 20, 5L,
     * 9L) is sent as momentId 5, commentId 9, page 1, pageSize 20.
     */
    public Observable<JSONObject> stMomentCommentReplies(String accessToken, int page, int pageSize,Long momentId,Long commentId){
        return api.stMomentCommentReplies(accessToken, momentId,commentId, page, pageSize);
    }
}
