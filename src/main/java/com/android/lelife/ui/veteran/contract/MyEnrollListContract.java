/*
 * Declares the same View and Presenter methods as EnrollListContract as separate types, for a
 * paged list of ActivityEnrollBean items.
 */
package com.android.lelife.ui.veteran.contract;

import com.android.lelife.ui.veteran.model.bean.ActivityEnrollBean;

import java.util.List;

public interface MyEnrollListContract {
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
