/*
 * Retrofit interface behind UniversityModel: each method maps to one annotated HTTP request,
 * taking the token as the Authorization header value exactly as passed, ids as URL path segments,
 * paging as pageNo and pageSize query values and write payloads as a RequestBody sent unchanged.
 * Most reads use GET, but the university and district lists are POSTs carrying a body; submits,
 * validations and identity calls POST, attendance submit and signup cancel PUT, and record delete
 * uses DELETE. The school-news, school-table and signupId course-table calls declare no
 * Authorization header, so they go out without one. Responses are fastjson JSONObject inside an Rx
 * Observable, which needs a matching converter on the Retrofit instance.
 */
package com.android.lelife.ui.university.model.api;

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

public interface UniversityApi {
    /*
    * 院校列表
    * */
    @POST("api/university/list/{districtId}")
    Observable<JSONObject> universityList(@Header("Authorization") String access_token, @Body RequestBody sid, @Path("districtId") String districtId);
    /*
    * 区域列表
    * */
    @POST("api/district/list/{parentId}")
    Observable<JSONObject> districtList(@Header("Authorization") String access_token, @Body RequestBody sid, @Path("parentId") String districtId);
    /*
     * 个人认证
     * */
    @POST("api/user/authentication")
    Observable<JSONObject> authentication(@Header("Authorization") String access_token, @Body RequestBody sid);
    /*
     * ocr识别
     * */
    @POST("api/user/ocr/discern")
    Observable<JSONObject> ocrDiscern(@Header("Authorization") String access_token, @Body RequestBody sid);
    /*
     * 认证信息
     * */
    @POST("api/user/idcard/save")
    Observable<JSONObject> idcardSave(@Header("Authorization") String access_token, @Body RequestBody sid);

    /*
    * 院校首页
    * */
    @GET("api/university/school/new/index/{schoolId}")
    Observable<JSONObject> schoolIndex(@Header("Authorization") String access_token,
                                       @Path("schoolId") long sid, @Query("pageNo") int page, @Query("pageSize") int limit);

    /*
     * 报名列表
     * */
    @GET("api/university/record/list")
    Observable<JSONObject> records(@Header("Authorization") String access_token,
                                   @Query("pageNo") int page, @Query("pageSize") int limit);

    /*
     * 报名详情
     * */
    @GET("api/university/record/detail/{recordId}")
    Observable<JSONObject> recordDetail(@Header("Authorization") String access_token, @Path("recordId") long id);
    /*
     * 取消报名
     * */
    @DELETE("api/university/record/delete/{recordId}")
    Observable<JSONObject> recordDelete(@Header("Authorization") String access_token, @Path("recordId") Long id);
    /*
     * 授权书初始化
     * */
    @GET("api/university/leave/init")
    Observable<JSONObject> leaveInit(@Header("Authorization") String access_token);
    /*
     * 提交授权
     * */
    @POST("api/university/leave/submit")
    Observable<JSONObject> leaveSubmit(@Header("Authorization") String access_token, @Body RequestBody status);
    /*
     * 授权书列表
     * */
    @GET("api/university/leave/list")
    Observable<JSONObject> leaveList(@Header("Authorization") String access_token, @Query("pageNo") int page, @Query("pageSize") int limit);
    /*
     * 考勤列表
     * */
    @GET("api/university/attendance/list")
    Observable<JSONObject> attendanceList(@Header("Authorization") String access_token);
    /*
     * 考勤提交
     * */
    @PUT("api/university/attendance/submit")
    Observable<JSONObject> attendanceSubmit(@Header("Authorization") String access_token, @Body RequestBody status);
    /*
     * 考勤历史
     * */
    @GET("api/university/attendance/history/list")
    Observable<JSONObject> attendanceHistoryList(@Header("Authorization") String access_token, @Query("pageNo") int page,
                                                 @Query("pageSize") int limit);
    /*
     * 课程表
     * */
    @GET("api/university/course/table")
    Observable<JSONObject> courseTable(@Header("Authorization") String access_token);
    /*
     * 课程表
     * */
    @GET("api/university/course/table/{signupId}")
    Observable<JSONObject> courseTable(@Path("signupId") long signupId);
    /*
     * 院系列表
     * */
    @GET("api/university/college/list/{schoolId}")
    Observable<JSONObject> collegeList(@Header("Authorization") String access_token,
                                       @Path("schoolId") long sid, @Query("pageNo") int page, @Query("pageSize") int limit);
    /*
     * 专业列表
     * */
    @GET("api/university/signup/class/list/{cdeptId}")
    Observable<JSONObject> signupClassList(@Header("Authorization") String access_token,
            @Path("cdeptId") long cId, @Query("pageNo") int page, @Query("pageSize") int limit,
                                           @Query("className") String className);
    /*
     * 检查学生是否可以报名
     * */
    @POST("api/university/signup/validate")
    Observable<JSONObject> signupValidate(@Header("Authorization") String access_token, @Body RequestBody status);
    /*
     * 学生申请报名
     * */
    @POST("api/university/signup/submit")
    Observable<JSONObject> signupSubmit(@Header("Authorization") String access_token, @Body RequestBody status);
    /*
     * 取消报名申请
     * */
    @PUT("api/university/signup/cancel")
    Observable<JSONObject> signupCancel(@Header("Authorization") String access_token, @Body RequestBody status);
    /*
     * 报名申请
     * */
    @POST("api/un/signup/record/grab")
    Observable<JSONObject> studentSignup(@Header("Authorization") String access_token, @Body RequestBody sid);
    /*
     * 院校资讯
     * */
    @GET("api/university/school/news/{schoolId}")
    Observable<JSONObject> schoolNews(@Path("schoolId") long sid, @Query("pageNo") int page, @Query("pageSize") int limit);
    /*
     * 教务处课表
     * */
    @GET("api/university/course/school/table")
    Observable<JSONObject> schoolTable(@Query("schoolId") Long schoolId, @Query("yearId") Long yearId, @Query("dayWeek") Integer dayWeek);
}
