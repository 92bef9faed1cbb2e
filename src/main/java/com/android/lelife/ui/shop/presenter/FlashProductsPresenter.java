/*
 * Loads one page of products for a flash promotion and feeds them to the view. The caller passes
 * pageNo, pageSize and promotionId in a map, which are converted with StringUtils before the
 * request, and the whole promotion object comes back on each page. Only the first page also hands
 * that promotion to initData, so promotion-level data is set once while later pages just append
 * products.
 */
package com.android.lelife.ui.shop.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.ui.shop.contract.ShopFlashProductsContract;
import com.android.lelife.ui.shop.model.ShopFlashModel;
import com.android.lelife.ui.shop.model.bean.SmsFlashPromotion;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FlashProductsPresenter implements ShopFlashProductsContract.Presenter {
    ShopFlashProductsContract.View mView;

    public FlashProductsPresenter(ShopFlashProductsContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void loadData(Map<String, Object> params) {
        // Values are looked up by exact key name; pageNo stays boxed and is captured by the
        // callback to pick the first-page branch.
        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        Long promotionId = StringUtils.getLong(params.get("promotionId"));
        ShopFlashModel.getInstance().flashProducts(pageNo,pageSize,promotionId)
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
                        // A reply lacking code or data throws inside onNext; RxJava's subscribe
                        // wrapper routes that to onError, which logs it and ends the loading.
                        // Non-zero codes are dropped with no message.
                        if (jo.getInteger("code") == 0) {
                            SmsFlashPromotion promotion = JSONObject.parseObject(jo.getString("data"),SmsFlashPromotion.class);
                            LogUtils.e(":::::::::::::::::promotion:"+JSON.toJSONString(promotion));
                            mView.addDataList(promotion.getFlashProducts());
                            // Products are appended before initData runs: pageNo 1 triggers both
                            // calls, pageNo 2 only the append.
                            if (pageNo == 1) {
                                mView.initData(promotion);
                            }
                        }
                    }
                });
    }
}
