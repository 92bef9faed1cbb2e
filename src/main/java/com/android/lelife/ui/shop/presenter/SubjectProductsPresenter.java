/*
 * Loads a page of products that belong to one subject, ordered by the given sort key, and feeds
 * them to the view on the Android main thread. The response carries both the subject's details and
 * the product page. The subject is shown once, on the first page, while products are appended on
 * every page. Loading is cleared on completion or on error.
 */
package com.android.lelife.ui.shop.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.ui.shop.contract.SubjectProductsContract;
import com.android.lelife.ui.shop.model.ShopProductModel;
import com.android.lelife.ui.shop.model.bean.MallProduct;
import com.android.lelife.ui.shop.model.bean.MallSubject;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubjectProductsPresenter implements SubjectProductsContract.Presenter {

    SubjectProductsContract.View mView;

    public SubjectProductsPresenter(SubjectProductsContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void loadData(int pageNum, int pageSize, long subjectId, String sort) {
        ShopProductModel.getInstance().subjectProducts(pageNum,pageSize,subjectId,sort)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        mView.cancelLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        mView.cancelLoading();
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        try {
                            int code = object.getInteger("code");
                            if (code == 0) {
                                // data is an object with two parts: subject, a single object, and
                                // products, an array.
                                JSONObject dataStr = object.getJSONObject("data");

                                // 专题数据
                                MallSubject subject = JSONObject.parseObject(dataStr.getString("subject"), MallSubject.class);
                                List<MallProduct> products = JSONObject.parseArray(dataStr.getString("products"), MallProduct.class);

                                // pageNum is the captured method argument. Loading page 1 calls
                                // initSubjectInfo and then addDataList, while page 2 calls only
                                // addDataList, even though subject was parsed again.
                                if (pageNum == 1) {
                                    mView.initSubjectInfo(subject);
                                }

                                mView.addDataList(products);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }
}
