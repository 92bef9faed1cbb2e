package com.android.lelife.ui.veteran.model;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.api.RetrofitWrapper;
import com.android.lelife.ui.veteran.model.api.VeteranApi;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Lazily created single instance wrapping VeteranApi, built against Constant.url_root. Every
 * method returns the API Observable as is, and subscribing is left to the caller.
 */
public class VeteranModel {
    private static VeteranModel model;
    private VeteranApi api;

    private VeteranModel() {
        api = RetrofitWrapper.getInstance(Constant.url_root)
                .create(VeteranApi.class);
    }

    public static VeteranModel getInstance() {
        // Created on the first call and reused on every later call.
        if (null == model)
            model = new VeteranModel();
        return model;
    }

    /**
     * 首页初始化内容
     *
     * @return
     */
    public Observable<JSONObject> initHome() {
        // initHome and getVoteList are the only calls in this class sent without a token.
        return api.initHome();
    }

    /**
     * 活动投票列表
     *
     * @param page
     * @param pageSize
     * @return
     */
    public Observable<JSONObject> getVoteList(int page, int pageSize) {
        return api.getVoteList(page, pageSize);
    }

    /**
     * 可报名团队列表
     *
     * @param token
     * @param page
     * @param pageSize
     * @param action   查询标志位
     * @param activityId
     * @param words
     * @return
     */
    public Observable<JSONObject> teamList(String token, int page,
                                           int pageSize, String action, Long activityId, String words) {
        // action, activityId and words are forwarded unchanged. activityId is boxed, so null can be
        // passed, and this class gives action no meaning of its own.
        return api.teamList(token, page, pageSize, action, activityId, words);
    }

    /**
     * 队长团队列表
     * @param token
     * @param page
     * @param pageSize
     * @return
     */
    public Observable<JSONObject> leaderTeamList(String token, int page,
                                                 int pageSize) {
        return api.leaderTeamList(token, page, pageSize);
    }

    /**
     * 场馆步数录入-团队列表
     * @param token
     * @param page
     * @param pageSize
     * @param activityId
     * @param keyword
     * @return
     */
    public Observable<JSONObject> stepsTeamList(String token, int page,
                                                int pageSize, Long activityId, String keyword) {
        // activityId is a boxed Long here, while ActivityPayModel.orderHdList takes a primitive
        // long activityId.
        return api.stepsTeamList(token, page, pageSize, activityId, keyword);
    }

    /**
     * 团队成员列表
     * @param token
     * @param page
     * @param pageSize
     * @param teamId
     * @param accessToken
     * @return
     */
    public Observable<JSONObject> teamMembers(String token, int page,
                                              int pageSize, Long teamId, String accessToken) {
        return api.teamMembers(token, page, pageSize, teamId, accessToken);
    }

    /**
     * 初始化团队信息
     * @param token
     * @param teamId
     * @return
     */
    public Observable<JSONObject> initTeam(String token,Long teamId){
        return api.initTeam(token,teamId);
    }
    /**
     * 队员审核
     * @param token
     * @param body
     * @return
     */
    public Observable<JSONObject> memberApprove(String token,RequestBody body){
        return api.memberApprove(token,body);
    }

    /**
     * 队员参与项目列表
     * @param token
     * @param page
     * @param pageSize
     * @return
     */
    public Observable<JSONObject> myEnrollList(String token,int page,int pageSize){
        return api.myEnrollList(token,page,pageSize);
    }
    /**
     * 修改团队头像
     * @param token
     * @param body
     * @return
     */
    public Observable<JSONObject> teamAvatar(String token,RequestBody body){
        // The avatar and team info updates are separate calls, and each takes its own prepared
        // RequestBody.
        return api.teamAvatar(token,body);
    }
    /**
     * 修改团队信息
     * @param token
     * @param body
     * @return
     */
    public Observable<JSONObject> teamEdit(String token,RequestBody body){
        return api.teamEdit(token,body);
    }
}
