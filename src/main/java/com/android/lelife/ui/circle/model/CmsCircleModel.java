/*
 * Exposes the circle, author and moment endpoints through one shared instance that forwards each
 * call to a Retrofit-built CmsCircleApi. Every method returns the API's Observable unchanged, so
 * response parsing, threading and error handling belong to the subscriber. Some methods take the
 * id after the paging arguments while the API takes it before them, and the forwarding call
 * reorders them.
 */
package com.android.lelife.ui.circle.model;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.api.RetrofitWrapper;
import com.android.lelife.ui.circle.model.api.CmsCircleApi;

import rx.Observable;

public class CmsCircleModel {


    /**
     * Created lazily by getInstance and then reused, so every caller shares one API proxy.
     */
    private static CmsCircleModel model;

    /**
     * Retrofit proxy bound to Constant.url_root; endpoint paths in CmsCircleApi are resolved
     * relative to that root.
     */
    private CmsCircleApi api;

    /**
     * Private so instances come only from getInstance.
     */
    private CmsCircleModel() {
        api = RetrofitWrapper.getInstance(Constant.url_root).create(CmsCircleApi.class);
    }

    public static CmsCircleModel getInstance(){
        // The first call builds the instance; each later call returns that same object.
        if(model == null){
            model = new CmsCircleModel();
        }
        return model;
    }

    public Observable<JSONObject> circleSelector(String token){
        return api.circleSelector(token);
    }

    public Observable<JSONObject> circleList(String token, int pageNo, int pageSize, String keywords){
        return api.circleList(token, pageNo, pageSize, keywords);
    }

    public Observable<JSONObject> circleJoinedList(String token, int pageNo, int pageSize, String keywords){
        return api.circleJoinedList(token, pageNo, pageSize, keywords);
    }

    public Observable<JSONObject> circleJoin(String token, Long categoryId){
        return api.circleJoin(token, categoryId);
    }

    public Observable<JSONObject> circleQuit(String token, Long categoryId){
        return api.circleQuit(token, categoryId);
    }

    /**
     * Argument order here is paging, then categoryId, then sort; the call below moves categoryId
     * to second place to match the API signature.
     */
    public Observable<JSONObject> circleInfo(String token, int pageNo, int pageSize, Long categoryId , String sort){
        return api.circleInfo(token, categoryId,pageNo, pageSize, sort);
    }

    public Observable<JSONObject> circleRecommendList(String token, int pageNo, int pageSize){
        return api.circleRecommendList(token, pageNo, pageSize);
    }

    public Observable<JSONObject> circleVideoList(String token, int pageNo, int pageSize){
        return api.circleVideoList(token, pageNo, pageSize);
    }

    public Observable<JSONObject> circleAuthorInfo(String token, Long authorId){
        return api.circleAuthorInfo(token, authorId);
    }

    public Observable<JSONObject> followMoments(String token, int pageNo, int pageSize){
        return api.followMoments(token, pageNo, pageSize);
    }

    /**
     * Same reordering as circleInfo: authorId moves ahead of the paging arguments.
     */
    public Observable<JSONObject> circleDynamic(String token, int pageNo, int pageSize, Long authorId){
        return api.circleDynamic(token, authorId, pageNo , pageSize);
    }

    public Observable<JSONObject> circleWorks(String token, int pageNo, int pageSize, Long authorId){
        return api.circleWorks(token, authorId, pageNo , pageSize);
    }

    public Observable<JSONObject> circleDynamicDelete(String token, Long logId){
        return api.circleDynamicDelete(token, logId);
    }

    /**
     * authorId is passed ahead of paging here too, with keywords last.
     */
    public Observable<JSONObject> circleAutorFollowList(String token, int pageNo, int pageSize,
                                                        Long authorId, String keywords){
        return api.circleAutorFollowList(token, authorId, pageNo, pageSize, keywords);
    }

    public Observable<JSONObject> circleAutorTopList(String token){
        return api.circleAutorTopList(token);
    }

    public Observable<JSONObject> circleAutorSearch(String token, int pageNo, int pageSize, String keywords){
        return api.circleAutorSearch(token, pageNo, pageSize, keywords);
    }

    public Observable<JSONObject> circleFansList(String token, int pageNo, int pageSize, Long authorId, String keywords){
        return api.circleFansList(token, authorId, pageNo, pageSize, keywords);
    }

    public Observable<JSONObject> circleThumbupList(String token, int pageNo, int pageSize, Long authorId){
        return api.circleThumbupList(token, authorId, pageNo, pageSize);
    }

    public Observable<JSONObject> videoData(String token, Long momentId){
        return api.videoData(token, momentId);
    }

    /**
     * The only method without a token, matching the API's ad endpoint, which sends no
     * Authorization header.
     */
    public Observable<JSONObject> ad(Long momentId){
        return api.ad(momentId);
    }

    /**
     * appid is a primitive long, unlike the boxed ids elsewhere, so callers cannot pass null for
     * it.
     */
    public Observable<JSONObject> vodSts(String token, long appid){
        return api.vodSts(token, appid);
    }

    public Observable<JSONObject> addClicks(String token, Long momentId){
        return api.addClicks(token, momentId);
    }

    public Observable<JSONObject> momentRecord(String token, int pageNo, int pageSize){
        return api.momentRecord(token, pageNo, pageSize);
    }

}
