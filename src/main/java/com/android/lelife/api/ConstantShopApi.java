/*
 * Lists request paths for the older shop endpoints and builds content-page URLs; for equal
 * arguments, productWeb returns the same text as ConstantOldApi.webview.
 */
package com.android.lelife.api;

public class ConstantShopApi {
    public static String productWeb(String type, String id) {
        return Constant.url_root_old + "app/api/getContent.action?type=" + type + "&id=" + id;
    }

    // 广告
    public static final String getAdvList = "app/api/getAdvList.action";

    // 商品详情
    public static final String getProductDetail = "app/api/getProductDetail.action";

    // 商品列表
    public static final String productlist = "app/api/productlist.action";

    // 商品评论列表
    public static final String productCommentList = "app/api/getProductReviewByProduct.action";

}
