/*
 * Wraps the invoice endpoints behind one shared object: the first getInstance call builds a
 * Retrofit-backed InvoiceApi against Constant.url_root, and every later call reuses it. Each
 * public method passes the caller's token and arguments straight to the matching InvoiceApi method
 * and returns its Observable untouched, so subscribing, threading and reading the fastjson reply
 * are left to the caller. Submit, cancel, confirm and edit take a caller-built RequestBody, while
 * the list, init, info and delete calls take only the token plus ids or paging ints.
 */
package com.android.lelife.ui.university.model;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.api.RetrofitWrapper;
import com.android.lelife.ui.university.model.api.InvoiceApi;

import okhttp3.RequestBody;

import rx.Observable;

public class InvoiceModel {
    private static InvoiceModel model;
    private InvoiceApi api;

    /**
     * Private so instances come only from getInstance; the API proxy is created once, here.
     */
    private InvoiceModel(){
        RetrofitWrapper rw = RetrofitWrapper.getInstance(Constant.url_root);
        api = rw.create(InvoiceApi.class);
    }

    public static InvoiceModel getInstance(){
        if (model == null) {
            model = new InvoiceModel();
        }
        return model;
    }

    /*
    *  发票列表
    * */
    public Observable<JSONObject> invoiceList(String access_token, int page, int limit){
        return api.invoiceList(access_token,page,limit);
    }
    /*
    * 订单发票列表
    * */
    public Observable<JSONObject> orderInvoiceList(String access_token, int orderType, int page, int limit){
        // orderType is placed in the URL path, while page and limit go out as query values.
        return api.orderInvoiceList(access_token,orderType,page,limit);
    }
    /*
     * 发票信息初始化
     * */
    public Observable<JSONObject> invoiceInit(String access_token){
        return api.invoiceInit(access_token);
    }
    /*
     * 申请发票
     * */
    public Observable<JSONObject> invoiceSubmit(String access_token, RequestBody body){
        return api.invoiceSubmit(access_token,body);
    }
    /*
     * 撤销发票
     * */
    public Observable<JSONObject> invoiceCancel(String access_token, RequestBody body){
        return api.invoiceCancel(access_token,body);
    }
    /*
     * 开票完成
     * */
    public Observable<JSONObject> invoiceConfirm(String access_token, RequestBody body){
        return api.invoiceConfirm(access_token,body);
    }
    /*
     * 发票详情
     * */
    public Observable<JSONObject> invoiceInfo(String access_token, Long id){
        return api.invoiceInfo(access_token,id);
    }
    /*
     * 发票修改
     * */
    public Observable<JSONObject> invoiceEdit(String access_token, RequestBody body){
        return api.invoiceEdit(access_token,body);
    }
    /*
     * 发票删除
     * */
    public Observable<JSONObject> invoiceDelete(String access_token, Long id){
        return api.invoiceDelete(access_token,id);
    }

}
