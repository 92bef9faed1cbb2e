/*
 * Loads one page of stores and appends them to the view's list on the Android main thread. The
 * model request is subscribed on a new thread, and either terminal event clears the loading
 * indicator.
 */
package com.android.lelife.ui.shop.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.ui.shop.contract.StoreContract;
import com.android.lelife.ui.shop.model.ShopProductModel;
import com.android.lelife.ui.shop.model.bean.MallStore;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StorePresenter implements StoreContract.Presenter{

    StoreContract.View mView;

    public StorePresenter(StoreContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void loadData(int pageNum, int pageSize) {
        ShopProductModel.getInstance().storeList(pageNum,pageSize)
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
                            // Nonzero codes are ignored, and a missing code throws into the catch,
                            // so the view only ever receives successful pages.
                            int code = object.getInteger("code");
                            if (code == 0) {
                                // Here data is itself the JSON array of stores, read as a string
                                // and parsed into MallStore objects; there is no records wrapper
                                // as in the order list.
                                String dataStr = object.getString("data");
                                List<MallStore> storeList = JSONObject.parseArray(dataStr, MallStore.class);

                                mView.addDataList(storeList);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }
}
