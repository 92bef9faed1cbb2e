/*
 * Retrofit interface describing the HTTP endpoints that CommonModel calls. Paths are relative to
 * the Retrofit base URL. The token string is sent as the Authorization header exactly as given.
 */
package com.android.lelife.ui.common.model.api;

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

/**
 * Every method except click sends the Authorization header; click only places detailId into the
 * URL path.
 */
public interface CommonApi {

    /**
     * 创建微信支付订单
     */
    @POST("api/pay/weixin/order/create")
    Observable<JSONObject> weixinOrderCreate(@Header("Authorization") String tokenString, @Body RequestBody body);

    /**
     * 创建阿里支付订单
     */
    @POST("api/pay/ali/order/create")
    Observable<JSONObject> aliOrderCreate(@Header("Authorization") String tokenString, @Body RequestBody body);


    /**
     * 广告点击
     */
    @PUT("api/cms/ad/click/{detailId}")
    Observable<JSONObject> click(@Path("detailId") long detailId);

    /**
     * 中信银行支付回调
     */
    @GET("api/pay/citic/h5/pay/back")
    Observable<JSONObject> zhongxinPayBack(@Header("Authorization") String tokenString, @Query("orderNo") String orderNo);

    /**
     * 支付初始化
     */

    @GET("api/pay/init")
    Observable<JSONObject> payInit(@Header("Authorization") String tokenString, @Query("payFee") Long payFee);

    /**
     * 创建小程序码
     */

    @POST("api/wx/mini/code/create")
    Observable<JSONObject> codeCreate(@Header("Authorization") String tokenString, @Body RequestBody body);
}
