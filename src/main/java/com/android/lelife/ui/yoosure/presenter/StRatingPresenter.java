/*
 * Loads paged rating lists from StRatingModel for a StRatingContract.View, always sending
 * ApiUtils.getAuthorization() along with the page and type arguments. Each method starts its
 * request on a new thread, handles the reply on the main thread and reads code from the response.
 * When code is 0 the method parses data.rows into a list; 401 leads to showLogin(msg) and any
 * other code to showError(msg). Exceptions thrown while parsing are caught inside onNext and only
 * logged. Loading is cleared when the stream completes or fails.
 */
package com.android.lelife.ui.yoosure.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.ui.yoosure.contract.StRatingContract;
import com.android.lelife.ui.yoosure.model.StRatingModel;
import com.android.lelife.ui.yoosure.model.bean.StRating;
import com.android.lelife.ui.yoosure.model.bean.YoosureRating;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StRatingPresenter implements StRatingContract.Presenter {

    /**
     * Both loaders report to this one view, which is set in the constructor.
     */
    StRatingContract.View mView;

    public StRatingPresenter(StRatingContract.View mView) {
        this.mView = mView;
    }

    /**
     * Rows are parsed as YoosureRating and passed to addDataList.
     */
    @Override
    public void loadDataList(int pageNum, int pageSize, int type) {
        // pageNum, pageSize and type are forwarded as given. The presenter keeps no paging state,
        // so the caller decides which page comes next.
        StRatingModel.getInstance().stYoosureRatingList(ApiUtils.getAuthorization(),pageNum,pageSize,type)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {

                    @Override
                    public void onCompleted() {
                        // onCompleted still runs after a parse exception caught in onNext, so the
                        // indicator is cleared either way.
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
                            // Unboxing throws if code is absent. The catch below logs that, and
                            // the view is not told.
                            int code  = jsonObject.getInteger("code");
                            if(code == 0){
                                // The rows array is taken back out as a string and handed to
                                // fastjson for typed parsing.
                                String dataList = jsonObject.getJSONObject("data").getString("rows");
                                List<YoosureRating> ratingList = JSONObject.parseArray(dataList,YoosureRating.class);
                                mView.addDataList(ratingList);
                            }else if(code == 401){
                                String msg = jsonObject.getString("msg");
                                mView.showLogin(msg);
                            }else{
                                String msg = jsonObject.getString("msg");
                                mView.showError(msg);
                            }
                        }catch (Exception e){
                            // Only the message is logged. The view gets no error callback for
                            // malformed data.
                            LogUtils.e(e.getMessage());
                        }
                    }

                });
    }

    /**
     * Also filters by packageId. Rows are parsed as StRating and go to addRatingList, so the two
     * lists never feed the same view method.
     */
    @Override
    public void loadRatingList(long packageId, int pageNum, int pageSize, int type) {
        // packageId is placed between the authorization and the page arguments in the model call.
        // A page's position is decided by the caller alone.
        StRatingModel.getInstance().stRatingList(ApiUtils.getAuthorization(),packageId,pageNum,pageSize,type)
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
                            int code  = jsonObject.getInteger("code");
                            // For example, {code:0,data:{rows:[...]}} reaches addRatingList, code
                            // 401 reaches showLogin, and a code such as 500 reaches showError with
                            // the response's msg.
                            if(code == 0){
                                String dataList = jsonObject.getJSONObject("data").getString("rows");
                                List<StRating> ratingList = JSONObject.parseArray(dataList,StRating.class);
                                mView.addRatingList(ratingList);
                            }else if(code == 401){
                                String msg = jsonObject.getString("msg");
                                mView.showLogin(msg);
                            }else{
                                String msg = jsonObject.getString("msg");
                                mView.showError(msg);
                            }
                        }catch (Exception e){
                            // As in loadDataList, malformed data is logged here and nothing is
                            // shown.
                            LogUtils.e(e.getMessage());
                        }
                    }

                });
    }
}
