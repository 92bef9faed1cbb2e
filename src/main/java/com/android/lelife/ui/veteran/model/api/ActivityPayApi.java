/*
 * Declares Retrofit endpoints for activity payment: fetching order data for two payment channels,
 * creating single and team orders, reporting a payment result, cancelling or deleting an order,
 * and reading order details, order lists and the pay status of members on an order. Each method
 * returns an RxJava Observable that sends its request on subscription and emits the response as a
 * fastjson JSONObject. Every call puts the caller's token in the Authorization header. Calls that
 * change an order take a RequestBody built by the caller, while lookups pass an order number or
 * paging values as query parameters.
 */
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
 * Description: 活动付款API
 */
public interface ActivityPayApi {
    /**
     * 活动支付宝订单信息
     *
     * @return
     */
    @POST("api/activity/pay/aliOrder")
    Observable<JSONObject> aliOrder(@Header("Authorization") String token, @Body RequestBody formBody);

    /**
     * 活动微信支付信息获取
     *
     * @return
     */
    @POST("api/activity/pay/weixinOrder")
    Observable<JSONObject> weixinOrder(@Header("Authorization") String token, @Body RequestBody formBody);

    /**
     * 订单取消
     *
     * @param token
     * @param formBody
     * @return
     */
    @POST("api/activity/order/cancel")
    Observable<JSONObject> cancelHdOrder(@Header("Authorization") String token, @Body RequestBody formBody);

    /**
     * 删除订单
     *
     * @param token
     * @param formBody
     * @return
     */
    @POST("api/activity/order/delete")
    Observable<JSONObject> deleteHdOrder(@Header("Authorization") String token, @Body RequestBody formBody);

    /**
     * 订单详情
     *
     * @param token
     * @param orderNo
     * @return
     */
    @GET("api/activity/order/detail")
    Observable<JSONObject> orderHdDetail(@Header("Authorization") String token, @Query("orderNo") String orderNo);

    /**
     * @param token
     * @return
     */
    @GET("api/activity/order/list")
    Observable<JSONObject> orderHdList(@Header("Authorization") String token, @Query("pageNo") int pageNo,
                                       @Query("pageSize") int pageSize,@Query("activityId") long activityId);

    /**
     * 订单支付结果返回
     *
     * @param token
     * @param formBody
     * @return
     */
    @POST("api/activity/order/hdCallback")
    Observable<JSONObject> orderHdPayCallBack(@Header("Authorization") String token, @Body RequestBody formBody);


    /**
     * 创建订单
     *
     * @param token
     * @param formBody
     * @return
     */
    @POST("api/activity/order/create")
    Observable<JSONObject> creatHdOrder(@Header("Authorization") String token, @Body RequestBody formBody);

    /**
     * 创建连车订单
     *
     * @param token
     * @param formBody
     * @return
     */
    @POST("api/activity/order/team/create")
    Observable<JSONObject> creatTeamOrder(@Header("Authorization") String token, @Body RequestBody formBody);

    /**
     * payStatus is boxed, so a null value is left out of the query. pageNo and pageSize are
     * primitive ints and are always sent. With orderNo "A1", payStatus null, page 1 and size 20,
     * the query is orderNo=A1&pageNo=1&pageSize=20.
     */
    @GET("api/activity/order/payMemberList")
    Observable<JSONObject> payMemberList(@Header("Authorization") String token,@Query("orderNo") String orderNo,
                                         @Query("payStatus") Integer payStatus,@Query("pageNo") int pageNo, @Query("pageSize") int pageSize );

}
