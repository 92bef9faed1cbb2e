/*
 * Pairs a presenter that loads one team by id, with its enrollments paged, with a view that
 * receives the team header through initTeamInfo and enrollment batches through addDataList.
 */
package com.android.lelife.ui.yoosure.contract;

import com.android.lelife.ui.yoosure.model.bean.StEnrollEntity;
import com.android.lelife.ui.yoosure.model.bean.StTeamInfo;

import java.util.List;

public interface TeamInfoContract {
    interface Presenter{
        void loadDataList(Long id,int page,int pageSize);
    }
    interface View{
        void showLoading();
        void cancelLoading();
        void addDataList(List<StEnrollEntity> dataList);
        void initTeamInfo(StTeamInfo stTeamInfo);
        void showError(String message);
        void showLogin(String message);
    }
}
