/*
 * Holds one MsgApi proxy, created by Retrofit against Constant.url_root. Each method passes its
 * arguments unchanged to the matching MsgApi call. It returns that call's Observable without
 * subscribing, so no request runs until a caller subscribes.
 */
package com.android.lelife.ui.home.model;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.api.RetrofitWrapper;
import com.android.lelife.ui.home.model.api.MsgApi;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 功能模块
 */
public class MsgModel {

    private static MsgModel model;

    private MsgApi api;

    private MsgModel() {
        api = RetrofitWrapper.getInstance(Constant.url_root).create(MsgApi.class);
    }

    /**
     * The first call builds the instance and its Retrofit proxy, and every later call returns that
     * cached object.
     */
    public static MsgModel getInstance() {
        if (model == null) {
            model = new MsgModel();
        }
        return model;
    }

    public Observable<JSONObject> msgPushCenter(String token){
        return api.msgPushCenter(token);
    }

    public Observable<JSONObject> msgHistoryList(String token, int pageNo, int pageSize, int msgType){
        return api.msgHistoryList(token, pageNo, pageSize, msgType);
    }

    public Observable<JSONObject> msgHistoryRead(String token, RequestBody body){
        return api.msgHistoryRead(token, body);
    }

    public Observable<JSONObject> msgHistoryReadAll(String token, RequestBody body){
        return api.msgHistoryReadAll(token, body);
    }

    /**
     * Clears the history of one message type only, while msgHistoryClearAll clears it without
     * naming a type.
     */
    public Observable<JSONObject> msgHistoryClear(String token, Integer msgType){
        return api.msgHistoryClear(token, msgType);
    }

    public Observable<JSONObject> msgHistoryClearAll(String token){
        return api.msgHistoryClearAll(token);
    }
}
