/*
 * Fetches attendance data for the signed-in user and pushes it into the view. Each load calls
 * UniversityModel with the current authorization, runs the request off the main thread and
 * delivers the result on the Android main thread. It then branches on the response's code field: 0
 * parses the payload into AttendanceBean items for addDataList, 401 asks the view to show login,
 * and other codes show a message. The current-list load shows a loading indicator and the
 * history-page load does not, and the two read their list from different places in the response.
 */
package com.android.lelife.ui.university.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.ui.university.contract.AttendanceContract;
import com.android.lelife.ui.university.model.UniversityModel;
import com.android.lelife.ui.university.model.bean.AttendanceBean;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AttendancePresenter implements AttendanceContract.Presenter {
    /**
     * The view given at construction. Every callback talks to it, so it has to stay usable until
     * the request ends.
     */
    AttendanceContract.View mView;

    public AttendancePresenter(AttendanceContract.View view) {
        this.mView = view;
    }

    @Override
    public void loadAttendanceList() {
        mView.showLoading();
        // subscribeOn moves the request onto a new thread. The last observeOn, to the main thread,
        // is the one that decides where the Subscriber methods run, so the view calls below happen
        // on the UI thread.
        UniversityModel.getInstance()
                .attendanceList(ApiUtils.getAuthorization())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // Loading is hidden only on completion or error, not in onNext, so the
                        // list reaches the view while the indicator is still showing.
                        mView.cancelLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.cancelLoading();
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject response) {
                        try {
                            // getInteger returns a boxed value. If the response has no code field,
                            // unboxing it into an int throws, the catch below only logs the error,
                            // and the view is left unchanged.
                            int code = response.getInteger("code");
                            if (code == 0) {
                                String json = response.getString("data");
                                // For this request data is itself the JSON array; for example,
                                // "[{...},{...}]" becomes two AttendanceBean items.
                                List<AttendanceBean> dataList = JSONObject.parseArray(json, AttendanceBean.class);
                                mView.addDataList(dataList);
                            } else if (code == 401) {
                                String msg = response.getString("msg");
                                mView.showLogin(msg);
                            } else if (code == 403) {
                                String msg = response.getString("msg");
                                mView.showNodata(msg);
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
    public void loadAttendanceHistoryList(int pageNo, int pageSize) {
        UniversityModel.getInstance()
                .attendanceHistoryList(ApiUtils.getAuthorization(), pageNo, pageSize)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.cancelLoading();
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject response) {
                        try {
                            // Loading is cancelled at the start of onNext because this
                            // subscriber's onCompleted does nothing.
                            mView.cancelLoading();
                            int code = response.getInteger("code");
                            if (code == 0) {
                                // Paged responses nest the list under data.rows, as in
                                // {"data":{"rows":[...]}}. If the data object is missing, the call
                                // throws and the error is only logged.
                                String json = response.getJSONObject("data").getString("rows");
                                List<AttendanceBean> dataList = JSONObject.parseArray(json, AttendanceBean.class);
                                mView.addDataList(dataList);
                            } else if (code == 401) {
                                String msg = response.getString("msg");
                                mView.showLogin(msg);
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
