/*
 * Lazily created singleton around a Retrofit proxy of CommonApi. Every method passes its arguments
 * through unchanged and returns the resulting Observable, so callers subscribe to start the
 * request.
 */
package com.android.lelife.ui.common.model;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.api.RetrofitWrapper;
import com.android.lelife.ui.common.model.api.CommonApi;

import okhttp3.RequestBody;

import rx.Observable;

public class CommonModel {

    /**
     * Created on the first getInstance() call and reused afterward.
     */
    private static CommonModel model;
    private CommonApi api;

    private CommonModel() {
        // Built once against Constant.url_root, so every call uses that base URL.
        api = RetrofitWrapper.getInstance(Constant.url_root).create(CommonApi.class);
    }

    public static CommonModel getInstance() {
        if (model == null) {
            model = new CommonModel();
        }
        return model;
    }

    public Observable<JSONObject> weixinOrderCreate(String token, RequestBody body) {
        return api.weixinOrderCreate(token, body);
    }

    public Observable<JSONObject> aliOrderCreate(String token, RequestBody body) {
        return api.aliOrderCreate(token, body);
    }

    public Observable<JSONObject> click(long detailId) {
        return api.click(detailId);
    }

    public Observable<JSONObject> zhongxinPayBack(String token, String orderNo) {
        return api.zhongxinPayBack(token, orderNo);
    }

    /**
     * A null payFee leaves the payFee query parameter out of the request.
     */
    public Observable<JSONObject> payInit(String token, Long payFee) {
        return api.payInit(token,payFee);
    }

    public Observable<JSONObject> codeCreate(String token, RequestBody body){
        return api.codeCreate(token,body);
    }
}
