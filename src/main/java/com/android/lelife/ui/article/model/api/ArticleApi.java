/*
 * Declares the article endpoints as Retrofit GET calls returning RxJava Observables of raw
 * fastjson objects. Paging and category filters go as query parameters, and only the category list
 * and activity list send an Authorization header.
 */
package com.android.lelife.ui.article.model.api;

import com.alibaba.fastjson.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ArticleApi {
    // 新闻栏目列表
    @GET("api/cms/article/category/list")
    Observable<JSONObject> categoryList(@Header("Authorization") String authorization);

    // 有了categoryId之后，查询某个栏目下的新闻列表
    @GET("api/cms/article/activity/list")
    Observable<JSONObject> articleActivityList(@Header("Authorization") String authorization,@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("categoryId") Long categoryId);

    // 获取乐学树中的一些节点列表
    @GET("api/cms/article/category/lexue/list")
    Observable<JSONObject> categoryLeXueList(@Query("parentId") long parentId);

    @GET("api/cms/article/list")
    Observable<JSONObject> articleList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("categoryId") Long categoryId);

    /**
     * The ids string fills the {ids} path segment as given.
     */
    @GET("api/cms/article/list/{ids}")
    Observable<JSONObject> bannerArticleList(@Path("ids") String ids);


}
