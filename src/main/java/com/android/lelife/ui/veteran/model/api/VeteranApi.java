/*
 * Declares Retrofit endpoints behind the activity home screen and team management: home data, team
 * lists, the user's enrollments, team members, votes, member approval, step-team search and team
 * edits. Each method yields an RxJava Observable that emits the response as a fastjson JSONObject
 * once subscribed. Paged lists take primitive pageNo and pageSize, which are always sent. Boxed
 * ids and strings drop out of the query when null.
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
 * Description: 首页API
 */
public interface VeteranApi {

    /**
     * No Authorization header is sent, so the request is the same for every caller.
     */
    @GET("api/activity/index")
    Observable<JSONObject> initHome();

    /**
     * With action "x", id null and words null, only pageNo, pageSize and action reach the query
     * string. An empty words string is still sent, as words=.
     */
    @GET("api/activity/teamList")
    Observable<JSONObject> teamList(@Header("Authorization") String token, @Query("pageNo") int pageNo,
                                    @Query("pageSize") int pageSize, @Query("action") String action, @Query("activityId") Long id, @Query("words") String words);

    /**
     * 报名成功刷新列表
     *
     * @param token
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("api/activity/myEnrollList")
    Observable<JSONObject> myEnrollList(@Header("Authorization") String token, @Query("pageNo") int pageNo,
                                        @Query("pageSize") int pageSize);


    /**
     * The accessToken argument travels as the access_token parameter.
     */
    @GET("api/activity/teamMembers")
    Observable<JSONObject> teamMembers(@Header("Authorization") String token, @Query("pageNo") int pageNo,
                                       @Query("pageSize") int pageSize, @Query("teamId") Long teamId, @Query("access_token") String accessToken);

    @GET("api/activity/team/init")
    Observable<JSONObject> initTeam(@Header("Authorization") String token, @Query("teamId") Long teamId);

    @GET("api/activity/team/leader/list")
    Observable<JSONObject> leaderTeamList(@Header("Authorization") String token, @Query("pageNo") int pageNo,
                                          @Query("pageSize") int pageSize);

    /**
     * No token goes with this request, so the list is fetched without identifying the user.
     */
    @GET("api/activity/vote/list")
    Observable<JSONObject> getVoteList(@Query("pageNo") int pageNo,
                                       @Query("pageSize") int pageSize);

    @POST("api/activity/memberApprove")
    Observable<JSONObject> memberApprove(@Header("Authorization") String token, @Body RequestBody formBody);

    /**
     * The Java parameter words goes out under the query name keyword, unlike teamList, which sends
     * it as words.
     */
    @GET("api/activity/enroll/steps/team/list")
    Observable<JSONObject> stepsTeamList(@Header("Authorization") String token, @Query("pageNo") int pageNo,
                                         @Query("pageSize") int pageSize, @Query("activityId") Long activityId,
                                         @Query("keyword") String words);

    @POST("api/activity/team/edit")
    Observable<JSONObject> teamEdit(@Header("Authorization") String token, @Body RequestBody formBody);

    /**
     * The avatar travels in a RequestBody built by the caller, so its content type and encoding
     * come from that body.
     */
    @POST("api/activity/team/avatar")
    Observable<JSONObject> teamAvatar(@Header("Authorization") String token, @Body RequestBody formBody);

}
