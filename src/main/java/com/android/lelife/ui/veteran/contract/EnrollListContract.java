/*
 * Declares the View and Presenter pair for paged activity enroll lists: the presenter takes page
 * and pageSize, and the view gets loading, error and ActivityEnrollBean results.
 */
package com.android.lelife.ui.veteran.contract;

import com.android.lelife.ui.veteran.model.bean.ActivityEnrollBean;

import java.util.List;

public interface EnrollListContract {
    interface View {
        void showLoading();

        void cancelLoading();

        void showError();

        void addEnrollList(List<ActivityEnrollBean> enrollList);
    }

    interface Presenter {
        void loadEnrollList(int page, int pageSize);
    }
}
