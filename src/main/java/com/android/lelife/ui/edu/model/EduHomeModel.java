/*
 * Gives presenters one shared entry point to the education, comment, order, points and task
 * requests of EduHomeApi, built by RetrofitWrapper against Constant.url_root. Every method
 * forwards its arguments unchanged to the api method of the same name and returns that Observable
 * of raw JSONObject. Parsing, threading and subscription are left to the caller. No argument is
 * checked or stored here.
 */
package com.android.lelife.ui.edu.model;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.api.RetrofitWrapper;
import com.android.lelife.ui.edu.model.api.EduHomeApi;

import okhttp3.RequestBody;

import rx.Observable;

public class EduHomeModel {
    /**
     * Created once in the private constructor and reused by every call.
     */
    private EduHomeApi api;
    private static EduHomeModel model;

    private EduHomeModel() {
        // Only getInstance calls this constructor, so the Retrofit service is built once while the
        // static instance lives.
        api = RetrofitWrapper.getInstance(Constant.url_root).create(EduHomeApi.class);

    }

    public static EduHomeModel getInstance() {
        // Builds the instance on the first call; later calls return the same object.
        if (model == null) {
            model = new EduHomeModel();
        }
        return model;
    }

    //在线教育首页
    public Observable<JSONObject> eduHome(Long schoolId) {
        // schoolId is a boxed Long and is forwarded as given.
        return api.eduHome(schoolId);
    }

    //在线教育标签栏
    public Observable<JSONObject> eduMore(Long schoolId, String title, int page, int limit) {
        // page and limit are forwarded unchanged; no bounds are applied here.
        return api.eduMore(schoolId, title, page, limit);
    }

    //搜索教育课程
    public Observable<JSONObject> eduCourseSearch(String keywords, Long schoolId, int page, int limit) {
        return api.eduCourseSearch(keywords, schoolId, page, limit);
    }

    //在线教育  分类列表
    public Observable<JSONObject> eduCategory(Long parentId) {
        return api.eduCategory(parentId);
    }

    //在线教育  分类课程
    public Observable<JSONObject> eduCourseCategory(Long categoryId, int page, int limit) {
        return api.eduCourseCategory(categoryId, page, limit);
    }

    //在线教育课程学习纪录列表
    public Observable<JSONObject> eduLearnHistory(String token, int page, int limit) {
        // The token is passed on as received, and the model neither keeps nor inspects it; the
        // same holds for every token-taking method below.
        return api.eduLearnHistory(token, page, limit);
    }

    //在线教育课程收藏列表
    public Observable<JSONObject> eduCourseCollector(String token, int page, int limit) {
        return api.eduCourseCollector(token, page, limit);
    }

    //在线教育学校收藏列表
    public Observable<JSONObject> eduSchoolSelector(String keywords, int page, int limit) {
        // Unlike the neighbouring list calls, this one takes keywords instead of a token.
        return api.eduSchoolSelector(keywords, page, limit);
    }

    //在线教育专家收藏列表
    public Observable<JSONObject> eduAuthorCollector(String token, int page, int limit) {
        return api.eduAuthorCollector(token, page, limit);
    }

    //在线教育订单列表
    public Observable<JSONObject> eduOrderList(String token, int page, int limit) {
        return api.eduOrderList(token, page, limit);
    }

    //在线教育获取积分
    public Observable<JSONObject> eduPoints(String token) {
        return api.eduPoints(token);
    }

    //在线教育积分历史纪录
    public Observable<JSONObject> eduPointsHistory(String token, int page, int limit) {
        return api.eduPointsHistory(token, page, limit);
    }

    //在线教育兑换列表
    public Observable<JSONObject> eduExchangeList(String token, int page, int limit) {
        return api.eduExchangeList(token, page, limit);
    }

    //在线教育根据课程ID获取课程章节
    public Observable<JSONObject> eduCourseInfo(String token, Long courseId) {
        return api.eduCourseInfo(token, courseId);
    }

    //课程，文章，资讯评论
    public Observable<JSONObject> commentList(Long targetId, int page, int limit) {
        // targetId alone selects the thread; no token is sent with comment reads.
        return api.commentList(targetId, page, limit);
    }

    //课程，文章，资讯评论评论回复
    public Observable<JSONObject> commentReplyList(Long commentId, int page, int limit) {
        return api.commentReplyList(commentId, page, limit);
    }

    //文章，资讯.添加评论
    public Observable<JSONObject> addComment(String token, RequestBody rb) {
        // The caller builds the okhttp3 RequestBody, and the model passes it on without reading
        // it.
        return api.addComment(token, rb);
    }

    //专家主页
    public Observable<JSONObject> eduAuthorMain(String token, Long authorId, int page, int limit) {
        return api.eduAuthorMain(token, authorId, page, limit);
    }

    //自媒体收藏
    public Observable<JSONObject> authorCollect(String token, Long targetId) {
        return api.authorCollect(token, targetId);
    }

    //自媒体取消收藏
    public Observable<JSONObject> authorUnCollect(String token, Long targetId) {
        return api.authorUnCollect(token, targetId);
    }

    //在线教育获取课程列表及banner
    public Observable<JSONObject> eduBannerCourses(String productIds) {
        // productIds arrives as a single String and is forwarded without being split or checked.
        return api.eduBannerCourses(productIds);
    }

    /*****微吼云相关****/
    //获取视频授权码
    public Observable<JSONObject> getPlayInfo(Long sectionId) {
        return api.getPlayInfo(sectionId);
    }

    //课程收藏
    public Observable<JSONObject> courseCollect(String token, RequestBody body, Long courseId) {
        // Takes both a caller-built body and the course id, and passes them after the token in
        // that order.
        return api.courseCollect(token, body, courseId);
    }

    /*****订单*****/
    //确认购买创建订单
    public Observable<JSONObject> confirmOrder(String token, Long courseId) {
        // Needs only the course id, whereas addOrder below sends a caller-built body.
        return api.confirmOrder(token, courseId);
    }

    //课程下单
    public Observable<JSONObject> addOrder(String token, RequestBody body) {
        return api.addOrder(token, body);
    }

    //订单详情
    public Observable<JSONObject> orderDetail(String token, Long orderId) {
        return api.orderDetail(token, orderId);
    }

    //订单取消
    public Observable<JSONObject> orderCancel(String token, Long orderId) {
        return api.orderCancel(token, orderId);
    }

    //订单删除
    public Observable<JSONObject> orderDelete(String token, Long orderId) {
        return api.orderDelete(token, orderId);
    }

    //课程观看保存
    public Observable<JSONObject> saveLearnProgress(String token, RequestBody body) {
        return api.saveLearnProgress(token, body);
    }

    //任务完成状态获取
    public Observable<JSONObject> checkTask(String token, RequestBody body, String code) {
        // code is forwarded as given; checkTask and executeTask take the same three arguments in
        // the same order.
        return api.checkTask(token, body, code);
    }

    //执行任务
    public Observable<JSONObject> executeTask(String token, RequestBody body, String code) {
        return api.executeTask(token, body, code);
    }

    //积分兑换详情
    public Observable<JSONObject> eduPointsDetail(String token, Long incomeId) {
        // As with every method here, the api Observable is returned directly, so failures reach
        // only whoever subscribes to it.
        return api.eduPointsDetail(token, incomeId);
    }
}
