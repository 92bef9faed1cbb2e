package com.android.lelife.ui.shop.model.api;

import com.alibaba.fastjson.JSONObject;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * <p>
 * 拼团、秒杀
 * </p>
 *
 */
 public interface ShopFlashApi {

    /**
     * GET /api/mall/product/flash/{promotionId}
     * <p>
     * 用促销id查找商品列表
     *
     * @param promotionId promotionId 活动ID （秒杀ID/拼团ID）
     * @return ResponseData<List>
     */
    @GET("api/mall/product/flash/{promotionId}")
    Observable<JSONObject> flashProducts(@Path("promotionId") Long promotionId,
                                                            @Query("pageNo") int pageNo,
                                                            @Query("pageSize") int pageSize
    );

    /**
     * GET /api/mall/product/flash/detail/{flashId}
     *
     * 用秒杀id来查询商品
     *
     * @param flashId flash
     * @return response data
     */
    @GET("api/mall/product/flash/detail/{flashId}")
    Observable<JSONObject> flashProduct(
            @Header("Authorization") String token,
            @Path("flashId") Long flashId
    );


    /**
     * POST /api/mall/order/flash/add
     *
     * 添加秒杀/团购商品订单
     *
     * @param param PmsExchangeParam
     * @return ResponseBoolean
     */
    @POST("api/mall/order/flash/add")
    Observable<JSONObject> orderFlashAdd(
            @Header("Authorization") String token,
            @Body RequestBody param
    );

    /**
     * POST /api/mall/order/flash/confirm
     *
     * 秒杀/团购商品订单确认页
     *
     * @param param id
     * @return ResponseBoolean
     */
    @POST("api/mall/order/flash/confirm")
    Observable<JSONObject> orderFlashConfirm(
            @Header("Authorization") String token,
            @Body RequestBody param
    );

}
