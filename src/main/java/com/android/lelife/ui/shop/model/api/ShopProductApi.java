package com.android.lelife.ui.shop.model.api;

import com.alibaba.fastjson.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * <p>
 * 商品信息 前端控制器
 * </p>
 *
 */
public interface ShopProductApi {


    /**
     * 商品列表
     * GET /api/mall/product/list
     * Find Product list items
     */
    @GET("api/mall/product/list")
    Observable<JSONObject> productList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("categoryId") long categoryId);

    /**
     * GET /api/mall/product/detail/{productId}
     * Find product Information by Product id
     *
     * @param productId id
     */
    @GET("api/mall/product/detail/{productId}")
    Observable<JSONObject> productDetail(
            @Header("Authorization") String token,
            @Path("productId") long productId
    );

    /**
     * GET /api/mall/product/search
     * 根据关键字搜索产品
     *
     * @param keyword keyword
     */
    @GET("api/mall/product/search")
    Observable<JSONObject> productSearch(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("keyword") String keyword);


    /**
     * GET /api/mall/store/list
     * 店铺列表
     *
     * @return inventory list
     */
    @GET("api/mall/store/list")
    Observable<JSONObject> storeList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * GET /api/mall/store/detail/{storeId}
     * 店铺活动头部接口
     *
     * @param storeId 店铺ID
     * @return store detail
     */
    @GET("api/mall/store/detail/{storeId}")
    Observable<JSONObject> storeDetail(@Path("storeId") long storeId
    );

    /**
     * GET /api/mall/store/products
     * 店铺活动商品列表接口
     *
     * @param keyWord 搜索关键字
     * @return products
     */
    @GET("api/mall/store/products")
    Observable<JSONObject> storeProducts(@Query("pageNo") int pageNo,
                                         @Query("pageSize") int pageSize,
                                         @Query("storeId") long storeId,
                                         @Query("sort") String sort,
                                         @Query("keyWord") String keyWord
    );


    /**
     * GET /api/mall/store/un/products
     * 未签约的仓库商品
     *
     * @param deptId 当前登陆用户部门ID
     * @return unProducts
     */
    @GET("api/mall/store/un/products")
    Observable<JSONObject> unProducts(@Query("pageNo") int pageNo,
                                      @Query("pageSize") int pageSize,
                                      @Query("deptId") Long deptId,
                                      @Query("sort") String sort,
                                      @Query("keyWord") String keyWord
    );

    /**
     * GET /api/mall/product/category
     *
     * 获取商品分类
     *
     * @return call view
     */
    @GET("api/mall/product/category")
    Observable<JSONObject> productCategory();

    /**
     * GET /api/mall/product/category/{parentId}
     *
     * 获取二级商品分类
     *
     * @param parentId 父级节点id
     * @return call view
     */
    @GET("api/mall/product/category/{parentId}")
    Observable<JSONObject> productSubCategory(@Path("parentId") long parentId);

    /**
     * GET /api/mall/subject/list
     * 专题列表
     *
     * @return inventory list
     */
    @GET("api/mall/subject/list")
    Observable<JSONObject> subjectList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    /**
     * GET /api/mall/subject/products
     * 专题商品列表
     *
     * @return products
     */
    @GET("api/mall/subject/products")
    Observable<JSONObject> subjectProducts(@Query("pageNo") int pageNo,
                                         @Query("pageSize") int pageSize,
                                         @Query("subjectId") long subjectId,
                                         @Query("sort") String sort
    );


    /**
     * GET /api/mall/brand/list
     * 品牌列表
     *
     * @return inventory list
     */
    @GET("api/mall/brand/list")
    Observable<JSONObject> brandList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    /**
     * GET /api/mall/brand/products
     * 品牌商品列表
     *
     * @return products
     */
    @GET("api/mall/brand/products")
    Observable<JSONObject> brandProducts(@Query("pageNo") int pageNo,
                                           @Query("pageSize") int pageSize,
                                           @Query("brandId") long brandId,
                                           @Query("sort") String sort
    );


}
