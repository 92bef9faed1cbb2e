/*
 * Wraps a ShopCartApi, taken from RetrofitWrapper for Constant.url_root, behind a lazily created
 * shared instance. Every method passes the token, plus any ids or RequestBody, straight to the API
 * method of the same name. It returns that method's Observable of JSONObject unchanged.
 */
package com.android.lelife.ui.shop.model;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.api.RetrofitWrapper;
import com.android.lelife.ui.shop.model.api.ShopCartApi;

import okhttp3.RequestBody;

import rx.Observable;

public class ShopCartModel {

    private ShopCartApi api;

    private static ShopCartModel model;

    private ShopCartModel() {
        this.api = RetrofitWrapper.getInstance(Constant.url_root).create(ShopCartApi.class);
    }

    public static ShopCartModel getInstance() {
        if (model == null) {
            model = new ShopCartModel();
        }
        return model;
    }

    public Observable<JSONObject> loadCart(String token) {
        return api.loadCart(token);
    }

    /**
     * ids is a single String forwarded as is; no splitting or joining happens here.
     */
    public Observable<JSONObject> deleteCart(String token, String ids) {
        return api.deleteCart(token, ids);
    }

    public Observable<JSONObject> clearCart(String token) {
        return api.clearCart(token);
    }

    /**
     * The caller must build the RequestBody; this method adds nothing to it.
     */
    public Observable<JSONObject> editCart(String token, RequestBody body) {
        return api.editCart(token, body);
    }

    public Observable<JSONObject> addCart(String token, RequestBody body) {
        return api.addCart(token, body);
    }

    public Observable<JSONObject> cartCount(String token) {
        return api.cartCount(token);
    }
}
