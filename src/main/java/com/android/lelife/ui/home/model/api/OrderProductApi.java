package com.android.lelife.ui.home.model.api;

import com.alibaba.fastjson.JSONObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 商品订单
 */
public interface OrderProductApi {

    //获取商品订单
    @FormUrlEncoded
    @POST("app/api/getOrderListByUserguid.action")
    Observable<JSONObject> getOrderList(@Field("userguid")String userguid, @Field("page")int page, @Field("rows")int rows, @Field("status")Integer status);

    //删除商品订单
    @FormUrlEncoded
    @POST("app/api/delOrderByUserguid.action")
    Observable<JSONObject> delOrder(@Field("userguid")String userguid, @Field("orderguid")String orderguid);

    //操作商品订单
    @FormUrlEncoded
    @POST("app/api/operOrderByUserguid.action")
    Observable<JSONObject> operOrder(@Field("userguid")String userguid, @Field("orderguid")String orderguid, @Field("actionflag")String actionflag);
}
