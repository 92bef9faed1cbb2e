/*
 * Loads lists of teams for a view through four entry points that differ in the model call and in
 * where the reply keeps the list. Each one handles the reply on the Android main thread with the
 * same rules. Code 0 passes the parsed teams to addTeamList and then calls showNoData if the list
 * is empty or null. Code 404 calls showNoRegister, and any other code calls showError. A parse
 * failure shows the error and stops onCompleted from cancelling loading. loadLeaderTeamList does
 * not start the loading state itself.
 */
package com.android.lelife.ui.veteran.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.ui.veteran.contract.MyTeamListContract;
import com.android.lelife.ui.veteran.model.VeteranModel;
import com.android.lelife.ui.veteran.model.bean.TeamBean;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能：获取战队列表
 */
public class MyTeamListPresenter implements MyTeamListContract.Presenter {
    private Context context;
    /**
     * The view every callback writes to; it is set once in the constructor.
     */
    private MyTeamListContract.View mView;

    public MyTeamListPresenter(MyTeamListContract.View view) {
        mView = view;
    }

    @Override
    public void loadTeamList(int pageNum, int size) {
        mView.showLoading();
        // The fixed "", 0l and null fill the same slots that the five-argument loadTeamList fills
        // with action, activityId and words.
        VeteranModel.getInstance().teamList(ApiUtils.getAuthorization(), pageNum, size,"",0l,null)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    // Set only in onNext's catch; onCompleted reads it so it does not cancel
                    // loading after showError.
                    private boolean failed;

                    @Override
                    public void onCompleted() {
                        // Non-zero codes do not set failed, so loading is still cancelled here
                        // after showNoRegister or a code-driven showError.
                        if (!failed) {
                            mView.cancelLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        mView.showError();
                    }

                    @Override
                    public void onNext(JSONObject result) {
                        try {
                            int code = result.getInteger("code");
                            if (code == 0) {
                                // This overload reads "data" as a plain array. The four-argument
                                // overload and loadLeaderTeamList read "data" -> "list" instead.
                                List<TeamBean> teamList = JSONObject.parseArray(result.getString("data"), TeamBean.class);
                                mView.addTeamList(teamList);
                                // addTeamList is called even with an empty or null list, and
                                // showNoData follows it, so the view gets both calls.
                                if(teamList==null||teamList.size()==0){
                                    mView.showNoData();
                                }
                            } else if (code == 404) {
                                mView.showNoRegister();
                            } else {
                                mView.showError();
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                            failed = true;
                            mView.showError();
                        }
                    }
                });
    }

    /**
     * This overload does not override the contract. It calls stepsTeamList, and activityId and keyword
     * are forwarded unchanged.
     */
    public void loadTeamList(int pageNum, int size,Long activityId,String keyword) {
        mView.showLoading();
        // Calls stepsTeamList rather than teamList, and the reply layout differs as well.
        VeteranModel.getInstance().stepsTeamList(ApiUtils.getAuthorization(), pageNum, size,activityId,keyword)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    private boolean failed;

                    @Override
                    public void onCompleted() {
                        if (!failed) {
                            mView.cancelLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        mView.showError();
                    }

                    @Override
                    public void onNext(JSONObject result) {
                        try {
                            int code = result.getInteger("code");
                            if (code == 0) {
                                // A reply without a "data" object throws here and is handled as a
                                // parse failure.
                                List<TeamBean> teamList = JSONObject.parseArray(result.getJSONObject("data").getString("list"), TeamBean.class);
                                mView.addTeamList(teamList);
                                if(teamList==null||teamList.size()==0){
                                    mView.showNoData();
                                }
                            } else if (code == 404) {
                                mView.showNoRegister();
                            } else {
                                mView.showError();
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                            failed = true;
                            mView.showError();
                        }
                    }
                });
    }
    /**
     * Starts no loading state, yet on success onCompleted still calls cancelLoading.
     */
    public void loadLeaderTeamList(int pageNum, int size) {
        // Only the authorization and paging values are sent to leaderTeamList.
        VeteranModel.getInstance().leaderTeamList(ApiUtils.getAuthorization(), pageNum, size)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    private boolean failed;

                    @Override
                    public void onCompleted() {
                        if (!failed) {
                            mView.cancelLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        mView.showError();
                    }

                    @Override
                    public void onNext(JSONObject result) {
                        try {
                            int code = result.getInteger("code");
                            if (code == 0) {
                                // Same layout as the four-argument overload: the teams sit under "data"
                                // -> "list".
                                List<TeamBean> teamList = JSONObject.parseArray(result.getJSONObject("data").getString("list"), TeamBean.class);
                                mView.addTeamList(teamList);
                                if(teamList==null||teamList.size()==0){
                                    mView.showNoData();
                                }
                            } else if (code == 404) {
                                mView.showNoRegister();
                            } else {
                                mView.showError();
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                            failed = true;
                            mView.showError();
                        }
                    }
                });
    }

    @Override
    public void loadTeamList(int pageNum, int pageSize,String action,Long activityId,String words) {
        mView.showLoading();
        // Overrides the contract. The parameters are forwarded unchanged to teamList, and the
        // reply is read as in the two-argument overload, with "data" as a plain array.
        VeteranModel.getInstance().teamList(ApiUtils.getAuthorization(), pageNum, pageSize,action,activityId,words)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    // Same role as in the other overloads: it marks a parse failure so loading is
                    // not cancelled afterwards.
                    private boolean failed;

                    @Override
                    public void onCompleted() {
                        if (!failed) {
                            mView.cancelLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        mView.showError();
                    }

                    @Override
                    public void onNext(JSONObject result) {
                        try {
                            int code = result.getInteger("code");
                            if (code == 0) {
                                List<TeamBean> teamList = JSONObject.parseArray(result.getString("data"), TeamBean.class);
                                mView.addTeamList(teamList);
                                if(teamList==null||teamList.size()==0){
                                    mView.showNoData();
                                }
                            } else if (code == 404) {
                                mView.showNoRegister();
                            } else {
                                mView.showError();
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                            failed = true;
                            mView.showError();
                        }
                    }
                });
    }
}
