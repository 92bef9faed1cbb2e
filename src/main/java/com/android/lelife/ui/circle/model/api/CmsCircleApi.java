/*
 * Declares the HTTP endpoints for circles, authors and moments as a Retrofit interface, each
 * returning an RxJava Observable of a fastjson JSONObject. CmsCircleModel creates the
 * implementation and forwards to it; nothing here runs on its own. Most calls send the caller's
 * token in the Authorization header, ids go into the URL path, and paging and search values travel
 * as query parameters.
 */
package com.android.lelife.ui.circle.model.api;

import com.alibaba.fastjson.JSONObject;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface CmsCircleApi {

    /**
     * Paths have no leading slash, so Retrofit appends them to the base URL's path rather than
     * replacing it.
     */
    @GET("api/cms/circle/selector")
    Observable<JSONObject> circleSelector(@Header("Authorization") String token);

    /**
     * pageNo and pageSize are primitives and always sent; a null keywords is left out of the query
     * string by Retrofit.
     */
    @GET("api/cms/circle/list")
    Observable<JSONObject> circleList(@Header("Authorization") String token,
                                                   @Query("pageNo") int pageNo,
                                                   @Query("pageSize") int pageSize,
                                                   @Query("keywords") String keywords);

    @GET("api/cms/circle/joined/list")
    Observable<JSONObject> circleJoinedList(@Header("Authorization") String token,
                                       @Query("pageNo") int pageNo,
                                       @Query("pageSize") int pageSize,
                                       @Query("keywords") String keywords);


    /**
     * POST with no body; categoryId in the path is the only value beside the token header.
     * Retrofit rejects a null path value when building the request.
     */
    @POST("api/cms/circle/join/{categoryId}")
    Observable<JSONObject> circleJoin(@Header("Authorization") String token,
                                                @Path("categoryId") Long categoryId);

    /**
     * DELETE counterpart to circleJoin, keyed by the same categoryId in the path.
     */
    @DELETE("api/cms/circle/quit/{categoryId}")
    Observable<JSONObject> circleQuit(@Header("Authorization") String token,
                                      @Path("categoryId") Long categoryId);

    /**
     * Combines a path id with paging and a sort string; sort is sent as given, and a null sort is
     * dropped from the query.
     */
    @GET("api/cms/circle/info/{categoryId}")
    Observable<JSONObject> circleInfo(@Header("Authorization") String token,
                                      @Path("categoryId") Long categoryId,
                                      @Query("pageNo") int pageNo,
                                      @Query("pageSize") int pageSize,
                                      @Query("sort") String sort);

    @GET("api/cms/circle/recommend/list")
    Observable<JSONObject> circleRecommendList(@Header("Authorization") String token,
                                               @Query("pageNo") int pageNo,
                                               @Query("pageSize") int pageSize);

    @GET("api/cms/circle/video/list")
    Observable<JSONObject> circleVideoList(@Header("Authorization") String token,
                                           @Query("pageNo") int pageNo,
                                           @Query("pageSize") int pageSize);

    /**
     * Takes only the path id and token, with no paging.
     */
    @GET("api/cms/circle/author/info/{authorId}")
    Observable<JSONObject> circleAuthorInfo(@Header("Authorization") String token,
                                            @Path("authorId") Long authorId);

    @GET("api/cms/circle/author/follow/moments")
    Observable<JSONObject> followMoments(@Header("Authorization") String token,
                                         @Query("pageNo") int pageNo,
                                         @Query("pageSize") int pageSize);

    /**
     * dynamic and works share the same parameter shape and differ only in path segment.
     */
    @GET("api/cms/circle/author/dynamic/{authorId}")
    Observable<JSONObject> circleDynamic(@Header("Authorization") String token,
                                               @Path("authorId") Long authorId,
                                               @Query("pageNo") int pageNo,
                                               @Query("pageSize") int pageSize);

    @GET("api/cms/circle/author/works/{authorId}")
    Observable<JSONObject> circleWorks(@Header("Authorization") String token,
                                               @Path("authorId") Long authorId,
                                               @Query("pageNo") int pageNo,
                                               @Query("pageSize") int pageSize);

    /**
     * Keyed by logId rather than by author, unlike the other author endpoints.
     */
    @DELETE("api/cms/circle/author/dynamic/delete/{logId}")
    Observable<JSONObject> circleDynamicDelete(@Header("Authorization") String token,
                                                     @Path("logId") Long logId);

    /**
     * Follow and fans lists take the same arguments: author id in the path, then paging and
     * keywords as query values.
     */
    @GET("api/cms/circle/author/follow/list/{authorId}")
    Observable<JSONObject> circleAutorFollowList(@Header("Authorization") String token,
                                                 @Path("authorId") Long authorId,
                                                 @Query("pageNo") int pageNo,
                                                 @Query("pageSize") int pageSize,
                                                 @Query("keywords") String keywords);

    /**
     * Token only, with no paging or id.
     */
    @GET("api/cms/circle/author/top/list")
    Observable<JSONObject> circleAutorTopList(@Header("Authorization") String token);

    @GET("api/cms/circle/author/search")
    Observable<JSONObject> circleAutorSearch(@Header("Authorization") String token,
                                             @Query("pageNo") int pageNo,
                                             @Query("pageSize") int pageSize,
                                             @Query("keywords") String keywords);

    @GET("api/cms/circle/author/fans/list/{authorId}")
    Observable<JSONObject> circleFansList(@Header("Authorization") String token,
                                          @Path("authorId") Long authorId,
                                          @Query("pageNo") int pageNo,
                                          @Query("pageSize") int pageSize,
                                          @Query("keywords") String keywords);

    @GET("api/cms/circle/author/thumbup/list/{authorId}")
    Observable<JSONObject> circleThumbupList(@Header("Authorization") String token,
                                             @Path("authorId") Long authorId,
                                             @Query("pageNo") int pageNo,
                                             @Query("pageSize") int pageSize);

    /**
     * Moment endpoints sit under api/cms/moment rather than the circle prefix.
     */
    @GET("api/cms/moment/mp/detail/{momentId}")
    Observable<JSONObject> videoData(@Header("Authorization") String token,
                                     @Path("momentId") Long momentId);

    /**
     * Sends no Authorization header, the only such endpoint in this interface.
     */
    @GET("api/cms/moment/ad/{momentId}")
    Observable<JSONObject> ad(@Path("momentId") Long momentId);

    /**
     * Outside the cms prefix; appid is a primitive long and so always present in the query.
     */
    @GET("api/vod/sts")
    Observable<JSONObject> vodSts(@Header("Authorization") String token, @Query("appid") long appid);

    /**
     * PUT with no body; the moment id in the path is all that identifies the click.
     */
    @PUT("api/cms/moment/clicks/{momentId}")
    Observable<JSONObject> addClicks(@Header("Authorization") String token, @Path("momentId") Long momentId);

    /**
     * Paged like the list calls but with no id or keywords.
     */
    @GET("api/cms/moment/record")
    Observable<JSONObject> momentRecord(@Header("Authorization") String token,
                                        @Query("pageNo") int pageNo,
                                        @Query("pageSize") int pageSize);
}
