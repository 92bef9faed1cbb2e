package com.android.lelife.ui.veteran.model;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.api.RetrofitWrapper;
import com.android.lelife.ui.veteran.model.api.ActivityPayApi;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Lazily created single instance wrapping ActivityPayApi. It shares Constant.url_root with the
 * other veteran models, and every call returns the raw JSONObject stream from the API.
 */
public class ActivityPayModel {
    private static ActivityPayModel model;

    private ActivityPayApi payApi;

    private ActivityPayModel() {
        payApi = RetrofitWrapper.getInstance(Constant.url_root)
                .create(ActivityPayApi.class);
    }

    public static ActivityPayModel getInstance() {
        // Created on the first call and reused on every later call.
        if (null == model)
            model = new ActivityPayModel();
        return model;
    }

    /**
     * 团队报名
     *
     * @param token
     * @param body
     * @return
     */
    public Observable<JSONObject> creatTeamOrder(String token, RequestBody body) {
        return payApi.creatTeamOrder(token, body);
    }

    /**
     * 创建活动订单
     *
     * @param token
     * @return
     */
    public Observable<JSONObject> createHdOrder(String token, RequestBody body) {
        return payApi.creatHdOrder(token, body);
    }

    /**
     * 作废订单
     *
     * @param token
     * @return
     */
    public Observable<JSONObject> cancelHdOrder(String token, RequestBody body) {
        return payApi.cancelHdOrder(token, body);
    }

    /**
     * 删除订单
     *
     * @param token
     * @return
     */
    public Observable<JSONObject> deleteHdOrder(String token, RequestBody body) {
        return payApi.deleteHdOrder(token, body);
    }

    /**
     * 生成微信订单
     *
     * @param token
     * @return
     */
    public Observable<JSONObject> weixinOrder(String token, RequestBody body) {
        // The WeChat and Alipay orders use separate calls with the same token-plus-body shape.
        return payApi.weixinOrder(token, body);
    }

    /**
     * 生成阿里支付订单
     *
     * @param token
     * @return
     */
    public Observable<JSONObject> aliOrder(String token, RequestBody body) {
        return payApi.aliOrder(token, body);
    }

    /**
     * 查询活动订单列表
     *
     * @param token
     * @return
     */
    public Observable<JSONObject> orderHdList(String token, int page, int pageSize, long activityId) {
        // The last argument, activityId, is passed straight through to orderHdList. It
        // is a primitive long, so a value must always be supplied.
        return payApi.orderHdList(token, page, pageSize, activityId);
    }

    /**
     * 支付回调
     *
     * @param token
     * @return
     */
    public Observable<JSONObject> orderHdPayCallBack(String token, RequestBody body) {
        // The pay callback is sent with the user's token, the same as the other order calls.
        return payApi.orderHdPayCallBack(token, body);
    }

    /**
     * 获取订单详情
     *
     * @param token
     * @param orderNo
     * @return
     */
    public Observable<JSONObject> orderHdDetail(String token,String orderNo){
        return payApi.orderHdDetail(token,orderNo);
    }

    /**
     * 查看支付记录列表
     *
     * @param token
     * @return
     */
    public Observable<JSONObject> payMemberList(String token,
                                                String orderNo, Integer payStatus, int page,
                                                int pageSize) {
        // orderNo and payStatus are boxed and may be null. Only the paging values are primitives.
        return payApi.payMemberList(token, orderNo, payStatus, page, pageSize);
    }

}
