package com.android.lelife.ui.shop.model.api;

import com.alibaba.fastjson.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Unlike the cart and order interfaces, no endpoint here sends an Authorization header.
 * bannerProducts puts its whole ids string into one path segment, and tab pages with pageNo and
 * pageSize.
 */
public interface ShopHomeApi {

    /**
     * GET /api/mall/home/new/index
     *
     * 新首页数据
     *
     * @return call
     */
    @GET("api/mall/home/new/index")
    Observable<JSONObject> index();

    /**
     * GET /api/mall/home/category
     *
     * 获取首页一级分类
     *
     * @return call view
     */
    @GET("api/mall/home/category")
    Observable<JSONObject> category();

    /**
     * GET /api/mall/home/tab
     *
     * 获取各二级商品页产品信息
     *
     * @param tab 二级商品页ID
     * @return call view
     */
    @GET("api/mall/home/tab")
    Observable<JSONObject> tab(@Query("categoryId") long tab, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * GET /api/mall/home/banner/products/{ids}
     * 惊喜 国庆  中秋 有大奖 品牌专区
     *
     * @return call
     */
    @GET("api/mall/home/banner/products/{ids}")
    Observable<JSONObject> bannerProducts(@Path("ids") String bannerId);

}
