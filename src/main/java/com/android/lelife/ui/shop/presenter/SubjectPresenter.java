/*
 * Loads one page of subjects from the product model and appends them to the view on the Android
 * main thread. The request is subscribed on a new thread, and loading is cleared on completion or
 * on error.
 */
package com.android.lelife.ui.shop.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.ui.shop.contract.SubjectContract;
import com.android.lelife.ui.shop.model.ShopProductModel;
import com.android.lelife.ui.shop.model.bean.MallSubject;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubjectPresenter implements SubjectContract.Presenter{

    SubjectContract.View mView;

    public SubjectPresenter(SubjectContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void loadData(int pageNum, int pageSize) {
        ShopProductModel.getInstance().subjectList(pageNum,pageSize)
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
                            // Only code 0 reaches the view; any other code, or a parse failure
                            // caught below, leaves the list unchanged apart from cancelLoading.
                            int code = object.getInteger("code");
                            if (code == 0) {
                                // data is a JSON array string; each element becomes a MallSubject,
                                // and the whole page goes to addDataList in one call.
                                String dataStr = object.getString("data");
                                List<MallSubject> subjectList = JSONObject.parseArray(dataStr, MallSubject.class);

                                mView.addDataList(subjectList);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }
}
