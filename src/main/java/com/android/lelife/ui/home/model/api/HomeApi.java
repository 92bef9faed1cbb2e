package com.android.lelife.ui.home.model.api;

import com.alibaba.fastjson.JSONObject;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 首页相关API
 */
public interface HomeApi {

    //登录
    @POST("api/oauth/login")
    Observable<JSONObject> login(@Body RequestBody body);

    //刷新Token
    @GET("api/oauth/refresh_token")
    Observable<JSONObject> refreshToken(@Header("Authorization") String token);

    //用户信息
    @GET("api/user/account")
    Observable<JSONObject> userAccount(@Header("Authorization") String token);

    //保存客户端信息
    @POST("api/app/devicePush/create")
    Observable<JSONObject> devicePushCreate(@Header("Authorization") String token, @Body RequestBody body);

    //注册
    @POST("api/oauth/register")
    Observable<JSONObject> register(@Body RequestBody body);

    //微信登录
    @POST("api/oauth/login/weixin")
    Observable<JSONObject> loginWeixin(@Body RequestBody body);

    //绑定微信
    @POST("api/oauth/weixin/bind")
    Observable<JSONObject> bindWeixin(@Header("Authorization") String token, @Body RequestBody body);

    //解绑微信
    @PUT("api/user/weixin/unbind")
    Observable<JSONObject> unbindWeixin(@Header("Authorization") String token, @Body RequestBody body);

    //余额支付
    @POST("api/pay/account")
    Observable<JSONObject> accountPay(@Header("Authorization") String token, @Body RequestBody body);

    //检测微信绑定信息
    @GET("api/user/weixin")
    Observable<JSONObject> checkWeixin(@Header("Authorization") String token);

    //应用首页配置
    @GET("api/app/index")
    Observable<JSONObject> index(@Header("Authorization") String token);

    //应用首页新配置
    @GET("api/app/new/index")
    Observable<JSONObject> homeNewIndex(@Header("Authorization") String token, @Query("appid") Long appid, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    //函数描述：获取应用启动图片
    @GET("api/app/bootstrap/{appid}")
    Observable<JSONObject> startImags(@Path("appid") int appid);

    /**版本更新*/
    @GET("api/app/version")
    Observable<JSONObject> checkVersion(@Query("appid") Long appId, @Query("type") Integer type, @Query("versionCode") int versionCode);
}
