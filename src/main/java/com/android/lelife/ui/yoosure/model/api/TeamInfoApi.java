/*
 * Retrofit contract for teams: paged lookups of teams and members, plus POST actions to edit, join
 * or use a team and to remove members. Each call sends the Authorization token. The POST calls
 * take a RequestBody built by the caller, so the caller sets the field names.
 */
package com.android.lelife.ui.yoosure.model.api;

import com.alibaba.fastjson.JSONObject;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface TeamInfoApi {

    /**
     * A member detail is fetched by relation id rather than by user id or team id.
     */
    @GET("api/st/team/member/detail/{relationId}")
    Observable<JSONObject> yoosureTeamMemberDetail(@Header("Authorization") String token,@Path("relationId") long relationId);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null enrollId or words is
     * simply not sent.
     */
    @GET("api/st/team/member/list/{teamId}")
    Observable<JSONObject> yoosureTeamMemberList(@Header("Authorization") String token,@Path("teamId") Long teamId,@Query("enrollId") Long enrollId,
                                                 @Query("words") String words,
                                                 @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @POST("api/st/team/member/remove")
    Observable<JSONObject> yoosureTeamMemberRemove(@Header("Authorization") String token, @Body RequestBody params);

    @POST("api/st/teamInfo/edit")
    Observable<JSONObject> yoosureTeamInfoEdit(@Header("Authorization") String token, @Body RequestBody params);

    @POST("api/st/teamInfo/join")
    Observable<JSONObject> yoosureTeamJoin(@Header("Authorization") String token, @Body RequestBody params);

    @POST("api/st/teamInfo/use")
    Observable<JSONObject> yoosureTeamUse(@Header("Authorization") String token, @Body RequestBody params);

    /**
     * The team list filters by enrollment and search words in the same way as the member list, and
     * adds an int model value.
     */
    @GET("api/st/teamInfo/list")
    Observable<JSONObject> yoosureTeamInfoList(@Header("Authorization") String token,@Query("enrollId") Long enrollId,
                                               @Query("words") String words,
                                               @Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                               @Query("model") int model);

    /**
     * The detail call is itself paged, so one team's detail can be read in pages.
     */
    @GET("api/st/teamInfo/detail/{teamId}")
    Observable<JSONObject> yoosureTeamDetail(@Header("Authorization") String token,@Path("teamId") long teamId,@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);
}
