/*
 * Runs a paged product search by title and hands each page of matches to the view's addData. The
 * request goes through ShopProductModel.productSearch with the title moved to the last argument,
 * and the reply is delivered on the main thread.
 */
package com.android.lelife.ui.shop.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.ui.shop.contract.ProductSearchContract;
import com.android.lelife.ui.shop.model.ShopProductModel;
import com.android.lelife.ui.shop.model.bean.MallProduct;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProductSearchPresenter implements ProductSearchContract.Presenter {
    ProductSearchContract.View mView;

    public ProductSearchPresenter(ProductSearchContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void searhProduct(String title, int pageNo, int pageSize) {
        // title is forwarded unchanged, with pageNo and pageSize placed before it in the model
        // call.
        ShopProductModel.getInstance().productSearch(pageNo,pageSize,title)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    // Nothing happens on completion; on success this presenter never calls
                    // cancelLoading, only the error, non-zero code and parse-failure paths do.
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        mView.cancelLoading();
                    }
                    @Override
                    public void onNext(JSONObject jo) {
                        try{
                            // Results sit under data.records. Non-zero codes are ignored without a
                            // message; every failure ends the view's loading.
                            if (jo.getInteger("code") == 0){
                                List<MallProduct> mProducts =
                                        JSONObject.parseArray(jo.getJSONObject("data").getString("records"),MallProduct.class);
                                // Each page is passed on by itself; combining page 2 with page 1
                                // is left to the view.
                                mView.addData(mProducts);
                            } else {
                                mView.cancelLoading();
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                            mView.cancelLoading();
                        }

                    }
                });
    }
}
