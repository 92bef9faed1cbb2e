/*
 * Pairs a presenter that pages a team's members, filtered by id and keyword, with a view that
 * receives member batches and whether the current user leads the team.
 */
package com.android.lelife.ui.yoosure.contract;

import com.android.lelife.ui.yoosure.model.bean.StTeamMember;

import java.util.List;

public interface TeamMemberListContract {
    interface Presenter{
        void loadDataList(Long teamId,Long id,String keyword,int page,int pageSize);
    }
    interface View{
        void showLoading();
        void cancelLoading();
        void addDataList(List<StTeamMember> dataList);
        void showError(String message);
        void showLogin(String message);
        /**
         * isLeader is a boxed Boolean, so implementations must accept null.
         */
        void setLeader(Boolean isLeader);
    }
}
