/*
 * Loads one page of LeaveBean rows through UniversityModel.leaveList with the current
 * authorization and pushes it to the view. The request starts on a new thread and its callbacks
 * run on the Android main thread. Code 0 delivers the parsed data.rows list, 401 routes msg to
 * showLogin, and any other code routes msg to showError. Completion or failure clears the loading
 * indicator.
 */
package com.android.lelife.ui.university.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.ui.university.contract.LeaveListContract;
import com.android.lelife.ui.university.model.UniversityModel;
import com.android.lelife.ui.university.model.bean.LeaveBean;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LeaveListPresenter implements LeaveListContract.Presenter {

    LeaveListContract.View mView;

    public LeaveListPresenter(LeaveListContract.View view){
        this.mView = view;
    }

    @Override
    public void loadData(int page, int pageSize) {
        // page and pageSize are forwarded unchanged; nothing here tracks or advances the page.
        UniversityModel.getInstance().leaveList(ApiUtils.getAuthorization(),page,pageSize).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        mView.cancelLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onCompleted is not called after onError, so the loading state is cleared
                        // here too; the error itself is only logged.
                        mView.cancelLoading();

                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // A missing code or data object throws inside the try, either by
                            // unboxing null or by dereferencing null; the catch logs it, and the
                            // view then sees only cancelLoading from onCompleted.
                            int code = jsonObject.getInteger("code");
                            if (code == 0){
                                JSONObject dataObject= jsonObject.getJSONObject("data");
                                List<LeaveBean> leaveList = JSONObject.parseArray(dataObject.getString("rows"),LeaveBean.class);
                                mView.addDataList(leaveList);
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
}
