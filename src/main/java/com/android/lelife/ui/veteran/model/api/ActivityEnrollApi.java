/*
 * Declares Retrofit endpoints for activity enrollment: show items, project types, enrollment
 * lists, member and team-leader setup, and team create, cancel, leave and join actions. Each
 * method returns an RxJava Observable. The Observable sends its request against the relative path
 * under the client's base URL only when subscribed, then emits the response body as a fastjson
 * JSONObject. Every call but getTypeList puts the caller's token in the Authorization header. The
 * POSTs take a RequestBody that the caller builds, so encoding the fields is the caller's job.
 */
package com.android.lelife.ui.veteran.model.api;

import com.alibaba.fastjson.JSONObject;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Description: 活动报名API
 */
public interface ActivityEnrollApi {
    /**
     * 新增、修改校园风采
     *
     * @return
     */
    @POST("api/activity/saveShowItem")
    Observable<JSONObject> addShowItem(@Header("Authorization") String token, @Body RequestBody formBody);

    /**
     * 删除校园风采
     *
     * @return
     */
    @POST("api/activity/delShowItem")
    Observable<JSONObject> delShowItem(@Header("Authorization") String token, @Body RequestBody formBody);

    /**
     * 风采列表
     *
     * @param token
     * @param activityBaseId
     * @return
     */
    @GET("api/activity/showItemList")
    Observable<JSONObject> showItemList(@Header("Authorization") String token, @Query("activityBaseId") Long activityBaseId,
                                        @Query("teamId") Long teamId);


    /**
     * 活动项目列表
     *
     * @param activityId
     * @return
     */
    @GET("api/activity/typeList")
    Observable<JSONObject> getTypeList(@Query("activityId") Long activityId);

    /**
     * 培训班报名列表
     *
     * @param token
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("api/activity/enrollList")
    Observable<JSONObject> getEnrollList(@Header("Authorization") String token, @Query("pageNo") int pageNo,
                                         @Query("pageSize") int pageSize);

    /**
     * The accessToken argument goes out as the access_token query parameter. A null activityId is
     * left out of the URL.
     */
    @GET("api/activity/initMember")
    Observable<JSONObject> initMember(@Header("Authorization") String token, @Query("access_token") String accessToken,
                                      @Query("activityId") Long activityId);

    /**
     * The request has no query parameters, so the only input it carries is the Authorization
     * header.
     */
    @GET("api/activity/member/info")
    Observable<JSONObject> memberInfo(@Header("Authorization") String token);

    /**
     * Same parameter rules as initMember: accessToken travels as access_token, and a null
     * activityId is omitted.
     */
    @GET("api/activity/initTeamLeader")
    Observable<JSONObject> initTeamLeaderInfo(@Header("Authorization") String token, @Query("access_token") String accessToken,
                                              @Query("activityId") Long activityId);

    /**
     * The body is sent as given. Retrofit rejects a null RequestBody with an
     * IllegalArgumentException instead of sending an empty body.
     */
    @POST("api/activity/member/edit")
    Observable<JSONObject> memberEdit(@Header("Authorization") String token, @Body RequestBody formBody);

    @POST("api/activity/team/create")
    Observable<JSONObject> buildTeam(@Header("Authorization") String token, @Body RequestBody formBody);

    /**
     * Cancel and leave have the same shape as the other POSTs, a token header plus a caller-built
     * body, so the team they act on must be encoded in formBody.
     */
    @POST("api/activity/team/cancel")
    Observable<JSONObject> teamCancel(@Header("Authorization") String token, @Body RequestBody formBody);

    @POST("api/activity/team/leave")
    Observable<JSONObject> teamLeave(@Header("Authorization") String token, @Body RequestBody formBody);

    /**
     * A null token drops the Authorization header, because Retrofit leaves out null header values
     * instead of sending them empty.
     */
    @POST("api/activity/memberRegister")
    Observable<JSONObject> memberRegister(@Header("Authorization") String token, @Body RequestBody formBody);

    /**
     * Each subscription to the returned Observable runs its own copy of the call, so subscribing
     * twice sends the POST twice.
     */
    @POST("api/activity/joinTeam")
    Observable<JSONObject> joinTeam(@Header("Authorization") String token, @Body RequestBody formBody);
}
