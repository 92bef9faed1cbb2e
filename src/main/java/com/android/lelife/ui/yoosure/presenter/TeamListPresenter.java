/*
 * Loads one page of teams from StTeamInfoModel for a TeamListContract.View, sending
 * ApiUtils.getAuthorization(), the enrollment id, a keyword, the page arguments and a type. The
 * request starts on a new thread and the reply is handled on the main thread. Code 0 parses
 * data.rows into StTeamInfo objects for addDataList; 401 calls showLogin and any other code calls
 * showError, each with msg. Exceptions thrown while parsing are only logged, and loading is
 * cleared when the stream completes or fails.
 */
package com.android.lelife.ui.yoosure.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.ui.yoosure.contract.TeamListContract;
import com.android.lelife.ui.yoosure.model.StTeamInfoModel;
import com.android.lelife.ui.yoosure.model.bean.StTeamInfo;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeamListPresenter implements TeamListContract.Presenter {

    /**
     * The single view that receives the team list and all messages.
     */
    TeamListContract.View mView;

    public TeamListPresenter(TeamListContract.View mView) {
        this.mView = mView;
    }

    /**
     * keyword and type are passed through to the request unchanged. This presenter does not check
     * or interpret them.
     */
    @Override
    public void loadDataList(Long enrollId, String keyword, int pageNum, int pageSize,int type) {
        // The argument order here is authorization, enrollId, keyword, pageNum, pageSize, type; it
        // must match the model method's parameter order.
        StTeamInfoModel.getInstance().yoosureTeamInfoList(ApiUtils.getAuthorization(),enrollId,keyword,pageNum,pageSize,type)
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
                            // For example, {code:0,data:{rows:[t1,t2]}} gives addDataList with two
                            // teams, while code 401 gives showLogin(msg).
                            int code  = jsonObject.getInteger("code");
                            if(code == 0){
                                // rows is pulled out as a JSON string and parsed with fastjson
                                // into StTeamInfo.
                                String dataList = jsonObject.getJSONObject("data").getString("rows");
                                List<StTeamInfo> teamInfoList = JSONObject.parseArray(dataList,StTeamInfo.class);
                                mView.addDataList(teamInfoList);
                            }else if(code == 401){
                                String msg = jsonObject.getString("msg");
                                mView.showLogin(msg);
                            }else{
                                String msg = jsonObject.getString("msg");
                                mView.showError(msg);
                            }
                        }catch (Exception e){
                            // A missing code or unparseable rows ends up here. The view is told
                            // nothing, but onCompleted still clears loading.
                            LogUtils.e(e.getMessage());
                        }
                    }

                });
    }
}
