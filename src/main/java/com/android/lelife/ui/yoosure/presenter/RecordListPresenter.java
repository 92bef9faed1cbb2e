/*
 * Loads one page of StEnrollRecord entries for the authorized user through YoosureModel and
 * delivers them to the view on the Android main thread. A code of 0 sends the parsed data.rows
 * list, 401 asks the view to show login with the server message, and any other code shows that
 * message as an error. Completion and error both close the loading indicator.
 */
package com.android.lelife.ui.yoosure.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.ui.yoosure.contract.RecordListContract;
import com.android.lelife.ui.yoosure.model.YoosureModel;
import com.android.lelife.ui.yoosure.model.bean.StEnrollRecord;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecordListPresenter implements RecordListContract.Presenter {

    /**
     * Receives every callback and stays referenced by the subscriber until the request ends.
     */
    RecordListContract.View mView;

    public RecordListPresenter(RecordListContract.View view) {
        mView = view;
    }


    @Override
    public void loadRecordList(int pageIndex, int pageSize) {
        // Paging is passed straight through to the request; this presenter keeps no page state of
        // its own.
        YoosureModel.getInstance()
                .records(ApiUtils.getAuthorization(), pageIndex, pageSize)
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
                    public void onNext(JSONObject object) {
                        try {
                            // A missing code fails when unboxed and is only logged by the catch
                            // below.
                            int code = object.getInteger("code");
                            if (code == 0) {
                                // rows is read as raw JSON text and parsed separately into typed
                                // records. A missing data object throws, so the view gets nothing.
                                String rows = object.getJSONObject("data").getString("rows");
                                List<StEnrollRecord> stEnrollRecordList = JSONObject.parseArray(rows, StEnrollRecord.class);
                                mView.addDataList(stEnrollRecordList);
                            } else if (code == 401) {
                                String msg = object.getString("msg");
                                mView.showLogin(msg);
                            } else {
                                String msg = object.getString("msg");
                                mView.showError(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void cancelSignup() {

    }

    @Override
    public void paySignup() {

    }

}
