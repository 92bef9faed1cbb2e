/*
 * Wraps a ShopOrderApi, taken from RetrofitWrapper for Constant.url_root, behind a lazily created
 * shared instance. Every method takes the token first and forwards it with the remaining arguments
 * to the API method of the same name. It returns that method's Observable of JSONObject unchanged.
 * Actions on a single order take a primitive long id. The confirm, add, exchange and repurchase
 * calls take a prepared RequestBody.
 */
package com.android.lelife.ui.shop.model;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.api.RetrofitWrapper;
import com.android.lelife.ui.shop.model.api.ShopOrderApi;

import okhttp3.RequestBody;

import rx.Observable;

public class ShopOrderModel {
    private ShopOrderApi api;

    /**
     * Shared instance, created by the first getInstance call and reused after that.
     */
    private static ShopOrderModel model;


    private ShopOrderModel() {
        this.api = RetrofitWrapper.getInstance(Constant.url_root).create(ShopOrderApi.class);
    }


    public static ShopOrderModel getInstance() {
        if (model == null) {
            model = new ShopOrderModel();
        }
        return model;
    }


    /**
     * status is a boxed Integer and may be null. This overload sends no order type. The next
     * overload adds orderType before status.
     */
    public Observable<JSONObject> orderList(String token, Integer status, int pageNum, int pageSize) {
        return api.orderList(token, status, pageNum, pageSize);
    }

    /**
     * Both orderType and status are boxed and may be null. orderType comes before status, so
     * swapping them still compiles.
     */
    public Observable<JSONObject> orderList(String token,Integer orderType, Integer status,int pageNum, int pageSize) {
        return api.orderList(token, orderType, status,pageNum, pageSize);
    }


    public Observable<JSONObject> orderConfirm(String token, RequestBody body) {
        return api.orderConfirm(token, body);
    }

    /**
     * The exchange variants go to API methods separate from orderConfirm and orderAdd, but take
     * the same token and body.
     */
    public Observable<JSONObject> exchangeOrderConfirm(String token, RequestBody body) {
        return api.exchangeOrderConfirm(token, body);
    }

    public Observable<JSONObject> orderAdd(String token, RequestBody body) {
        return api.orderAdd(token, body);
    }
    public Observable<JSONObject> exchangeOrderAdd(String token, RequestBody body) {
        return api.exchangeOrderAdd(token, body);
    }

    public Observable<JSONObject> orderReceipt(String token, long id) {
        return api.orderReceipt(token, id);
    }

    public Observable<JSONObject> orderDelete(String token, long id) {
        return api.orderDelete(token, id);
    }

    public Observable<JSONObject> orderCancel(String token, long id) {
        return api.orderCancel(token, id);
    }

    /**
     * status is a boxed Integer and may be null, as in orderList.
     */
    public Observable<JSONObject> orderDetail(String token, long id,Integer status) {
        return api.orderDetail(token, id,status);
    }

    public Observable<JSONObject> orderRepurchase(String token, RequestBody body) {
        return api.orderRepurchase(token, body);
    }

    /**
     * Only the order id is sent besides the token; unlike orderDetail, no status is passed.
     */
    public Observable<JSONObject> orderLogistics(String token, long id) {
        return api.orderLogistics(token, id);
    }


}
