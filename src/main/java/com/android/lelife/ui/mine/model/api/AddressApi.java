package com.android.lelife.ui.mine.model.api;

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
 * 地址api接口
 */

public interface AddressApi {

    /**
     * 我的地址列表
     * @param token   token
     * @return
     */
    @GET("api/mall/address/list")
    Observable<JSONObject> addressList(@Header("Authorization") String token);

    /**
     * 地址详情
     *
     * @param token     token
     * @param addressId 地址ID
     * @return
     */
    @GET("api/mall/address/detail/{id}")
    Observable<JSONObject> addressDetail(@Header("Authorization") String token,
                                          @Path("id") long addressId);

    /**
     * 新增,编辑
     *
     * @param token      token
     * @param body
     * @return
     */
    @POST("api/mall/address/save")
    Observable<JSONObject> addressSave(@Header("Authorization") String token,
                                       @Body RequestBody body);

    /**
     * 删除地址
     * @param token     token
     * @param addressId 地址ID
     * @return
     */
    @DELETE("api/mall/address/delete/{id}")
    Observable<JSONObject> addressDelete(@Header("Authorization") String token,
                                         @Path("id") long addressId);

}
