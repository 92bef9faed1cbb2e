/*
 * Fetches one page of moments from StMomentModel and hands the parsed list to a
 * StMomentListContract.View. The public feed is requested without credentials, while the private
 * feed sends ApiUtils.getAuthorization(). Both methods run the request on a new thread and handle
 * the reply on the main thread. On code 0 they parse the string under data.rows into StMoment
 * objects and pass them to addDataList; on 401 they call showLogin, and on any other code they
 * call showError.
 */
package com.android.lelife.ui.yoosure.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.ui.yoosure.contract.StMomentListContract;
import com.android.lelife.ui.yoosure.model.StMomentModel;
import com.android.lelife.ui.yoosure.model.bean.StMoment;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StMomentListPresenter implements StMomentListContract.Presenter {

    /**
     * The view every result and message is sent to; it is set once in the constructor.
     */
    StMomentListContract.View mView;

    public StMomentListPresenter(StMomentListContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void loadStMomentList(int pageNum, int pageSize) {
        // No authorization is passed, unlike the private list below. pageNum and pageSize are
        // forwarded unchanged, so loading page 2 of 10 calls stMomentList(2, 10). The presenter
        // does not track which page was loaded last.
        StMomentModel.getInstance().stMomentList(pageNum,pageSize)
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
                    public void onNext(JSONObject jsonObject) {
                        // The try block catches a missing code, a missing data object or rows that
                        // fail to parse. Any of these is only logged and the view receives
                        // nothing, but onCompleted still runs afterwards and clears the indicator.
                        try{
                            int code  = jsonObject.getInteger("code");
                            if(code == 0){
                                // rows is read back as a raw JSON string so that fastjson can
                                // parse it in one pass into typed StMoment objects.
                                String dataList = jsonObject.getJSONObject("data").getString("rows");
                                List<StMoment> momentList = JSONObject.parseArray(dataList,StMoment.class);
                                mView.addDataList(momentList);
                            }else if(code == 401){
                                String msg = jsonObject.getString("msg");
                                mView.showLogin(msg);
                            }else{
                                String msg = jsonObject.getString("msg");
                                mView.showError(msg);
                            }
                        }catch (Exception e){
                            // A caught exception ends only this onNext call, not the stream.
                            LogUtils.e(e.getMessage());
                        }
                    }

                });
    }

    @Override
    public void loadStMomentPrivateList(int pageNum, int pageSize) {
        // This is the same paging request as the public list, plus the authorization header. The
        // parsing and the view calls below are identical, so both lists reach the same
        // addDataList.
        StMomentModel.getInstance().stMomentPrivateList(ApiUtils.getAuthorization(),pageNum,pageSize)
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
                    public void onNext(JSONObject jsonObject) {
                        try{
                            // For example, {code:0,data:{rows:[...]}} becomes addDataList(list),
                            // code 401 calls showLogin(msg), and any other code calls
                            // showError(msg).
                            int code  = jsonObject.getInteger("code");
                            if(code == 0){
                                String dataList = jsonObject.getJSONObject("data").getString("rows");
                                List<StMoment> momentList = JSONObject.parseArray(dataList,StMoment.class);
                                mView.addDataList(momentList);
                            }else if(code == 401){
                                String msg = jsonObject.getString("msg");
                                mView.showLogin(msg);
                            }else{
                                String msg = jsonObject.getString("msg");
                                mView.showError(msg);
                            }
                        }catch (Exception e){
                            // As above, a parse failure is only logged. The view gets neither a
                            // list nor an error message.
                            LogUtils.e(e.getMessage());
                        }
                    }

                });
    }

}
