/*
 * Wraps a ProductCommentApi, taken from RetrofitWrapper for Constant.url_root, behind a lazily
 * created shared instance. Each method forwards its arguments to the API method of the same name.
 * It returns that method's Observable of JSONObject unchanged, with no mapping or error handling
 * here. The posting calls take a token and a prepared RequestBody.
 */
package com.android.lelife.ui.shop.model;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.api.RetrofitWrapper;
import com.android.lelife.ui.shop.model.api.ProductCommentApi;

import okhttp3.RequestBody;

import rx.Observable;

public class ProductCommentModel {
    private ProductCommentApi api;
    /**
     * Shared instance, created by the first getInstance call and reused after that.
     */
    private static ProductCommentModel model;

    private ProductCommentModel() {
        this.api = RetrofitWrapper.getInstance(Constant.url_root).create(ProductCommentApi.class);
    }

    public static ProductCommentModel getInstance() {
        if (model == null) {
            model = new ProductCommentModel();
        }
        return model;
    }

    public Observable<JSONObject> addComment(String token, RequestBody body) {
        return api.addComment(token, body);
    }

    public Observable<JSONObject> addPmsReply(String token,RequestBody body) {
        return api.addPmsReply(token,body);
    }

    /**
     * productId and commentType are boxed, so either may be null.
     */
    public Observable<JSONObject> commentList(Long productId,Integer commentType,int pageNum, int pageSize) {
        return api.commentList(productId,commentType,pageNum, pageSize);
    }

    /**
     * Unlike commentList and commentDetail, this call carries the token, and status is a primitive
     * int.
     */
    public Observable<JSONObject> commentCenter(String token,int status, int pageNum, int pageSize) {
        return api.commentCenter(token,status,pageNum, pageSize);
    }

    public Observable<JSONObject> commentDetail(Long id, int pageNum, int pageSize) {
        return api.commentDetail(id, pageNum, pageSize);
    }


}
