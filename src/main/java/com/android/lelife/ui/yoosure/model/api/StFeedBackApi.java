/*
 * Retrofit contract for user feedback. A POST submits a request body built by the caller, and a
 * GET pages through earlier entries. Both send the Authorization token and emit fastjson objects
 * through Rx.
 */
package com.android.lelife.ui.yoosure.model.api;

import com.alibaba.fastjson.JSONObject;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface StFeedBackApi {

    @POST("api/st/feedback")
    Observable<JSONObject> stFeedback(@Header("Authorization") String token,@Body RequestBody params);

    @GET("api/st/feedback/list")
    Observable<JSONObject> stFeedbackList(@Header("Authorization") String token,@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

}
