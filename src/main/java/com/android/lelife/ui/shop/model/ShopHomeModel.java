/*
 * Wraps a ShopHomeApi, taken from RetrofitWrapper for Constant.url_root, behind a lazily created
 * shared instance. It forwards home, category, tab and banner-product requests and returns each
 * Observable of JSONObject unchanged. None of these calls takes a token.
 */
package com.android.lelife.ui.shop.model;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.api.RetrofitWrapper;
import com.android.lelife.ui.shop.model.api.ShopHomeApi;

import rx.Observable;

public class ShopHomeModel {
    private ShopHomeApi api;

    private static ShopHomeModel model;

    private ShopHomeModel() {
        this.api = RetrofitWrapper.getInstance(Constant.url_root).create(ShopHomeApi.class);
    }

    public static ShopHomeModel getInstance() {
        if (model == null) {
            model = new ShopHomeModel();
        }
        return model;
    }

    public Observable<JSONObject> index() {
        return api.index();
    }

    public Observable<JSONObject> category() {
        return api.category();
    }

    /**
     * Arguments reach api.tab in the same order: tab id, page number, page size.
     */
    public Observable<JSONObject> tab(long tabId, int pageNum, int pageSize) {
        return api.tab(tabId,pageNum,pageSize);
    }

    /**
     * productIds is passed as a String, unlike the long tabId used by tab.
     */
    public Observable<JSONObject> bannerProducts(String productIds) {
        return api.bannerProducts(productIds);
    }
}
