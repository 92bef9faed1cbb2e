/*
 * Loads an author's paged dynamic, works and thumb-up lists into one view. Each call turns the
 * params map into typed values, sends one request through the shared CmsCircleModel instance with
 * the current authorization, and hands the outcome to the view: rows go to addDataList, a non-zero
 * code goes to showError, and the loading indicator opened at the start is closed by onCompleted
 * or onError. All three methods share one SerialSubscription, so only the latest request of any
 * kind stays live.
 */
package com.android.lelife.ui.circle.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.ui.circle.contract.IAuthorModuelContract;
import com.android.lelife.ui.circle.model.CmsCircleModel;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.SerialSubscription;

/**
 * Each load method reads authorId, pageNo and pageSize from params, requests one page and appends
 * the parsed rows with addDataList. The three methods differ only in the endpoint and in where the
 * rows sit in the response. A new load unsubscribes the one before it, so a page that a tab switch
 * or a refresh superseded is never appended to the new list.
 */
public class AuthorPageListPresenter implements IAuthorModuelContract.Presenter {
    /**
     * Set once in the constructor; every callback of every request writes to this one view.
     */
    IAuthorModuelContract.View mView;
    /**
     * Shared by all three loaders: set() unsubscribes whatever it held, so calling loadWorks while
     * loadDynamic is still pending drops the dynamic reply even though the two use different
     * endpoints.
     */
    private final SerialSubscription subscription = new SerialSubscription();

    public AuthorPageListPresenter(IAuthorModuelContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void loadDynamic(Map<String, Object> params) {
        // Both terminal callbacks call cancelLoading, so this indicator is dismissed whichever way
        // the last request ends (a superseded one calls nothing; the request that replaced it does).
        mView.showLoading("");
        // Keys must be exactly authorId, pageNo and pageSize; a misspelled or absent key reaches
        // StringUtils as null.
        Long authorId = StringUtils.getLong(params.get("authorId"));
        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        // The last observeOn decides where the Subscriber runs, so every callback below executes
        // on the Android main thread and may touch the view directly.
        subscription.set(CmsCircleModel.getInstance().circleDynamic(ApiUtils.getAuthorization(), pageNo, pageSize, authorId).subscribeOn(Schedulers.newThread())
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
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // getInteger yields null when code is missing, and unboxing that into
                            // int throws; the catch below then only logs, so the view gets neither
                            // rows nor an error message, though cancelLoading still runs on
                            // completion.
                            int code = jsonObject.getInteger("code");
                            if (code == 0) {
                                // Here data is the row array itself; it is turned back into text
                                // and reparsed as a JSONArray before being appended.
                                JSONArray list = JSONObject.parseArray(jsonObject.getString("data"));
                                mView.addDataList(list);
                            } else {
                                String msg = jsonObject.getString("msg");
                                mView.showError(msg);
                            }
                        } catch (Exception e) {
                            // Parse failures end here: nothing is shown to the user, and the list
                            // keeps whatever rows it already had.
                            LogUtils.e(e.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void loadWorks(Map<String, Object> params) {
        mView.showLoading("");
        Long authorId = StringUtils.getLong(params.get("authorId"));
        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        // Same flow as loadDynamic against the works endpoint; only the place of the rows in the
        // reply differs.
        subscription.set(CmsCircleModel.getInstance().circleWorks(ApiUtils.getAuthorization(), pageNo, pageSize, authorId).subscribeOn(Schedulers.newThread())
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
                    public void onNext(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInteger("code");
                            if (code == 0) {
                                // The works reply is paged: rows sit under data.records rather
                                // than directly in data.
                                JSONArray list = JSONObject.parseArray(jsonObject.getJSONObject("data").getString("records"));
                                mView.addDataList(list);
                            } else {
                                String msg = jsonObject.getString("msg");
                                mView.showError(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void loadThumbList(Map<String, Object> params) {
        mView.showLoading("");
        Long authorId = StringUtils.getLong(params.get("authorId"));
        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        // The thumb-up reply has the same shape as the dynamic one: the rows are data itself.
        subscription.set(CmsCircleModel.getInstance().circleThumbupList(ApiUtils.getAuthorization(), pageNo, pageSize, authorId).subscribeOn(Schedulers.newThread())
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
                    public void onNext(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInteger("code");
                            if (code == 0) {
                                JSONArray list = JSONObject.parseArray(jsonObject.getString("data"));
                                mView.addDataList(list);
                            } else {
                                String msg = jsonObject.getString("msg");
                                mView.showError(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                }));
    }
}
