/*
 * Fetches the shop home tab content for one category and page, then hands the response's data
 * object to the view on the Android main thread. The model call is subscribed on a new thread, and
 * the last observeOn moves every callback to the main thread. Either terminal event clears the
 * loading indicator.
 */
package com.android.lelife.ui.shop.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.ui.shop.contract.ShopHomeContract;
import com.android.lelife.ui.shop.model.ShopHomeModel;
import com.android.lelife.utils.LogUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopHomePresenter implements ShopHomeContract.Presenter{

    ShopHomeContract.View mView;

    public ShopHomePresenter(ShopHomeContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void loadHomeData(long categoryId, int page, int pageSize) {
        ShopHomeModel.getInstance().tab(categoryId,page,pageSize)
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
                            // If code is absent, the null Integer throws on unboxing and the catch
                            // only logs it; any nonzero code is dropped without telling the view.
                            int code = object.getInteger("code");
                            if (code == 0) {
                                JSONObject dataStr = object.getJSONObject("data");
                                mView.initData(dataStr);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });

    }
}
