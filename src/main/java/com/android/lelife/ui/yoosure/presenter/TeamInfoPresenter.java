/*
 * Fetches one team's detail and a page of its enrollment entries from StTeamInfoModel, then passes
 * both to a TeamInfoContract.View. The request carries ApiUtils.getAuthorization(), the team id
 * and the page arguments; it starts on a new thread and the reply is handled on the main thread.
 * On code 0 one data object supplies three things: a leader flag, a teamInfo object and a rows
 * list. The leader flag is copied onto the parsed team before the view receives the team and then
 * the list. A 401 code leads to showLogin, and any other code leads to showError.
 */
package com.android.lelife.ui.yoosure.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.ui.yoosure.contract.TeamInfoContract;
import com.android.lelife.ui.yoosure.model.StTeamInfoModel;
import com.android.lelife.ui.yoosure.model.bean.StEnrollEntity;
import com.android.lelife.ui.yoosure.model.bean.StTeamInfo;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeamInfoPresenter implements TeamInfoContract.Presenter {

    /**
     * The view receives the team header, the entry list and all messages; it is set once in the
     * constructor.
     */
    TeamInfoContract.View mView;

    public TeamInfoPresenter(TeamInfoContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void loadDataList(Long teamId, int pageNum, int pageSize) {
        // teamId and the page arguments are forwarded unchanged. Each call fetches the team detail
        // again along with the requested page.
        StTeamInfoModel.getInstance().yoosureTeamDetail(ApiUtils.getAuthorization(),teamId,pageNum,pageSize)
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
                            if (code == 0){
                                // The leader flag comes from data, not from inside teamInfo, which
                                // is why it is copied onto the entity below. It is kept as a
                                // Boolean, so an absent key gives null here.
                                Boolean isLeader = jsonObject.getJSONObject("data").getBoolean("leader");
                                String dataList = jsonObject.getJSONObject("data").getString("rows");
                                String teamInfo = jsonObject.getJSONObject("data").getString("teamInfo");
                                // teamInfo and rows are parsed separately from their string forms
                                // into StTeamInfo and a list of StEnrollEntity.
                                StTeamInfo teamInfoEntity = JSONObject.parseObject(teamInfo,StTeamInfo.class);
                                List<StEnrollEntity> enrollEntityList = JSONObject.parseArray(dataList,StEnrollEntity.class);

                                // The null check keeps setLeader from being called when no team
                                // entity was parsed. initTeamInfo still receives that null.
                                if(teamInfoEntity != null){
                                    teamInfoEntity.setLeader(isLeader);
                                }

                                // The header is set before the entries are added. For example,
                                // {leader:true,teamInfo:{...},rows:[a,b]} gives a team marked as
                                // leader, followed by a list of two entries.
                                mView.initTeamInfo(teamInfoEntity);
                                mView.addDataList(enrollEntityList);
                            }else if (code == 401){
                                String msg = jsonObject.getString("msg");
                                mView.showLogin(msg);
                            }else {
                                String msg = jsonObject.getString("msg");
                                mView.showError(msg);
                            }
                        }catch (Exception e){
                            // If any parse step throws, neither initTeamInfo nor addDataList is
                            // called. Only the message is logged, and onCompleted still clears
                            // loading.
                            LogUtils.e(e.getMessage());
                        }
                    }

                });
    }
}
