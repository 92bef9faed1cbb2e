/*
 * Holds one shared StTeamInfoModel that maps team operations onto TeamInfoApi: editing, listing,
 * joining, using, paging members, loading detail and removing members. Each method forwards its
 * arguments in the order it receives them and returns the api's Observable of JSONObject. Writes
 * take a caller-built RequestBody, and reads take ids, keywords and paging values.
 */
package com.android.lelife.ui.yoosure.model;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.api.RetrofitWrapper;
import com.android.lelife.ui.yoosure.model.api.TeamInfoApi;

import okhttp3.RequestBody;

import rx.Observable;

public class StTeamInfoModel {
    private static StTeamInfoModel model;
    /**
     * Built once in the constructor and used by every method.
     */
    private TeamInfoApi api;

    private StTeamInfoModel() {
        // Builds the TeamInfoApi implementation from the RetrofitWrapper client for
        // Constant.url_root.
        api= RetrofitWrapper.getInstance(Constant.url_root).create(TeamInfoApi.class);
    }

    /**
     * Creates the model on the first call and then returns that same instance on later calls.
     */
    public static StTeamInfoModel getInstance() {
        if (model == null) {
            model = new StTeamInfoModel();
        }
        return model;
    }

    /**
     * Edits a team from the body the caller supplies.
     */
    public Observable<JSONObject> yoosureTeamInfoEdit(String accessToken, RequestBody body){
        return api.yoosureTeamInfoEdit(accessToken, body);
    }

    /**
     * enrollId and keyword are forwarded as given, so a null reaches the api unchanged.
     */
    public Observable<JSONObject> yoosureTeamInfoList(String accessToken, Long enrollId,String keyword, int page, int pageSize,int type){
        return api.yoosureTeamInfoList(accessToken, enrollId,keyword, page, pageSize,type);
    }

    /**
     * Joining and yoosureTeamUse both send a caller-built body and differ only in the api method
     * they call.
     */
    public Observable<JSONObject> yoosureTeamJoin(String accessToken, RequestBody body){
        return api.yoosureTeamJoin(accessToken, body);
    }

    public Observable<JSONObject> yoosureTeamUse(String accessToken, RequestBody body){
        return api.yoosureTeamUse(accessToken, body);
    }

    /**
     * teamId, id and keyword are boxed or reference types and are forwarded as given, so nulls
     * reach the api.
     */
    public Observable<JSONObject> yoosureTeamMemberList(String accessToken, Long teamId,Long id,String keyword, int page, int pageSize){
        return api.yoosureTeamMemberList(accessToken, teamId,id,keyword, page, pageSize);
    }

    /**
     * id is a primitive long, so passing a null Long fails on unboxing at the call site.
     */
    public Observable<JSONObject> yoosureTeamDetail(String accessToken, long id,int page, int pageSize){
        return api.yoosureTeamDetail(accessToken, id,page, pageSize);
    }

    /**
     * The member to remove is named inside the body, not as a separate argument.
     */
    public Observable<JSONObject> yoosureTeamMemberRemove(String accessToken, RequestBody body){
        return api.yoosureTeamMemberRemove(accessToken, body);
    }

    /**
     * Only relationId is sent, with no paging, unlike yoosureTeamDetail.
     */
    public Observable<JSONObject> yoosureTeamMemberDetail(String accessToken, long relationId){
        return api.yoosureTeamMemberDetail(accessToken, relationId);
    }
}
