package com.android.lelife.ui.shop.model.api;

import com.alibaba.fastjson.JSONObject;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/***
 * 订单控制器 Order view
 *
 */
 public interface ShopOrderApi {


    /**
     * GET  /api/mall/order/logistics/{orderId}
     *
     * 获取快递实时动态和商品流程节点
     *
     * @param orderId orderId
     * @return ResponseData<LogisticsDTO> logistics
     */
    @GET("api/mall/order/logistics/{orderId}")
    Observable<JSONObject> orderLogistics(
            @Header("Authorization") String token,
            @Path("orderId") long orderId
    );

    /**
     * POST  /api/mall/order/cancel/{orderId}
     *
     * 用户取消订单
     *
     * @return ResponseBoolean
     */
    @POST("api/mall/order/cancel/{orderId}")
    Observable<JSONObject> orderCancel(
            @Header("Authorization") String token,
            @Path("orderId") long orderId
    );

    /**
     * DELETE  /api/mall/order/delete/{orderId}
     *
     * 用户删除订单：删除看不到的那种，交易成功之后他还是数据库中存在，管理员后台看得到
     *
     * @param orderId orderId
     * @return ResponseBoolean
     */
    @DELETE("api/mall/order/delete/{orderId}")
    Observable<JSONObject> orderDelete(
            @Header("Authorization") String token,
            @Path("orderId") long orderId
    );

    /**
     * GET /api/mall/order/list
     *
     * 查询订单 全部订单
     *
     * @param status 订单状态： 1->待付款；2->待发货；3->待收货；4->待评价
     * @param pageNo 当前页
     * @param pageSize 每页显示数量
     * @return orders
     */
    @GET("api/mall/order/list")
    Observable<JSONObject> orderList(
            @Header("Authorization") String token,
            @Query("status") Integer status,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /**
     * GET /api/mall/order/list
     *
     * 查询订单 正常订单 orderType 4->混合订单
     *
     * @param status 订单状态： 1->待付款；2->待发货；3->待收货；4->待评价
     * @param pageNo 当前页
     * @param pageSize 每页显示数量
     * @return orders
     */
    @GET("api/mall/order/list")
    Observable<JSONObject> orderList(
            @Header("Authorization") String token,
            @Query("orderType") Integer orderType,
            @Query("status") Integer status,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /**
     * GET /api/mall/order/detail/{orderId}
     *
     * 获取订单详情
     *
     * @param orderId orderId
     * @return order detail
     */
    @GET("api/mall/order/detail/{orderId}")
    Observable<JSONObject> orderDetail(
            @Header("Authorization") String token,
            @Path("orderId") long orderId,
            @Query("status") Integer status
    );

    /**
     * POST /api/mall/order/repurchase
     *
     * 再次购买：传购物车ID，产品ID，生成一个订单
     *
     * @return ResponseBoolean
     */
    @POST("api/mall/order/repurchase")
    Observable<JSONObject> orderRepurchase(
            @Header("Authorization") String token,
            @Body RequestBody param
    );
    /**
     * POST /api/mall/order/receipt/{orderId}
     *
     * 用户确认收货之后
     *
     * @return ResponseBoolean
     */
    @POST("api/mall/order/receipt/{orderId}")
    Observable<JSONObject> orderReceipt(
            @Header("Authorization") String token,
            @Path("orderId") long orderId
    );

    /**
     * POST /api/mall/order/confirm
     *
     * 确认订单：购物车或者立即购买
     *
     * @return ConfirmOrderResult
     */
    @POST("api/mall/order/confirm")
    Observable<JSONObject> orderConfirm(
            @Header("Authorization") String token,
            @Body RequestBody param
    );


    /**
     * POST /api/mall/order/add
     *
     * 创建订单
     *
     * @return ResponseBoolean
     */
    @POST("api/mall/order/add")
    Observable<JSONObject> orderAdd(
            @Header("Authorization") String token,
            @Body RequestBody param
    );

    /**
     * POST /api/mall/order/exchange/add
     *
     * 添加积分商品订单
     *
     * @param param PmsExchangeParam
     * @return ResponseBoolean
     */
    @POST("api/mall/order/exchange/add")
    Observable<JSONObject> exchangeOrderAdd(
            @Header("Authorization") String token,
            @Body RequestBody param
    );

    /**
     * POST /api/mall/order/exchange/confirm
     *
     * 积分商品订单确认页
     *
     * @param param id
     * @return ResponseBoolean
     */
    @POST("api/mall/order/exchange/confirm")
    Observable<JSONObject> exchangeOrderConfirm(
            @Header("Authorization") String token,
            @Body RequestBody param
    );
}
