/*
 * Retrofit declarations for the message center. Every call sends the caller's token as the
 * Authorization header and returns the server reply as a fastjson JSONObject.
 */
package com.android.lelife.ui.home.model.api;

import com.alibaba.fastjson.JSONObject;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 消息相关的数据接口
 */
public interface MsgApi {

    @GET("api/msg/push/center")
    Observable<JSONObject> msgPushCenter(@Header("Authorization") String token);

    /**
     * Paging and the type filter go as query parameters, so pageNo 2, pageSize 10 and msgType 1
     * request list?pageNo=2&pageSize=10&msgType=1.
     */
    @GET("api/msg/push/history/list")
    Observable<JSONObject> msgHistoryList(@Header("Authorization") String token, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("msgType") int msgType);

    @PUT("api/msg/push/history/read")
    Observable<JSONObject> msgHistoryRead(@Header("Authorization") String token, @Body RequestBody body);

    @PUT("api/msg/push/history/readAll")
    Observable<JSONObject> msgHistoryReadAll(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * The type is placed in the path, so msgType 3 sends the DELETE to
     * api/msg/push/history/clear/3.
     */
    @DELETE("api/msg/push/history/clear/{msgType}")
    Observable<JSONObject> msgHistoryClear(@Header("Authorization") String token, @Path("msgType") Integer msgType);

    @DELETE("api/msg/push/history/clear")
    Observable<JSONObject> msgHistoryClearAll(@Header("Authorization") String token);
}
