/*
 * Loads paged SignupRecordBean rows through UniversityModel.records with the current authorization
 * and passes them to the view. The request is subscribed on a new thread and reported on the
 * Android main thread. The response code decides the outcome: 0 delivers data.rows, 401 asks the
 * view for login with msg, and other codes show msg as an error.
 */
package com.android.lelife.ui.university.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.bean.SignupRecordBean;
import com.android.lelife.ui.university.contract.RecordListContract;
import com.android.lelife.ui.university.model.UniversityModel;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecordListPresenter implements RecordListContract.Presenter {

    /**
     * Set once in the constructor and used by every callback of loadRecordList.
     */
    RecordListContract.View mView;

    public RecordListPresenter(RecordListContract.View view){
        mView = view;
    }




    @Override
    public void loadRecordList(int page, int pageSize) {
        // The final observeOn(mainThread) overrides the io one for delivery, so all view calls
        // below happen on the main thread.
        UniversityModel.getInstance().records(ApiUtils.getAuthorization(),page,pageSize).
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
                        // Both terminal callbacks call cancelLoading because RxJava invokes only
                        // one of them.
                        mView.cancelLoading();

                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {

                        try {
                            // Example: code 401 with a msg calls showLogin with that text; code 2
                            // falls to the last branch and calls showError with msg.
                            int code = jsonObject.getInteger("code");
                            if (code == 0){
                                JSONObject dataObject= jsonObject.getJSONObject("data");
                                // Only the rows array inside data is read; any other fields of
                                // data are ignored.
                                List<SignupRecordBean> recordList = JSONObject.parseArray(dataObject.getString("rows"),SignupRecordBean.class);
                                mView.addDataList(recordList);
                            }else if(code == 401){
                                String msg = jsonObject.getString("msg");
                                mView.showLogin(msg);
                            }else{
                                String msg = jsonObject.getString("msg");
                                mView.showError(msg);
                            }
                        }catch (Exception e){
                            LogUtils.e(e.getMessage());
                        }
                    }
                })
        ;
    }

    @Override
    public void cancelSignup() {

    }

    @Override
    public void paySignup() {

    }
}
