/*
 * Collects request paths for the older backend, together with a helper that builds a full
 * content-page URL. Every path ends in .action except apppayServlet. Several constants hold the
 * same text: orderCancel, operOrder and submitorder all name operOrderByUserguid.action, so they
 * reach one endpoint.
 */
package com.android.lelife.api;

public class ConstantOldApi {
    /**
     * Builds an absolute address by plain string concatenation: with type "a" and id "7", the
     * result is url_root_old followed by app/api/getContent.action?type=a&id=7. Neither value is
     * URL-encoded, so callers must pass text that is already safe inside a query. A null argument
     * becomes the text "null".
     */
    public static String webview(String type, String id) {
        return Constant.url_root_old + "app/api/getContent.action?type=" + type + "&id=" + id;
    }

    // 增加地址
    public static final String addAddress = "app/api/addAPPAddrBookByUserguid.action";

    // 获取用户地址
    public static final String addressList = "app/api/getUserAddressByUserguid.action";

    // 删除地址
    public static final String deladdress = "app/api/delAddressByIDByUserguid.action";

    // 评价
    public static final String addcomment = "app/api/insertProductReviewByUserguid.action";

    // 取消订单
    public static final String orderCancel = "app/api/operOrderByUserguid.action";

    // 删除订单
    public static final String delOrder = "app/api/delOrderByUserguid.action";

    // 加入购物车
    public static final String addshopbag = "app/api/insertAppSingleCarProductsByUserguid.action";

    // 批量加入购物车
    public static final String addshopbags = "app/api/insertAppPatchCarProductsByUserguid.action";

    // 查询购物车
    public static final String getshopbag = "app/api/getAppCarProductsByUserguid.action";

    // 删除购物车商品
    public static final String delproducts = "app/api/deleteAppCarProductsByUserguid.action";

    // 清除购物车
    public static final String delallbag = "app/api/deleteAppAllCarProductsByUserguid.action";

    // 更改购物车中单个商品信息
    public static final String updateproducts = "app/api/updateAppSingleCarProductsByUserguid.action";

    // 获取订单列表
    public static final String getOrderList = "app/api/getOrderListByUserguid.action";

    // 获取订单子项
    public static final String getOrderItem = "app/api/getOrderItemByUserguid.action";

    // 操作订单
    public static final String operOrder = "app/api/operOrderByUserguid.action";

    // 获取评价商品列表
    public static final String getEvaluationProducts = "app/api/getEvaluationProductsByUserguid.action";

    // 提交订单
    public static final String submitorder = "app/api/operOrderByUserguid.action";

    public static final String apppayServlet="weixin/apppayServlet";
}
