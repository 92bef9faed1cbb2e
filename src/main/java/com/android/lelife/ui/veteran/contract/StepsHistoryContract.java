/*
 * Declares the View and Presenter pair for paged steps history, with a progress message pair
 * beside the loading and error calls.
 */
package com.android.lelife.ui.veteran.contract;

import com.android.lelife.ui.veteran.model.bean.StepsHistoryBean;

import java.util.List;

public interface StepsHistoryContract {
    interface View {
        void showLoading();

        void cancelLoading();

        void showError();

        void addDataList(List<StepsHistoryBean> records);

        void showProgress(String msg);

        void cancelProgress();
    }

    interface Presenter {
        /**
         * activityId is a boxed Long, so null can be passed, as with
         * EnrollStepModel.stepsHistoryList.
         */
        void loadDataList(int page, int pageSize, Long activityId);
    }
}
