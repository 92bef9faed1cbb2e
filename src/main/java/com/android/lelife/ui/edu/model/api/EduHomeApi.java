/*
 * Retrofit endpoint declarations for the edu section. Each method describes one HTTP request
 * relative to the client's base URL and returns an RxJava 1 Observable that emits the response
 * body as a JSONObject, so nothing is sent until something subscribes. Methods that take an
 * Authorization string send it as that header, and the rest go out without it. The list endpoints
 * share the pageNo and pageSize query pair, and POST bodies arrive as ready-built RequestBody
 * objects.
 */
package com.android.lelife.ui.edu.model.api;

import com.alibaba.fastjson.JSONObject;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface EduHomeApi {
    /**
     * deptId fills the path segment, so deptId 12 requests api/edu/home/index/12, with no
     * Authorization header.
     */
    @GET("api/edu/home/index/{deptId}")
    Observable<JSONObject> eduHome(@Path("deptId") long deptId);


    /**
     * Retrofit leaves out a query parameter whose value is null, so a null title sends only pageNo
     * and pageSize.
     */
    @GET("api/edu/home/more/{deptId}")
    Observable<JSONObject> eduMore(@Path("deptId") long deptId, @Query("title") String title, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    /**
     * Unlike the category and search course lists below, the single-course lookup carries the
     * caller's Authorization header.
     */
    @GET("api/edu/course/{id}")
    Observable<JSONObject> eduCourseInfo(@Header("Authorization") String Authorization, @Path("id") long id);

    @GET("api/edu/collector/author/list")
    Observable<JSONObject> eduAuthorCollector(@Header("Authorization") String Authorization, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    @GET("api/edu/collector/course/list")
    Observable<JSONObject> eduCourseCollector(@Header("Authorization") String Authorization, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("api/edu/course/history")
    Observable<JSONObject> eduLearnHistory(@Header("Authorization") String Authorization, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("api/edu/order/list")
    Observable<JSONObject> eduOrderList(@Header("Authorization") String Authorization, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Needs no Authorization header; DeptSelectorPresenter passes its keywords here, and a null
     * keywords value drops that parameter.
     */
    @GET("api/edu/school/selector")
    Observable<JSONObject> eduSchoolSelector(@Query("keywords") String keywords, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("api/user/edu/points")
    Observable<JSONObject> eduPoints(@Header("Authorization") String Authorization);


    @GET("api/user/edu/points/list")
    Observable<JSONObject> eduPointsHistory(@Header("Authorization") String Authorization, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("api/user/edu/exchange/list")
    Observable<JSONObject> eduExchangeList(@Header("Authorization") String Authorization, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("api/user/edu/points/detail/{incomeId}")
    Observable<JSONObject> eduPointsDetail(@Header("Authorization") String Authorization,@Path("incomeId") long incomeId);

    /**
     * sectionId is a boxed Long used as a path value, and Retrofit rejects a null path value with
     * IllegalArgumentException instead of sending the request.
     */
    @GET("api/vod/section/{sectionId}/play-info")
    Observable<JSONObject> getPlayInfo(@Path("sectionId") Long sectionId);

    /**
     * Example: categoryId 7, pageNo 1 and pageSize 10 become
     * api/edu/course/7/list?pageNo=1&pageSize=10; EduCategoryPresenter reads this page from
     * data.rows, not data.records.
     */
    @GET("api/edu/course/{categoryId}/list")
    Observable<JSONObject> eduCourseCategory(@Path("categoryId") long categoryId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * deptId is a boxed Long query value, so passing null sends the search without a deptId
     * parameter.
     */
    @GET("api/edu/course/search")
    Observable<JSONObject> eduCourseSearch(@Query("keywords") String keywords, @Query("deptId") Long deptId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * EduCategoryPresenter calls this with parentId 0, giving api/edu/course/category/0.
     */
    @GET("api/edu/course/category/{parentId}")
    Observable<JSONObject> eduCategory(@Path("parentId") long parentId);

    @GET("api/edu/school/main/{deptId}")
    Observable<JSONObject> eduAuthorMain(@Header("Authorization") String Authorization, @Path("deptId") long deptId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("api/edu/comment/list/{courseId}")
    Observable<JSONObject> commentList(@Path("courseId") long courseId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("api/edu/comment/replies/{commentId}")
    Observable<JSONObject> commentReplyList(@Path("commentId") long commentId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * The whole string becomes the {ids} segment.
     */
    @GET("api/edu/home/banner/courses/{ids}")
    Observable<JSONObject> eduBannerCourses(@Path("ids") String ids);

    @POST("api/edu/order/cancel/{orderId}")
    Observable<JSONObject> orderCancel(@Header("Authorization") String Authorization, @Path("orderId") Long orderId);

    @POST("api/edu/order/confirm/{courseId}")
    Observable<JSONObject> confirmOrder(@Header("Authorization") String Authorization, @Path("courseId") Long courseId);
    @GET("api/edu/order/detail/{orderId}")
    Observable<JSONObject> orderDetail(@Header("Authorization") String Authorization, @Path("orderId") Long orderId);
    @POST("api/edu/order/add")
    Observable<JSONObject> addOrder(@Header("Authorization") String Authorization, @Body RequestBody data );
    @DELETE("api/edu/order/delete/{orderId}")
    Observable<JSONObject> orderDelete(@Header("Authorization") String Authorization, @Path("orderId") Long orderId);
    @POST("api/edu/comment/add")
    Observable<JSONObject> addComment(@Header("Authorization") String Authorization, @Body RequestBody data);

    /**
     * The only call here with both a body and a path value; the body is sent as given, and a null
     * courseId is rejected like any null path value.
     */
    @POST("api/edu/collector/course/collect/{courseId}")
    Observable<JSONObject> courseCollect(@Header("Authorization") String Authorization, @Body RequestBody data, @Path("courseId") Long courseId);

    /**
     * Collect and uncollect are separate POSTs with no body, so the caller picks the path rather
     * than sending a flag.
     */
    @POST("api/edu/collector/author/collect/{authorId}")
    Observable<JSONObject> authorCollect(@Header("Authorization") String Authorization, @Path("authorId") long authorId);

    @POST("api/edu/collector/author/uncollect/{authorId}")
    Observable<JSONObject> authorUnCollect(@Header("Authorization") String Authorization, @Path("authorId") long authorId);

    @POST("api/edu/course/progress/save")
    Observable<JSONObject> saveLearnProgress(@Header("Authorization") String Authorization, @Body RequestBody data);

    /**
     * code is a String path value, percent-encoded into the segment; check and execute take the
     * same arguments and differ only in path.
     */
    @POST("api/edu/course/task/check/{code}")
    Observable<JSONObject> checkTask(@Header("Authorization") String Authorization, @Body RequestBody data, @Path("code") String code);

    @POST("api/edu/course/task/execute/{code}")
    Observable<JSONObject> executeTask(@Header("Authorization") String Authorization, @Body RequestBody data, @Path("code") String code);
}
