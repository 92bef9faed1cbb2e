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
 * 商城商品评论 ProductComment Model的API
 * </p>
 **/
public interface ProductCommentApi {

    /**
     * 商品评论
     * GET /api/mall/comment/center/{model}
     *
     * @param module 0 全部，1 已完成，2 待评价
     * @return 查询商品评论列表
     */
    @GET("api/mall/comment/center/{model}")
    Observable<JSONObject> commentCenter(
            @Header("Authorization") String token,
            @Path("model") int module,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /**
     * GET /api/mall/comment/detail/{id}
     * 根据评论id查询评论详情
     *
     * @param id id
     * @return 根据评论id查询评论详情
     */
    @GET("api/mall/comment/detail/{id}")
    Observable<JSONObject> commentDetail(
            @Path("id") Long id,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /**
     * GET /api/mall/comment/list/{productId}?commentType={commentType}
     * 根据商品id查询评论分析
     * type 评论类型不传则为全部评论： 0->好评，1->中评，2->差评
     *
     * @param productId   productId
     * @param commentType commentType
     * @return 根据商品id查询评论分析
     */
    @GET("api/mall/comment/list/{productId}")
    Observable<JSONObject> commentList(
            @Path("productId") Long productId,
            @Query("commentType") Integer commentType,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /**
     * 添加评论
     * POST /api/mall/comment/add
     *
     * @param params 参数
     * @return ResponseBoolean
     */
    @POST("api/mall/comment/add")
    Observable<JSONObject> addComment(
            @Header("Authorization") String token,
            @Body RequestBody params);

    /**
     * POST /api/mall/comment/reply/add
     * 卖家回复评论
     *
     * @param params 卖家回复评论
     * @return ResponseBoolean
     */
    @POST("api/mall/comment/reply/add")
    Observable<JSONObject> addPmsReply(
            @Header("Authorization") String token,
            @Body RequestBody params);


}
