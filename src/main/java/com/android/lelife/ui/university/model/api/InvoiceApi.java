/*
 * Declares the invoice HTTP endpoints as a Retrofit interface: each method maps to one request
 * whose Authorization header is the access_token string exactly as passed, with ids in the path
 * and paging as pageNo and pageSize query values. Reads use GET, submit and edit use POST with a
 * RequestBody, cancel and confirm use PUT, and delete uses DELETE with the id in the path. Replies
 * are typed as fastjson JSONObject wrapped in an Rx Observable.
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

/**
 * Paths have no leading slash, so Retrofit resolves them relative to the base URL's path instead
 * of its host root.
 */
public interface InvoiceApi {
    /*
    * 发票列表
    * */
    @GET("api/pay/invoice/list")
    Observable<JSONObject> invoiceList(@Header("Authorization") String access_token, @Query("pageNo") int page,
                                       @Query("pageSize") int limit);
    /*
    * 订单发票列表
    * */
    @GET("api/order/invoice/list/{orderType}")
    Observable<JSONObject> orderInvoiceList(@Header("Authorization") String access_token, @Path("orderType") int orderType,
                                       @Query("pageNo") int page, @Query("pageSize") int limit);

    /*
     * 发票信息初始化
     * */
    @GET("api/pay/invoice/init")
    Observable<JSONObject> invoiceInit(@Header("Authorization") String access_token);
    /*
     * 申请发票
     * */
    @POST("api/pay/invoice/submit")
    Observable<JSONObject> invoiceSubmit(@Header("Authorization") String access_token, @Body RequestBody status);
    /*
     * 撤销发票
     * */
    @PUT("api/pay/invoice/cancel")
    Observable<JSONObject> invoiceCancel(@Header("Authorization") String access_token, @Body RequestBody status);
    /*
     * 开票完成
     * */
    @PUT("api/pay/invoice/confirm")
    Observable<JSONObject> invoiceConfirm(@Header("Authorization") String access_token, @Body RequestBody status);
    /*
     * 发票详情
     * */
    @GET("api/pay/invoice/info/{invoiceId}")
    Observable<JSONObject> invoiceInfo(@Header("Authorization") String access_token, @Path("invoiceId") Long invoiceId);
    /*
     * 发票修改
     * */
    @POST("api/pay/invoice/edit")
    Observable<JSONObject> invoiceEdit(@Header("Authorization") String access_token, @Body RequestBody status);
    /*
     * 发票删除
     * */
    @DELETE("api/pay/invoice/delete/{invoiceId}")
    Observable<JSONObject> invoiceDelete(@Header("Authorization") String access_token, @Path("invoiceId") Long invoiceId);
}
