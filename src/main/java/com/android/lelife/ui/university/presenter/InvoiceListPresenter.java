/*
 * Loads two paged lists through InvoiceModel, InvoiceBean rows and InvoiceOrder rows, and hands
 * each page to the view. Both methods attach the current authorization from ApiUtils, start the
 * request on a new thread and deliver callbacks on the Android main thread, so the view can be
 * called directly. Each response's code field picks the path: 0 passes the parsed data.rows list
 * to the view, 401 sends msg to showLogin, and any other code sends msg to showError. Completion
 * or failure clears the loading indicator.
 */
package com.android.lelife.ui.university.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.bean.InvoiceBean;
import com.android.lelife.bean.InvoiceOrder;
import com.android.lelife.ui.university.contract.InvoiceContract;
import com.android.lelife.ui.university.model.InvoiceModel;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvoiceListPresenter implements InvoiceContract.Presenter {

    /**
     * View that receives every result; the constructor sets it once and the subscriber callbacks
     * read it on the main thread.
     */
    InvoiceContract.View mView;

    public InvoiceListPresenter(InvoiceContract.View view){
        this.mView = view;
    }


    @Override
    public void loadData(int page, int pageSize) {
        // The last observeOn decides where callbacks run, so onNext, onError and onCompleted all
        // execute on the main thread after the request was subscribed on a fresh thread.
        InvoiceModel.getInstance().invoiceList(ApiUtils.getAuthorization(),page,pageSize).subscribeOn(Schedulers.newThread()).
                observeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // RxJava ends a stream with either onCompleted or onError, never both, so
                        // each path clears the loading state itself.
                        mView.cancelLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only logged here; the view gets no error message.
                        mView.cancelLoading();

                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // getInteger returns an Integer, so a missing code makes the unboxing
                            // throw; the catch below logs it and the view sees only cancelLoading.
                            int code = jsonObject.getInteger("code");
                            if (code == 0){
                                JSONObject dataObject= jsonObject.getJSONObject("data");
                                // rows holds the page as a JSON array string that is parsed into
                                // typed beans; for example, a page of 10 rows yields a 10-element
                                // list passed to addDataList.
                                List<InvoiceBean> invoiceBeanList = JSONObject.parseArray(dataObject.getString("rows"),InvoiceBean.class);
                                mView.addDataList(invoiceBeanList);
                            }else if(code == 401){
                                String msg = jsonObject.getString("msg");
                                mView.showLogin(msg);
                            }else{
                                String msg = jsonObject.getString("msg");
                                mView.showError(msg);
                            }
                        }catch (Exception e){
                            LogUtils.e(e.getMessage());
                        }
                    }
                })
        ;
    }

    @Override
    public void loadOrderData(int page, int pageSize) {
        // Same flow as loadData but for InvoiceOrder rows: the fixed value 3 is sent ahead of the
        // page values, and the parsed list goes to addOrderList instead of addDataList.
        InvoiceModel.getInstance().orderInvoiceList(ApiUtils.getAuthorization(),3,page,pageSize).subscribeOn(Schedulers.newThread()).
                observeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        mView.cancelLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.cancelLoading();

                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInteger("code");
                            if (code == 0){
                                JSONObject dataObject= jsonObject.getJSONObject("data");
                                List<InvoiceOrder> orderList = JSONObject.parseArray(dataObject.getString("rows"),InvoiceOrder.class);
                                mView.addOrderList(orderList);
                            }else if(code == 401){
                                String msg = jsonObject.getString("msg");
                                mView.showLogin(msg);
                            }else{
                                String msg = jsonObject.getString("msg");
                                mView.showError(msg);
                            }
                        }catch (Exception e){
                            LogUtils.e(e.getMessage());
                        }
                    }
                })
        ;
    }
}
