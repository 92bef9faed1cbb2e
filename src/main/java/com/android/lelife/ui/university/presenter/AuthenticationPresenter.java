/*
 * Handles identity verification: it loads saved ID card data, recognizes card photos and submits
 * verification details. There are two recognition paths. identificat sends a base64 image to a
 * YTServerAPI client on a plain background thread, and the listener set up in the constructor
 * posts the result back through a Handler. ocrDiscern instead posts a JSON body through
 * UniversityModel. getIdcardInfo and authentication use the model layer with the current
 * authorization; like ocrDiscern, they deliver results on the main thread and branch on the
 * response code.
 */
package com.android.lelife.ui.university.presenter;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.bean.UserIdCard;
import com.android.lelife.ui.university.contract.AuthenticationContract;
import com.android.lelife.ui.university.model.StudentModel;
import com.android.lelife.ui.university.model.UniversityModel;
import com.android.lelife.ui.university.model.bean.IdCardParam;
import com.android.lelife.ui.university.view.activity.AuthenticationActivity;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.utils.youtu.common.YTServerAPI;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthenticationPresenter implements AuthenticationContract.Presenter {
    AuthenticationContract.View mView;

    /**
     * One client per presenter. Its listener is attached once in the constructor and handles every
     * later idCardOcr call.
     */
    private YTServerAPI mServer;
    /**
     * A Handler built with no argument binds to the looper of the creating thread. The presenter
     * must therefore be created on a thread that has a looper, normally the main thread, for
     * posted work to reach the view there.
     */
    Handler handler = new Handler();
    /**
     * Written by identificat before recognition starts and read later by the success callback. If
     * two recognitions overlap, the callback sees whichever side was written last.
     */
    private int faceType = 0;

    public AuthenticationPresenter(AuthenticationContract.View mView) {
        this.mView = mView;
        mServer = new YTServerAPI();
        mServer.setRequestListener(new YTServerAPI.OnRequestListener() {
            @Override
            public void onSuccess(final int statusCode, final String responseBody) {
                // idCardOcr runs on a background thread, so the result is posted to handler before
                // anything touches the view.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mView.cancelLoading();
                            // The body is parsed with org.json here, unlike the fastjson used
                            // elsewhere in this class. A non-JSON body or a missing errorcode
                            // throws JSONException, which shows the same parse-failure message as
                            // a nonzero errorcode.
                            JSONObject result = new JSONObject(responseBody.toString());
                            int errorCode = result.getInt("errorcode");
                            if (errorCode == 0) {
                                // Passes the whole parsed result together with the side recorded
                                // in faceType, so the view knows which side of the card to fill.
                                mView.initIdcardInfo(result, faceType);
                            } else {
                                mView.showError("身份证解析失败,请重新选择一张清晰的身份证照片");
                            }
                        } catch (JSONException e) {
                            mView.showError("身份证解析失败,请重新选择一张清晰的身份证照片");
                        }
                    }
                });
            }

            @Override
            public void onFailure(int statusCode) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On failure only the loading indicator is dismissed, and no message is
                        // shown.
                        mView.cancelLoading();
                    }
                });
            }
        });
    }

    @Override
    public void getIdcardInfo() {
        mView.showLoading("正在获取身份信息,请稍后...");
        StudentModel.getInstance()
                .idcardInfo(ApiUtils.getAuthorization())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<com.alibaba.fastjson.JSONObject>() {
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
                    public void onNext(com.alibaba.fastjson.JSONObject response) {
                        try {
                            // Code 0 fills the form from data. Code 10103 shows its message and
                            // opens an empty form by passing null. Other codes only show a toast.
                            int code = response.getInteger("code");
                            if (code == 0) {
                                String json = response.getString("data");
                                UserIdCard userIdCard = com.alibaba.fastjson.JSONObject.parseObject(json, UserIdCard.class);
                                mView.initForm(userIdCard);
                            } else if (code == 401) {
                                ((AuthenticationActivity) mView).toLogin();
                                ToastUtils.showShort(response.getString("msg"));
                            } else {
                                ToastUtils.showShort(response.getString("msg"));
                                if (code == 10103) {
                                    mView.initForm(null);
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void identificat(String imgBase64, final int faceType) {
        // Saved before the thread starts so the listener's success callback can report which side
        // was scanned.
        this.faceType = faceType;
        mView.showLoading("正在识别身份证信息,请稍后...");
        // idCardOcr is called directly on this new thread rather than through Rx, and any
        // exception it throws is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mServer.idCardOcr(imgBase64, faceType);
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        }).start();
    }

    @Override
    public void authentication(IdCardParam param) {
        // The param is serialized to JSON text and parsed back into a fastjson JSONObject so it
        // can be sent as the request body. Fields that fastjson leaves out when serializing, such
        // as nulls by default, are absent from the request.
        String json2 = JSON.toJSONString(param);
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject(com.alibaba.fastjson.JSONObject.parseObject(json2));
        mView.showLoading("正在提交认证信息,请稍后...");
        UniversityModel.getInstance()
                .idcardSave(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(jsonObject))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<com.alibaba.fastjson.JSONObject>() {
                    @Override
                    public void onCompleted() {
                        mView.cancelLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        mView.cancelLoading();
                        // A network or stream error shows a fixed retry message as well as
                        // dismissing the loading indicator.
                        mView.showError("认证信息提交失败,请稍后重试");
                    }

                    @Override
                    public void onNext(com.alibaba.fastjson.JSONObject response) {
                        try {
                            // A 401 reply casts the view to AuthenticationActivity to call
                            // toLogin, so this presenter must be paired with that activity.
                            int code = response.getInteger("code");
                            if (code == 0) {
                                ToastUtils.showShort(response.getString("msg"));
                                // On success authSuccess is called with no card data and side 1.
                                mView.authSuccess(null, 1);
                            } else if (code == 401) {
                                ((AuthenticationActivity) mView).toLogin();
                                ToastUtils.showShort(response.getString("msg"));
                            } else {
                                String msg = response.getString("msg");
                                mView.showError(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void ocrDiscern(com.alibaba.fastjson.JSONObject jsonObject, final int cardSide) {
        mView.showLoading("正在识别证件信息,请稍后...");
        UniversityModel.getInstance()
                .ocrDiscern(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(jsonObject))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<com.alibaba.fastjson.JSONObject>() {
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
                    public void onNext(com.alibaba.fastjson.JSONObject response) {
                        try {
                            int code = response.getInteger("code");
                            if (code == 0) {
                                String msg = response.getString("msg");
                                String json = response.getString("data");
                                UserIdCard userIdCard = com.alibaba.fastjson.JSONObject.parseObject(json, UserIdCard.class);
                                ToastUtils.showShort(msg);
                                mView.authSuccess(userIdCard, cardSide);
                            } else if (code == 401) {
                                String msg = response.getString("msg");
                                mView.showError(msg);
                            } else {
                                String msg = response.getString("msg");
                                mView.showError(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

}
