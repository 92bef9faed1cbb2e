/*
 * Retrofit interface for student-record and identity calls: every method sends the token as the
 * Authorization header, the two reads are GETs with no other parameters, and the two edits are
 * POSTs whose RequestBody is sent unchanged, with replies typed as fastjson JSONObject.
 */
package com.android.lelife.ui.university.model.api;

import com.alibaba.fastjson.JSONObject;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

public interface StudentApi {
    /*
    * 学籍信息
    * */
    @GET("api/university/student/info")
    Observable<JSONObject> studentInfo(@Header("Authorization") String access_token);

    /*
     * 编辑学籍信息
     * */
    @POST("api/university/student/edit")
    Observable<JSONObject> editStudent(@Header("Authorization") String access_token, @Body RequestBody status);
    /*
     * 获取身份信息
     * */
    @GET("api/user/idcard/info")
    Observable<JSONObject> idcardInfo(@Header("Authorization") String access_token);
    /*
     * 保存人脸信息
     * */
    @POST("api/university/student/faceImg/edit")
    Observable<JSONObject> editStudentFaceImg(@Header("Authorization") String access_token, @Body RequestBody status);

}
