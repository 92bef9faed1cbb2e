/*
 * Wraps the ActivityEnrollApi Retrofit interface behind a lazily created singleton. Each method
 * forwards its arguments unchanged to the matching API call and returns that call's RxJava
 * Observable of JSONObject. The API proxy is built once, in the private constructor, against
 * Constant.url_root. Methods that send data take a prebuilt okhttp RequestBody, so callers decide
 * its content and encoding.
 */
package com.android.lelife.ui.veteran.model;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.api.RetrofitWrapper;
import com.android.lelife.ui.veteran.model.api.ActivityEnrollApi;

import okhttp3.RequestBody;

import rx.Observable;

public class ActivityEnrollModel {
    /**
     * Holds the single shared instance; it stays null until getInstance is first called.
     */
    private static ActivityEnrollModel model;
    private ActivityEnrollApi enrollApi;

    private ActivityEnrollModel() {
        // Created once per instance, so every method below reuses this same proxy.
        enrollApi = RetrofitWrapper.getInstance(Constant.url_root)
                .create(ActivityEnrollApi.class);
    }

    public static ActivityEnrollModel getInstance() {
        // The first call creates the model, and later calls return that same object.
        if (null == model)
            model = new ActivityEnrollModel();
        return model;
    }

    /**
     * 获取可参与列表
     *
     * @param token
     * @param page
     * @param pageSize
     * @return
     */
    public Observable<JSONObject> getEnrollList(String token, int page, int pageSize) {
        return enrollApi.getEnrollList(token, page, pageSize);
    }


    /**
     * 初始化成员信息
     * @param token
     * @param accessToken
     * @param activityId
     * @return
     */
    public Observable<JSONObject> initMember(String token,String accessToken,Long activityId){
        // Sends both token and accessToken, and activityId is a boxed Long, so null can be passed.
        return enrollApi.initMember(token,accessToken,activityId);
    }

    public Observable<JSONObject> memberRegister(String token, RequestBody body){
        return enrollApi.memberRegister(token,body);
    }

    public Observable<JSONObject> buildTeam(String token,RequestBody body){
        return enrollApi.buildTeam(token,body);
    }
    public Observable<JSONObject> showItemList(String token,Long activityId,Long teamId){
        // activityId and teamId are boxed Longs and go to the API as given, null included.
        return enrollApi.showItemList(token,activityId,teamId);
    }
    public Observable<JSONObject> addShowItem(String token,RequestBody body){
        return enrollApi.addShowItem(token,body);
    }
    public Observable<JSONObject> delShowItem(String token,RequestBody body){
        return enrollApi.delShowItem(token,body);
    }
    public Observable<JSONObject> joinTeam(String token,RequestBody body){
        return enrollApi.joinTeam(token,body);
    }

    public Observable<JSONObject> initTeamLeaderInfo(String token,String accessToken,Long activityId){
        return enrollApi.initTeamLeaderInfo(token,accessToken,activityId);
    }
    public Observable<JSONObject> getTypeList(Long activityId){
        // This is the only method here that takes no token; only the activity id is sent.
        return enrollApi.getTypeList(activityId);
    }
    public Observable<JSONObject> memberInfo(String token){
        return enrollApi.memberInfo(token);
    }
    public Observable<JSONObject> memberEdit(String token,RequestBody body){
        return enrollApi.memberEdit(token,body);
    }
    public Observable<JSONObject> teamLeave(String token,RequestBody body){
        return enrollApi.teamLeave(token,body);
    }

    public Observable<JSONObject> teamCancel(String token,RequestBody body){
        return enrollApi.teamCancel(token,body);
    }
}
