package com.android.lelife.ui.home.model;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.api.RetrofitWrapper;
import com.android.lelife.ui.home.model.api.HomeApi;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 功能模块
 */
public class HomeModel {

    /**
     * Single shared instance, created on the first getInstance call and reused afterwards.
     */
    private static HomeModel model;

    private HomeApi api;

    private HomeModel() {
        // Every HomeApi path is resolved against Constant.url_root, while OrderProductModel uses
        // Constant.url_root_old.
        api = RetrofitWrapper.getInstance(Constant.url_root).create(HomeApi.class);
    }

    public static HomeModel getInstance() {
        if (model == null) {
            model = new HomeModel();
        }
        return model;
    }

    /**
     * 登录
     * @param body
     * @return
     */
    public Observable<JSONObject> login(RequestBody body) {
        // These methods only forward to the Retrofit interface; no request is sent until the
        // returned Observable is subscribed.
        return api.login(body);
    }

    /**
     * 刷新token
     * @param token
     * @return
     */
    public Observable<JSONObject> refreshToken(String token) {
        return api.refreshToken(token);
    }

    /**
     * 加载用户信息
     * @param token
     * @return
     */
    public Observable<JSONObject> userAccount(String token) {
        return api.userAccount(token);
    }

    /**
     * 保存客户端信息
     * @param token
     * @param body
     * @return
     */
    public Observable<JSONObject> devicePushCreate(String token, RequestBody body) {
        return api.devicePushCreate(token, body);
    }

    /**
     * 注册
     * @param body
     * @return
     */
    public Observable<JSONObject> register(RequestBody body) {
        return api.register(body);
    }

    /**
     * 微信登录
     * @param body
     * @return
     */
    public Observable<JSONObject> loginWeixin(RequestBody body) {
        return api.loginWeixin(body);
    }

    /**
     * 绑定微信
     * @param token
     * @param body
     * @return
     */
    public Observable<JSONObject> bindWeixin(String token, RequestBody body) {
        return api.bindWeixin(token, body);
    }

    /**
     * 微信解绑
     * @param token
     * @param body
     * @return
     */
    public Observable<JSONObject> unbindWeixin(String token, RequestBody body) {
        return api.unbindWeixin(token, body);
    }

    /**
     * 余额支付
     * @param token
     * @param body
     * @return
     */
    public Observable<JSONObject> accountPay(String token, RequestBody body) {
        return api.accountPay(token, body);
    }

    /**
     * 微信绑定信息
     * @param token
     * @return
     */
    public Observable<JSONObject> checkWeixin(String token) {
        return api.checkWeixin(token);
    }

    /**
     * 应用首页配置
     * @param token
     * @return
     */
    public Observable<JSONObject> index(String token) {
        return api.index(token);
    }

    /**
     * 应用首页新配置
     * @param token
     * @return
     */
    public Observable<JSONObject> homeNewIndex(String token, int pageNo, int pageSize) {
        // The app id always comes from Constant.appId here, so callers only choose the page.
        return api.homeNewIndex(token, Constant.appId, pageNo, pageSize);
    }

    /**
     * 函数描述：获取应用启动图片
     */
    public Observable<JSONObject> startImags(int appid) {
        // The id goes into the URL path, so it cannot be left out.
        return api.startImags(appid);
    }

    /**版本更新*/
    public Observable<JSONObject> checkVersion(Long appId, Integer type, int versionCode) {
        // appId and type are boxed; Retrofit drops a query parameter whose value is null, while
        // versionCode is always sent.
        return api.checkVersion(appId, type, versionCode);
    }
}
