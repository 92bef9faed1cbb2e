/*
 * Loads one page of a team's members from StTeamInfoModel for a TeamMemberListContract.View. The
 * request starts on a new thread, and its reply is handled on the main thread. On code 0 the
 * response supplies both a leader flag and a rows list. The flag goes to the view through
 * setLeader before the parsed StTeamMember list is added. A 401 code leads to showLogin and any
 * other code leads to showError. Exceptions thrown while parsing are only logged, and the
 * indicator is cleared when the stream completes or fails.
 */
package com.android.lelife.ui.yoosure.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.ui.yoosure.contract.TeamMemberListContract;
import com.android.lelife.ui.yoosure.model.StTeamInfoModel;
import com.android.lelife.ui.yoosure.model.bean.StTeamMember;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeamMemberListPresenter implements TeamMemberListContract.Presenter {

    /**
     * The one view that gets the leader flag, the member list and messages; it is set in the
     * constructor.
     */
    TeamMemberListContract.View mView;

    public TeamMemberListPresenter(TeamMemberListContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void loadDataList(Long teamId, Long enrollId, String keyword, int pageNum, int pageSize) {
        // The team, enrollment and keyword all go to the request, together with the page position.
        StTeamInfoModel.getInstance().yoosureTeamMemberList(ApiUtils.getAuthorization(),teamId,enrollId,keyword,pageNum,pageSize)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {

                    @Override
                    public void onCompleted() {
                        // Runs after onNext, including when onNext caught and logged an exception.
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
                            // A missing code throws when unboxed and goes to the catch below
                            // instead of to showError.
                            int code  = jsonObject.getInteger("code");
                            if(code == 0){
                                // Unlike TeamInfoPresenter, the leader flag is handed to the view
                                // itself rather than set on a parsed entity. As a Boolean it may
                                // be null when the key is absent.
                                Boolean isLeader = jsonObject.getJSONObject("data").getBoolean("leader");
                                String dataList = jsonObject.getJSONObject("data").getString("rows");
                                List<StTeamMember> teamInfoList = JSONObject.parseArray(dataList,StTeamMember.class);
                                // setLeader comes before addDataList, so the view already knows
                                // the flag when the members arrive. For example,
                                // {leader:false,rows:[m1]} gives setLeader(false) and then one
                                // member.
                                mView.setLeader(isLeader);
                                mView.addDataList(teamInfoList);
                            }else if(code == 401){
                                String msg = jsonObject.getString("msg");
                                mView.showLogin(msg);
                            }else{
                                String msg = jsonObject.getString("msg");
                                mView.showError(msg);
                            }
                        }catch (Exception e){
                            // If rows fails to parse, setLeader is not reached either, because the
                            // parse happens first. Only the message is logged.
                            LogUtils.e(e.getMessage());
                        }
                    }

                });
    }
}
