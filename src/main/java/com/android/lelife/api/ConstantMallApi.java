/*
 * Holds the relative request paths for the mall service as string constants, covering the home
 * page, categories, products, flash sales, stores, subjects, brands, search, cart, orders,
 * comments and delivery addresses. None has a leading slash, so each is meant to be joined to a
 * base address kept elsewhere. A segment in braces such as {productId} or {cartIds} is a
 * placeholder that must be replaced with a value before a request is sent. productInfo has no
 * placeholder and ends with a slash instead, so a value appended to it becomes its last path
 * segment. Every field is public static final, so the values cannot be reassigned.
 */
package com.android.lelife.api;

/**
 * The class keeps no state and declares no constructor, so the compiler supplies a public one;
 * callers only need to read its static fields.
 */
public class ConstantMallApi {
    // 首页
    public static final String index = "api/mall/home/new/index";

    // 首页Tab
    public static final String tab = "api/mall/home/tab";

    // 首页banner商品
    public static final String bannerProducts = "api/mall/home/banner/products/{ids}";

    // 首页分类
    public static final String category = "api/mall/home/category";
    /**
     * This path lists the top-level categories and shares its text with productSubCategory below,
     * which adds the parent id as one more segment: parentId 12 gives
     * api/mall/product/category/12.
     */
    public static final String productCategory = "api/mall/product/category";
    public static final String productSubCategory = "api/mall/product/category/{parentId}";
    /**
     * This path has no placeholder, so nothing in the path itself picks the category or subject.
     */
    public static final String productList = "api/mall/product/list"; //分类/专区商品列表

    // 商品详情
    public static final String productDetail = "api/mall/product/detail/{productId}";

    // 商品详情web
    public static final String productInfo = "api/mall/product/info/";

    // 秒杀商品列表
    public static final String flashProducts = "api/mall/product/flash/{promotionId}";

    // 秒杀商详
    public static final String flashProduct = "api/mall/product/flash/detail/{flashId}";

    // 店铺列表
    public static final String storeList = "api/mall/store/list";

    // 店铺详情
    public static final String storeDetail = "api/mall/store/detail/{storeId}";
    /**
     * Unlike storeDetail, neither storeProducts nor unProducts carries a store id in its path, so
     * the store is not chosen by the path.
     */
    public static final String storeProducts = "api/mall/store/products"; //店铺商品列表
    public static final String unProducts = "api/mall/store/un/products"; //店铺商品专区列表

    // 专区列表
    public static final String subjectList = "api/mall/subject/list";
    public static final String subjectProducts = "api/mall/subject/products"; // 专区商品列表

    // 品牌列表
    public static final String brandList = "api/mall/brand/list";
    public static final String brandProducts = "api/mall/brand/products"; //品牌商品列表

    // 购物搜索
    public static final String productSearch = "api/mall/product/search";

    // 加入购物车
    public static final String addCart = "api/mall/cart/add";

    // 购物车数量计算
    public static final String cartCount = "api/mall/cart/count";

    // 查询购物车
    public static final String loadCart = "api/mall/cart/load";

    // 清空购物车
    public static final String clearCart = "api/mall/cart/clear";

    // 购物车删除
    public static final String deleteCart = "api/mall/cart/delete/{cartIds}";

    // 购物车编辑
    public static final String editCart = "api/mall/cart/edit";

    // 确认订单
    public static final String orderConfirm = "api/mall/order/confirm";

    // 生成订单
    public static final String orderAdd = "api/mall/order/add";

    // 生成积分兑换订单
    public static final String exchangeOrderAdd = "api/mall/order/exchange/add";

    // 确认积分兑换订单
    public static final String exchangeOrderConfirm = "api/mall/order/exchange/confirm";

    // 生成秒杀订单
    public static final String orderFlashAdd = "api/mall/order/flash/add";

    // 确认秒杀订单
    public static final String orderFlashConfirm = "api/mall/order/flash/confirm";

    // 订单列表
    public static final String orderList = "api/mall/order/list";

    // 取消订单
    public static final String orderCancel = "api/mall/order/cancel/{orderId}";

    // 删除订单
    public static final String orderDelete = "api/mall/order/delete/{orderId}";

    // 确认收货
    public static final String orderReceipt = "api/mall/order/receipt/{orderId}";

    // 再次购买
    public static final String orderRepurchase = "api/mall/order/repurchase";

    // 物流查询
    public static final String orderLogistics = "api/mall/order/logistics/{orderId}";

    // 订单详情
    public static final String orderDetail = "api/mall/order/detail/{orderId}";

    // 评论列表
    public static final String commentList = "api/mall/comment/list/{productId}";

    // 评论中心
    public static final String commentCenter = "api/mall/comment/center/{model}";

    // 添加评论
    public static final String addComment = "api/mall/comment/add";

    // 回复评论
    public static final String addPmsReply = "api/mall/comment/reply/add";

    // 评论详情
    public static final String commentDetail = "api/mall/comment/detail/{id}";

    // 查询收货地址列表
    public static final String addressList = "api/mall/address/list";

    // 收货地址保存（添加/编辑）
    public static final String addressSave = "api/mall/address/save";

    // 收货地址删除
    public static final String addressDelete = "api/mall/address/delete/{id}";

    // 获取收货地址详情
    public static final String addressDetail = "api/mall/address/detail/{id}";

}
