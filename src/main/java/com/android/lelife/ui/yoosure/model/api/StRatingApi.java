/*
 * Retrofit contract for ratings. A PUT submits a rating body, and two paged GETs list ratings,
 * either for one package or for the caller's packages. All three calls send the Authorization
 * token.
 */
package com.android.lelife.ui.yoosure.model.api;

import com.alibaba.fastjson.JSONObject;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface StRatingApi {

    @PUT("api/st/rating/submit")
    Observable<JSONObject> stRating(@Header("Authorization") String token, @Body RequestBody params);

    @GET("api/st/rating/list/{packageId}")
    Observable<JSONObject> stRatingList(@Header("Authorization") String token,@Path("packageId") long packageId,@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                        @Query("model") int model);

    /**
     * isRated is an int path segment rather than a query parameter, so each value maps to its own
     * URL.
     */
    @GET("api/st/rating/package/list/{isRated}")
    Observable<JSONObject> stYoosureRatingList(@Header("Authorization") String token,@Path("isRated") int isRated,@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);
}
