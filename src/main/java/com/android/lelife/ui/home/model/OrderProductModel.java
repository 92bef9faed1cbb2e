/*
 * Holds one OrderProductApi proxy, built against Constant.url_root_old rather than url_root. Its
 * methods pass the user and order guids straight through to form-encoded POST calls and return the
 * Observable without subscribing.
 */
package com.android.lelife.ui.home.model;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.api.RetrofitWrapper;
import com.android.lelife.ui.home.model.api.OrderProductApi;

import rx.Observable;

public class OrderProductModel {

    private static OrderProductModel model;

    private OrderProductApi api;

    private OrderProductModel() {
        api = RetrofitWrapper.getInstance(Constant.url_root_old).create(OrderProductApi.class);
    }

    /**
     * The first call creates the instance and stores it in the static field, so later calls share
     * one Retrofit proxy.
     */
    public static OrderProductModel getInstance() {
        if (model == null) {
            model = new OrderProductModel();
        }
        return model;
    }

    public Observable<JSONObject> getOrderList(String userguid, int page, int rows, Integer status){
        return api.getOrderList(userguid, page, rows, status);
    }

    public Observable<JSONObject> delOrder(String userguid, String orderguid){
        return api.delOrder(userguid, orderguid);
    }

    public Observable<JSONObject> operOrder(String userguid, String orderguid, String actionFlag){
        return api.operOrder(userguid, orderguid, actionFlag);
    }
}
