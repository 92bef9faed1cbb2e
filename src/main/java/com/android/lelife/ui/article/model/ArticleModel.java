/*
 * Wraps the article web API behind one lazily created instance. The private constructor builds a
 * Retrofit client for the root URL, and each method passes its arguments unchanged to the matching
 * ArticleApi call, returning the Observable for the caller to subscribe to.
 */
package com.android.lelife.ui.article.model;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.api.RetrofitWrapper;
import com.android.lelife.ui.article.model.api.ArticleApi;

import rx.Observable;

public class ArticleModel {
    private static ArticleModel model;
    private ArticleApi articleApi;

    private ArticleModel(){
        RetrofitWrapper retrofitWrapper = RetrofitWrapper.getInstance(Constant.url_root);
        articleApi = retrofitWrapper.create(ArticleApi.class);
    }

    /**
     * Builds the instance on the first call and returns the same one on later calls.
     */
    public static ArticleModel getInstance() {
        if(model ==null){
            model = new ArticleModel();
        }
        return model;
    }

    public Observable<JSONObject> categoryList(String authorization) {
        return articleApi.categoryList(authorization);
    }

    public Observable<JSONObject> articleActivityList(String authorization,int pageNo, int pageSize,Long categoryId) {
        return articleApi.articleActivityList(authorization,pageNo,pageSize,categoryId);
    }

    public Observable<JSONObject> categoryLeXueList(long parentId) {
        return articleApi.categoryLeXueList(parentId);
    }

    public Observable<JSONObject> articleList(int pageNo, int pageSize, Long categoryId) {
        return articleApi.articleList(pageNo, pageSize, categoryId);
    }

    public Observable<JSONObject> bannerArticleList(String ids) {
        return articleApi.bannerArticleList(ids);
    }
}
