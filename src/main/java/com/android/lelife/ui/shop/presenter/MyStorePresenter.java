/*
 * Loads a store's product page and passes the store header and its products to the view. Two entry
 * points share the same reply handling: loadData queries by storeId, loadUnData queries the
 * unProducts endpoint with a deptId. In both, the reply's data object holds a store and a products
 * array; the store goes to initBrandInfo only on page one, and every page's products go to
 * addDataList so the view can append them.
 */
package com.android.lelife.ui.shop.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.ui.shop.contract.MyStoreContract;
import com.android.lelife.ui.shop.model.ShopProductModel;
import com.android.lelife.ui.shop.model.bean.MallProduct;
import com.android.lelife.ui.shop.model.bean.MallStore;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyStorePresenter implements MyStoreContract.Presenter {
    /**
     * Single view, fixed at construction and called from every callback on the main thread.
     */
    MyStoreContract.View mView;

    public MyStorePresenter(MyStoreContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void loadData(int pageNo, int pageSize, long storeId, String sort, String keyWord) {
        // No loading indicator is shown; both ends cancel the view's loading.
        ShopProductModel.getInstance().storeProducts(pageNo,pageSize,storeId,sort,keyWord)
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
                    public void onNext(JSONObject jo) {
                        try{
                            // A non-zero code is ignored here with no message, unlike loadUnData,
                            // which shows msg through showError.
                            if (jo.getInteger("code") == 0) {
                                JSONObject jo_data = jo.getJSONObject("data");
                                // data is read as an object with two nested fields; if data is
                                // missing, getString is called on null and the catch only logs it,
                                // leaving the view unchanged.
                                MallStore mStore = JSONObject.parseObject(jo_data.getString("store"),MallStore.class);
                                List<MallProduct> mProducts = JSONObject.parseArray(jo_data.getString("products"),MallProduct.class);
                                // The header is set before products are appended; for pageNo 3
                                // only the products list is passed on and the store header already
                                // shown stays as it is.
                                if (pageNo == 1) {
                                    mView.initBrandInfo(mStore);
                                }
                                mView.addDataList(mProducts);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Same response shape as loadData but from the unProducts endpoint. deptId is a boxed Long
     * and is passed through as given.
     */
    @Override
    public void loadUnData(int pageNo, int pageSize, Long deptId, String sort, String keyWord) {
        ShopProductModel.getInstance().unProducts(pageNo,pageSize,deptId,sort,keyWord)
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
                    public void onNext(JSONObject jo) {
                        try{
                            int code = jo.getInteger("code");
                            String msg = jo.getString("msg");
                            if (code == 0) {
                                JSONObject jo_data = jo.getJSONObject("data");
                                MallStore mStore = JSONObject.parseObject(jo_data.getString("store"),MallStore.class);
                                List<MallProduct> mProducts = JSONObject.parseArray(jo_data.getString("products"),MallProduct.class);
                                if (pageNo == 1) {
                                    mView.initBrandInfo(mStore);
                                }
                                mView.addDataList(mProducts);
                            } else {
                                // Non-zero codes with a server message reach the user here, while
                                // exceptions below are only logged.
                                mView.showError(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }

                    }
                });
    }
}
