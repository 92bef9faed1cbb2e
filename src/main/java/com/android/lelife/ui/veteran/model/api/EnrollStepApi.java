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
 * Description: 提步API
 */
public interface EnrollStepApi {

    /**
     * 添加修改提步
     *
     * @param token
     * @param formBody
     * @return
     */
    @POST("api/activity/enroll/steps/init")
    Observable<JSONObject> initSteps(@Header("Authorization") String token, @Body RequestBody formBody);

    /**
     * 提步修改
     *
     * @param token
     * @param formBody
     * @return
     */
    @POST("api/activity/enroll/steps/update")
    Observable<JSONObject> updateSteps(@Header("Authorization") String token, @Body RequestBody formBody);

    /**
     * 批量删除
     *
     * @param token
     * @param formBody
     * @return
     */
    @POST("api/activity/enroll/steps/delete")
    Observable<JSONObject> deleteSteps(@Header("Authorization") String token, @Body RequestBody formBody);

    /**
     * 获取提步报读信息
     *
     * @param token
     * @return
     */
    @GET("api/activity/enroll/steps/get")
    Observable<JSONObject> getEnrollStep(@Header("Authorization") String token, @Query("stepId") Long id);

    /**
     * 提步流程报名历史记录
     *
     * @param token
     * @return
     */
    @GET("api/activity/enroll/steps/history/list")
    Observable<JSONObject> stepsHistoryList(@Header("Authorization") String token, @Query("pageNo") int pageNo,
                                            @Query("pageSize") int pageSize, @Query("activityId") Long id);
}
