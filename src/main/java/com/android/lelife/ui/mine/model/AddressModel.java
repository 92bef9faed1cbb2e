/*
 * Gives one shared AddressModel whose AddressApi is created once through the RetrofitWrapper for
 * Constant.url_root. Its four methods hand the token and arguments straight to the matching API
 * call and return the resulting JSON Observable unchanged.
 */
package com.android.lelife.ui.mine.model;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.api.RetrofitWrapper;
import com.android.lelife.ui.mine.model.api.AddressApi;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 地址model,数据入口
 */

public class AddressModel {

    private static AddressModel model;

    private AddressApi api;

    /**
     * The constructor is private, so the only instance comes from getInstance.
     */
    private AddressModel() {
        RetrofitWrapper wrapper = RetrofitWrapper.getInstance(Constant.url_root);
        api = wrapper.create(AddressApi.class);
    }

    /**
     * The model is created on the first call, and that same model and its API object are returned
     * on every later call.
     */
    public static AddressModel getInstance() {
        if (null == model) {
            model = new AddressModel();
        }
        return model;
    }

    /**
     * 地址列表
     *
     * @param token
     * @return
     */
    public Observable<JSONObject> addressList(String token) {
        return api.addressList(token);
    }

    /**
     * 地址详情
     *
     * @param token
     * @param addressId
     * @return
     */
    public Observable<JSONObject> addressDetail(String token, long addressId) {
        return api.addressDetail(token, addressId);
    }

    /**
     * 保存地址
     *
     * @param token
     * @param body
     * @return
     */
    public Observable<JSONObject> addressSave(String token, RequestBody body) {
        return api.addressSave(token, body);
    }

    /**
     * 删除地址
     *
     * @param token
     * @param addressId
     * @return
     */
    public Observable<JSONObject> addressDelete(String token, long addressId) {
        return api.addressDelete(token, addressId);
    }
}
