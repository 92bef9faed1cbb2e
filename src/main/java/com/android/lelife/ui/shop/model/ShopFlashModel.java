package com.android.lelife.ui.shop.model;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.api.RetrofitWrapper;
import com.android.lelife.ui.shop.model.api.ShopFlashApi;

import okhttp3.RequestBody;

import rx.Observable;

public class ShopFlashModel {

    private ShopFlashApi api;

    private static ShopFlashModel model;

    private ShopFlashModel() {
        this.api = RetrofitWrapper.getInstance(Constant.url_root).create(ShopFlashApi.class);
    }

    /**
     * The instance is created once, on the first call, and then reused.
     */
    public static ShopFlashModel getInstance() {
        if (model == null) {
            model = new ShopFlashModel();
        }
        return model;
    }

    public Observable<JSONObject> flashProduct(String token,Long id) {
        return api.flashProduct(token, id);
    }

    public Observable<JSONObject> orderFlashConfirm(String token, RequestBody body) {
        return api.orderFlashConfirm(token, body);
    }

    public Observable<JSONObject> orderFlashAdd(String token, RequestBody body) {
        return api.orderFlashAdd(token, body);
    }


    public Observable<JSONObject> flashProducts(int pageNum, int pageSize,Long promotionId) {
        // ShopFlashApi takes promotionId first, before paging, which is the reverse of this method's
        // signature. Keep the reorder if either side changes. promotionId is boxed and may be null.
        return api.flashProducts( promotionId,pageNum, pageSize);
    }
}
