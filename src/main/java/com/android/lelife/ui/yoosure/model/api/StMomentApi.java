/*
 * Retrofit contract for moments and their comments; each call returns an Rx Observable of a raw
 * fastjson object that the caller unpacks. Listing, commenting, starring, sharing, following and
 * deleting each have their own endpoint. Every call except the public list sends the Authorization
 * token, and paged calls take pageNo and pageSize as query parameters.
 */
package com.android.lelife.ui.yoosure.model.api;

import com.alibaba.fastjson.JSONObject;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface StMomentApi {

    /**
     * The public list is the one call here sent without the Authorization header.
     */
    @GET("api/cms/moment/list")
    Observable<JSONObject> stMomentList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("api/cms/moment/list/private")
    Observable<JSONObject> stMomentPrivateList(@Header("Authorization") String token,
                                               @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("api/cms/moment/{momentId}/comments")
    Observable<JSONObject> stMomentComments(@Header("Authorization") String token, @Path("momentId") Long momentId,
                                            @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Replies to a comment are addressed by both the moment id and the parent comment id in the
     * path.
     */
    @GET("api/cms/moment/{momentId}/comments/{parentCommentId}")
    Observable<JSONObject> stMomentCommentReplies(@Header("Authorization") String token, @Path("momentId") Long momentId,@Path("parentCommentId") Long parentCommentId,
                                            @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Starring and cancelStar share one path and differ only by verb: PUT adds the star and DELETE
     * removes it.
     */
    @PUT("api/cms/moment/star/{momentId}")
    Observable<JSONObject> stMomentStar(@Header("Authorization") String token, @Path("momentId") Long momentId);

    @DELETE("api/cms/moment/star/{momentId}")
    Observable<JSONObject> cancelStar(@Header("Authorization") String token, @Path("momentId") Long momentId);

    @POST("api/cms/moment/publish")
    Observable<JSONObject> stMomentPublish(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * Following uses the same pattern on the user id: POST subscribes, and DELETE on the same path
     * unsubscribes.
     */
    @POST("api/cms/moment/subscribe/{userId}")
    Observable<JSONObject> stMomentleSubscribe(@Header("Authorization") String token, @Path("userId") Long userId);

    @DELETE("api/cms/moment/subscribe/{userId}")
    Observable<JSONObject> stMomentleUnSubscribe(@Header("Authorization") String token, @Path("userId") Long userId);

    @POST("api/cms/moment/comment/{momentId}")
    Observable<JSONObject> stMomentleComment(@Header("Authorization") String token,@Body RequestBody params,@Path("momentId") Long momentId);

    @PUT("api/cms/moment/share/{momentId}")
    Observable<JSONObject> stMomentShare(@Header("Authorization") String token, @Path("momentId") Long momentId);

    /**
     * Unlike the other calls, ids go into this path as a single String rather than a Long.
     */
    @DELETE("api/cms/moment/{momentIds}")
    Observable<JSONObject> stMomentDelete(@Header("Authorization") String token,@Path("momentIds") String momentIds);

}
