package com.android.lelife.ui.yoosure.contract;

import com.android.lelife.ui.yoosure.model.bean.StTeamInfo;

import java.util.List;

public interface TeamListContract {
    interface Presenter{
        /**
         * The order matches StTeamInfoModel.yoosureTeamInfoList, so arguments can be passed
         * straight through; enrollId and keyword may be null.
         */
        void loadDataList(Long enrollId,String keyword,int page,int pageSize,int type);
    }
    interface View{
        void showLoading();
        void cancelLoading();
        void addDataList(List<StTeamInfo> dataList);
        void showError(String message);
        void showLogin(String message);
    }
}
