/*
 * Drives the shopping-cart screen: each public method sends one request through ShopCartModel with
 * ApiUtils.getAuthorization(), then turns the JSON reply into calls on the single view given to
 * the constructor. Every reply is read the same way: code 0 is success, 401 sends the user to
 * login with the server's msg, and any other code surfaces msg. Loading the cart hands the parsed
 * items to the view, while deleting, clearing and editing only ask the view to reload on success.
 * Callbacks are delivered on the Android main thread, so every view call happens there.
 */
package com.android.lelife.ui.shop.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.ui.shop.contract.CartContract;
import com.android.lelife.ui.shop.model.ShopCartModel;
import com.android.lelife.ui.shop.model.bean.MallCartItem;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CartPresenter implements CartContract.Presenter {
    /**
     * The only view this presenter talks to, set once in the constructor; every callback calls
     * into it without a null check.
     */
    CartContract.View mView;

    public CartPresenter(CartContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void loadData() {
        // The request is subscribed on a fresh thread, and the last observeOn decides where the
        // Subscriber runs, so all callbacks below run on the main thread where the view may be
        // touched.
        ShopCartModel.getInstance().loadCart(ApiUtils.getAuthorization()).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext has handled the reply, so the loading state ends once
                        // the list or message is in place.
                        mView.cancelLoading();
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Network or stream failures end the loading and are only logged; the user
                        // sees no message from this path.
                        mView.cancelLoading();
                        LogUtils.e(e.getMessage());
                    }
                    @Override
                    public void onNext(JSONObject jo) {
                        try{
                            // getInteger returns a boxed value, so a reply without code fails when
                            // it is unboxed into int; the catch below logs that and the view is
                            // left unchanged.
                            int code = jo.getInteger("code");
                            String msg = jo.getString("msg");
                            if (code == 0) {
                                // data is parsed as a JSON array of cart items; for example a data
                                // value of [] gives an empty list that is still passed to the
                                // view.
                                List<MallCartItem> mCartItems = JSONObject.parseArray(jo.getString("data"), MallCartItem.class);
                                mView.addDataList(mCartItems);
                            } else if (code == 401) {
                                mView.toLogin(msg);
                            } else {
                                // A failed cart load is reported as a short toast, while the
                                // delete, clear and edit paths report through the view's
                                // showError.
                                ToastUtils.showShort(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void deleteCart(String mId) {
        // The progress message is shown before the request starts; both onCompleted and onError
        // clear it through cancelLoading.
        mView.showProgress("提交请求请稍后...");
        // mId is passed to the model unchanged as a plain argument next to the authorization
        // value.
        ShopCartModel.getInstance().deleteCart(ApiUtils.getAuthorization(),mId).
                subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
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
                    public void onNext(JSONObject jo) {
                        try{
                            int code = jo.getInteger("code");
                            String msg = jo.getString("msg");
                            if (code == 0) {
                                // On success the presenter only tells the view to reload; it never
                                // hands over the updated cart itself.
                                mView.reloadData();
                            } else if (code == 401) {
                                mView.toLogin(msg);
                            } else {
                                mView.showError(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void clearCart() {
        mView.showProgress("提交请求请稍后...");
        // Takes no identifier: the request is addressed by the authorization value alone.
        ShopCartModel.getInstance().clearCart(ApiUtils.getAuthorization())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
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
                    public void onNext(JSONObject jo) {
                        try{
                            int code = jo.getInteger("code");
                            String msg = jo.getString("msg");
                            if (code == 0) {
                                mView.reloadData();
                            } else if (code == 401) {
                                mView.toLogin(msg);
                            } else {
                                mView.showError(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void editCart(long mId, int mumber, long mProductSkuId) {
        mView.showProgress("提交请求请稍后...");
        // The edit travels as a JSON body; for example editCart(12, 3, 45) builds
        // {"id":12,"quantity":3,"productSkuId":45}, with quantity taken from mumber.
        JSONObject jo = new JSONObject();
        jo.put("id",mId);
        jo.put("quantity",mumber);
        jo.put("productSkuId",mProductSkuId);
        // Unlike delete and clear, the fields are sent as a body built by ApiUtils.getRequestBody
        // rather than as separate arguments.
        ShopCartModel.getInstance().
                editCart(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(jo))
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
                        mView.cancelLoading();
                        LogUtils.e(e.getMessage());
                    }
                    @Override
                    public void onNext(JSONObject jo) {
                        try{
                            int code = jo.getInteger("code");
                            String msg = jo.getString("msg");
                            if (code == 0) {
                                mView.reloadData();
                            } else if (code == 401) {
                                mView.toLogin(msg);
                            } else {
                                mView.showError(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }
}
