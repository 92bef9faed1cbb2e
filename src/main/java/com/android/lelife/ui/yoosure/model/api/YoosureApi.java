/*
 * Retrofit contract for the college and enrollment flow. It lists colleges and enrollments,
 * submits, validates and cancels enrollments, reads records and certificate grants, and uploads a
 * record protocol. Each call returns an Rx Observable of a fastjson object. Only the two college
 * list overloads and the enrollment list are sent without a token.
 */
package com.android.lelife.ui.yoosure.model.api;

import com.alibaba.fastjson.JSONObject;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface YoosureApi {

    /**
     * The parameter named collegeType fills the deptId path segment.
     */
    @GET("api/st/college/list/{deptId}")
    Observable<JSONObject> yoosureList(@Path("deptId") long collegeType);

    /**
     * Overload of the same endpoint that also sends longitude and latitude as lng and lat. As
     * primitive doubles they are always sent, unlike a null boxed value, which Retrofit would
     * omit.
     */
    @GET("api/st/college/list/{deptId}")
    Observable<JSONObject> yoosureList(@Path("deptId") long collegeType,
                                       @Query("lng") double lng,@Query("lat") double lat);

    @GET("api/st/index/{collegeId}")
    Observable<JSONObject> yoosureIndex(@Header("Authorization") String token,@Path("collegeId") Long collegeId);

    @GET("api/st/enroll/list/{collegeId}")
    Observable<JSONObject> yoosureEnrollList(@Path("collegeId") long collegeId,
                                                @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @POST("api/st/enroll/submit")
    Observable<JSONObject> yoosureEnrollSubmit(@Header("Authorization") String token, @Body RequestBody params);

    /**
     * Validate and submit post to separate paths with the same shape of arguments.
     */
    @POST("api/st/enroll/validate")
    Observable<JSONObject> yoosureEnrollValidate(@Header("Authorization") String token, @Body RequestBody params);

    @GET("api/st/enroll/record/list")
    Observable<JSONObject> yoosureRecords(@Header("Authorization") String token,
                                                @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("api/st/enroll/record/detail/{recordId}")
    Observable<JSONObject> yoosureRecordDetail(@Header("Authorization") String token,@Path("recordId") long recordId);

    /**
     * Cancelling an enrollment is a PUT that carries its details in the body.
     */
    @PUT("api/st/enroll/cancel")
    Observable<JSONObject> yoosureSignupCancel(@Header("Authorization") String token, @Body RequestBody params);

    @GET("api/st/cert/grant/list")
    Observable<JSONObject> stCertGrantList(@Header("Authorization") String token,@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @POST("api/st/enroll/record/upload")
    Observable<JSONObject> protocolUpload(@Header("Authorization") String token, @Body RequestBody params);

}
