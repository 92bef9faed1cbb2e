package com.android.lelife.ui.veteran.contract;

import com.android.lelife.ui.veteran.model.bean.TeamBean;

import java.util.List;

public interface MyTeamListContract {
    interface View {
        void showLoading();

        void cancelLoading();

        void showError();

        void addTeamList(List<TeamBean> ListTeamBean);

        void showNoData();

        void showNoRegister();
    }

    interface Presenter {
        void loadTeamList(int page, int pageSize);

        /**
         * Overload that adds action, activity and search-word filters. activityId is a boxed Long, so
         * null can be passed.
         */
        void loadTeamList(int page, int pageSize,
                          String action, Long activityId, String words);

    }
}
