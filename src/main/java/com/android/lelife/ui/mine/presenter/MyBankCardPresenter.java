/*
 * Lists pages of bank card records and issues two per-card requests, removal and setting as
 * default, all reporting to a BaseListContract view. Each method makes its own MineModel call with
 * the current authorization and observes the reply on the main thread. The methods share only the
 * view, and no call needs another first. loadData appends data.records on code 0. The two card
 * methods report the bare success code through showError instead. Every method sends 401 replies
 * to login and shows other codes' messages as errors.
 */
package com.android.lelife.ui.mine.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyBankCardPresenter implements BaseListContract.Presenter {

    /**
     * Shared by the list load and both card actions.
     */
    BaseListContract.View mView;

    public MyBankCardPresenter(BaseListContract.View view) {
        this.mView = view;
    }

    @Override
    public void loadData(Map<String, Object> params) {
        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        // This call passes the page number before the page size. Subscription happens on a new
        // thread, and callbacks land on the main thread because of the last observeOn.
        MineModel.getInstance().myBankList(ApiUtils.getAuthorization(), pageNo, pageSize)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // Loading is cleared here and in onError only.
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
                            // A reply without a code throws on unboxing and is only logged.
                            int state = dataObject.getInteger("code");
                            if (state == 0) {
                                // The card list is read from data.records as text and parsed into
                                // a JSONArray that is appended to the view.
                                JSONArray jsonArray = JSONObject.parseArray(dataObject.getJSONObject("data").getString("records"));
                                mView.addDataList(jsonArray);
                            } else if (state == 401) {
                                String error = dataObject.getString("msg");
                                mView.showLogin(error);
                            } else {
                                String error = dataObject.getString("msg");
                                mView.showError(error);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });


    }

    /**
     * Sends a removal request for the given card id. No loading indicator is started here, though
     * cancelLoading is called when the request ends, and the list is not reloaded by this method.
     */
    public void unbindingCard(Long cardId) {
        MineModel.getInstance().deleteCard(ApiUtils.getAuthorization(), cardId)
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
                            // Branches on the reply code. A reply without one throws on unboxing
                            // and goes to the catch.
                            int state = dataObject.getInteger("code");
                            if (state == 0) {
                                // On success the code itself, as the text "0", is handed to
                                // showError; a view that needs to react to a successful removal
                                // has to look for that string.
                                mView.showError(state + "");
                            } else if (state == 401) {
                                String error = dataObject.getString("msg");
                                mView.showLogin(error);
                            } else {
                                String error = dataObject.getString("msg");
                                mView.showError(error);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Asks the server to mark the given card as the default one. It follows the same flow as
     * unbindingCard, and it also leaves refreshing the list to the caller.
     */
    public void defaultCard(Long cardId) {
        MineModel.getInstance().defaultCard(ApiUtils.getAuthorization(), cardId)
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
                            if (state == 0) {
                                // Success is again reported as the text "0" through showError.
                                mView.showError(state + "");
                            } else if (state == 401) {
                                String error = dataObject.getString("msg");
                                mView.showLogin(error);
                            } else {
                                // Any code other than 0 or 401 shows the server's msg to the user.
                                String error = dataObject.getString("msg");
                                mView.showError(error);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }


}
