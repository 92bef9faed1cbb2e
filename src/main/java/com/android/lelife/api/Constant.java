/*
 * Holds app-wide values read by the rest of the program: the backend roots, the app id, keys for
 * locally stored values (ApiUtils reads the token under access_token), fixed ids, article genre
 * tags, user-facing texts and event names.
 */
package com.android.lelife.api;

/**
 * 全局常量
 */
public class Constant {

    /**
     * Roots of the backend. They come from the system properties lelife.url_root and
     * lelife.url_root_old, and default to the backend on this machine.
     */
    public static String url_root = System.getProperty("lelife.url_root", "http://127.0.0.1:18080/");
    /**
     * Read once when the class loads, after url_root, so its default is url_root followed by old/;
     * assigning url_root later does not change it.
     */
    public static String url_root_old = System.getProperty("lelife.url_root_old", url_root + "old/");

    //应用id
    public static final Long appId = 1L;

    //本地缓存的键
    public static final String access_token = "access_token";
    public static final String loginUser = "loginUser";
    public static final String userAccount = "userAccount";

    //通知id
    public static int notificationId = 1;

    //地区根节点
    public static final Long districtId = 0L;
    //帮助中心栏目
    public static final Long helpCenterId = 2L;

    //小程序类型 正式版:0，测试版:1，体验版:2
    public static final int MINIPTOGRAM_TYPE = 0;

    //文章类型
    public static final String ARTICLE_GENRE_ARTICLE = "article";
    public static final String ARTICLE_GENRE_GALLERY = "gallery";
    public static final String ARTICLE_GENRE_VIDEO = "video";

    public static final String ERROR_TITLE = "网络异常";
    public static final String ERROR_CONTEXT = "请检查网络后重试";
    public static final String ERROR_BUTTON = "重新加载";

    public static final String LOGIN_ERROR = "登录信息已失效，请重新登录";

    /**
     * The #hour marker stands where the hour count goes before the text is shown.
     */
    public static final String SIGNUP_PAY_NOTIFY = "请在#hour小时内完成支付，超时报名将自动取消";

    public static class Events {
        public static final String PAY_SUCCESS = "com.android.lelife.PAY_SUCCESS";
        public static final String PAY_FAIL = "com.android.lelife.PAY_FAIL";
    }
}
