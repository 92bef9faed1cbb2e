/*
 * Feeds the category screen with the top-level category list, the sub-categories of a chosen
 * category, and a page of goods for a category. Each request goes through ShopProductModel and
 * lands on the main thread; code 0 replies are parsed from data and pushed to the matching view
 * method, while other codes and failures are only logged. Only the goods request ends the view's
 * loading, and one fixed category id switches its reply from products to banners.
 */
package com.android.lelife.ui.shop.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.ui.common.model.bean.BannerBean;
import com.android.lelife.ui.shop.contract.CategoryContract;
import com.android.lelife.ui.shop.model.ShopProductModel;
import com.android.lelife.ui.shop.model.bean.MallCategory;
import com.android.lelife.ui.shop.model.bean.MallProduct;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopCategoryPresenter implements CategoryContract.Presenter {
    CategoryContract.View mView;

    public ShopCategoryPresenter(CategoryContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void loadCategoryData() {
        // Category loads neither show nor cancel loading; a failure leaves the current list as it
        // was and is only logged.
        ShopProductModel.getInstance().category()
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                    }
                    @Override
                    public void onNext(JSONObject jo) {
                        try{
                            // Non-zero codes are dropped with no message to the user.
                            if (jo.getInteger("code") == 0){
                                List<MallCategory> mCategorys =
                                        JSONObject.parseArray(jo.getString("data"), MallCategory.class);
                                mView.showCategoryList(mCategorys);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }

                    }
                });
    }

    @Override
    public void loadGoodsList(long categoryId,int pageNo,int pageSize) {
        // The model call takes pageNo and pageSize before categoryId, the reverse of this method's
        // parameter order.
        ShopProductModel.getInstance().productList(pageNo,pageSize,categoryId)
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
                            if (jo.getInteger("code") == 0){
                                    // data is kept as a raw string so it can be parsed with either
                                    // bean type once the category is checked.
                                    String json = jo.getString("data");
                                    // this category returns banner ads instead of products
                                    if (categoryId == 1437982827840008194L){
                                        List<BannerBean> mBannerBean =
                                                JSONObject.parseArray(json, BannerBean.class);
                                        mView.addAdList(mBannerBean);
                                    } else {
                                        // Every other id, for example 0, parses the same array as
                                        // products for showGoodsList.
                                        List<MallProduct> mProductList =
                                                JSONObject.parseArray(json, MallProduct.class);
                                        mView.showGoodsList(mProductList);
                                    }
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Overload that asks for the children of category id and sends them to showSubCategoryList
     * instead of showCategoryList; like the other category load it leaves loading untouched and
     * only logs errors and non-zero codes.
     */
    public void loadCategoryData(Long id) {
        ShopProductModel.getInstance().productSubCategory(id).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                    }
                    @Override
                    public void onNext(JSONObject jo) {
                        try{
                            if (jo.getInteger("code") == 0){
                                List<MallCategory> mCategorys =
                                        JSONObject.parseArray(jo.getString("data"), MallCategory.class);
                                mView.showSubCategoryList(mCategorys);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }

                    }
                });
    }
}
