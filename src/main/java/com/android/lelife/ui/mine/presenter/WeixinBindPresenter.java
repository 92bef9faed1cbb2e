/*
 * Checks, creates and removes the link between the signed-in account and a Weixin account, and
 * reports the result to a WeixinBindContract view as an open/closed state. checkWeixin asks
 * HomeModel for the current link and treats any non-empty data as linked. bindWeixin works in two
 * steps: it first fetches the Weixin user profile with the given access token and openid, then
 * posts selected profile fields to HomeModel. unBindWeixin posts an empty body to remove the link.
 * Each reply is observed on the main thread, and the only state shared is the view.
 */
package com.android.lelife.ui.mine.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.ui.home.model.HomeModel;
import com.android.lelife.ui.mine.contract.WeixinBindContract;
import com.android.lelife.utils.HttpRequest;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;

import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeixinBindPresenter implements WeixinBindContract.Presenter {

    /**
     * Receives loading, state, login and message updates from every request.
     */
    WeixinBindContract.View mView;

    public WeixinBindPresenter(WeixinBindContract.View view) {
        this.mView = view;
    }

    @Override
    public void checkWeixin() {
        // Shows a loading message before the request; onCompleted or onError clears it.
        mView.showLoading("正在加载数据,请稍后...");
        // Subscribed on a new thread, and callbacks run on the main thread because the last
        // observeOn wins.
        HomeModel.getInstance().checkWeixin(ApiUtils.getAuthorization())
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
                    public void onNext(JSONObject dataObject) {
                        try {
                            int state = dataObject.getInteger("code");
                            String msg = dataObject.getString("msg");
                            // The data field is read as text; any non-empty value counts as
                            // linked. For example, {"code":0,"data":null} sets the state to closed
                            // with an empty message.
                            String data = dataObject.getString("data");
                            if (state == 0) {
                                if(!StringUtils.isEmpty(data)) {
                                    mView.setOpenState(true,"");
                                }else{
                                    mView.setOpenState(false,"");
                                }
                            } else {
                                ToastUtils.showShort(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Needs a Context for the HTTP helper plus a Weixin access token and openid, both placed
     * directly into the profile request's query string. The loading message shown at the start is
     * cleared on every path: by the network-failure branch, by the catch, or when the bind request
     * ends.
     */
    @Override
    public void bindWeixin(Context context, String access_token, String openid) {
        //获取用户个人信息
        mView.showLoading("正在建立与微信帐号的绑定,请稍后...");
        String getUserInfo = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid;
		/*获取用户信息*/
        final HttpRequest uUserinfo = new HttpRequest(context, getUserInfo, null, false);
        uUserinfo.setOnRequestResultListener(new HttpRequest.OnRequestResultListener() {
            @Override
            public void OnRequestResult(boolean Success, org.json.JSONObject resultObj) {
                // When Success is false, a network toast is shown, the loading is cleared and no
                // bind request is made.
                if (Success) {
                    try {
                        // Copies eight profile fields into a raw HashMap. With org.json, getString
                        // and getInt throw when a key is absent, so a profile without, say,
                        // unionid ends in the catch below and no bind request is made.
                        HashMap hashMap = new HashMap();
                        hashMap.put("openid", resultObj.getString("openid"));
                        hashMap.put("unionid", resultObj.getString("unionid"));
                        hashMap.put("headimgurl", resultObj.getString("headimgurl"));
                        hashMap.put("nickname", resultObj.getString("nickname"));
                        // sex is read as a number and turned into text, so a value of 1 is sent as
                        // "1".
                        hashMap.put("sex", resultObj.getInt("sex") + "");
                        hashMap.put("country", resultObj.getString("country"));
                        hashMap.put("province", resultObj.getString("province"));
                        hashMap.put("city", resultObj.getString("city"));
                        // fastjson converts the map into its own JSONObject, which
                        // ApiUtils.getRequestBody then wraps as the request body.
                        JSONObject objectWX = (JSONObject) JSONObject.toJSON(hashMap);
                        HomeModel.getInstance().bindWeixin(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(objectWX))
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
                                    public void onNext(JSONObject dataObject) {
                                        try {
                                            int state = dataObject.getInteger("code");
                                            String msg = dataObject.getString("msg");
                                            // A successful bind switches the view to open and
                                            // passes the server message with it; 401 sends the
                                            // user to login.
                                            if (state == 0) {
                                                mView.setOpenState(true,msg);
                                            } else if (state == 401) {
                                                mView.toLogin(msg);
                                            } else {
                                                ToastUtils.showShort(msg);
                                            }
                                        } catch (Exception e) {
                                            LogUtils.e(e.getMessage());
                                        }
                                    }
                                });

                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e(e.getMessage());
                        mView.cancelLoading();
                        ToastUtils.showShort("获取微信用户信息失败,请重试!");
                    }

                } else {
                    mView.cancelLoading();
                    ToastUtils.showShort("请求服务器失败，请检查网络设置!");
                }

            }
        });
        // Starts the profile request; everything above only runs once its listener fires.
        uUserinfo.doGet();
    }

    /**
     * Sends an empty JSON object as the body. No loading message is shown here, although both
     * terminal callbacks still call cancelLoading.
     */
    @Override
    public void unBindWeixin() {
        HomeModel.getInstance().unbindWeixin(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(new JSONObject()))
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
                    public void onNext(JSONObject dataObject) {
                        try {
                            int state = dataObject.getInteger("code");
                            String msg = dataObject.getString("msg");
                            if (state == 0) {
                                // Success closes the state in the view and passes the server
                                // message; 401 goes to login and other codes only show a toast.
                                mView.setOpenState(false,msg);
                            } else if (state == 401) {
                                mView.toLogin(msg);
                            } else {
                                ToastUtils.showShort(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }
}
