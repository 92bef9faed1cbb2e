package com.android.lelife.ui.shop.model.api;

import com.alibaba.fastjson.JSONObject;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * CartItem controller
 *
 */
 public interface ShopCartApi {

    /**
     * POST /api/mall/cart/add
     * Adds the specified item to the current user's shopping cart with the quantity you specify.
     *
     * @param itemApiParam item
     * @return 添加结果
     */
    @POST("api/mall/cart/add")
    Observable<JSONObject> addCart(
            @Header("Authorization") String token,
            @Body RequestBody itemApiParam
    );

    /**
     * DELETE /api/mall/cart/delete/{cartIds}
     * 删除购物车
     *
     * @param cartIds cartIds
     * @return 删除购物车
     */
    @DELETE("api/mall/cart/delete/{cartIds}")
    Observable<JSONObject> deleteCart(
            @Header("Authorization") String token,
            @Path("cartIds") String cartIds
    );

    /**
     * DELETE /api/mall/cart/clear
     * 清空购物车
     *
     * @return to array object
     */
    @DELETE("api/mall/cart/clear")
    Observable<JSONObject> clearCart(
            @Header("Authorization") String token
    );

    /**
     * POST /api/mall/cart/edit
     * 修改购物车
     *
     * @param params params
     * @return array object
     */
    @POST("api/mall/cart/edit")
    Observable<JSONObject> editCart(
            @Header("Authorization") String token,
            @Body RequestBody params
    );

    /**
     * GET /api/mall/cart/count
     * 获取购物车数量
     *
     * @return return count
     */
    @GET("api/mall/cart/count")
    Observable<JSONObject> cartCount(
            @Header("Authorization") String token
    );

    /**
     *  GET /api/mall/cart/load
     *
     *  购物车列表
     *
     * @return ResponseData<List<PmsCart>> shopcart data
     */
    @GET("api/mall/cart/load")
    Observable<JSONObject> loadCart(
            @Header("Authorization") String token
    );

}
