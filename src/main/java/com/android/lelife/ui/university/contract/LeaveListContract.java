/*
 * Contract for a paged LeaveBean list: loadData takes page and limit, and the view gets each page
 * through addDataList along with loading, error and login callbacks.
 */
package com.android.lelife.ui.university.contract;

import com.android.lelife.ui.university.model.bean.LeaveBean;

import java.util.List;

public interface LeaveListContract {
    public interface View {
        void showLoading();
        void cancelLoading();
        void addDataList(List<LeaveBean> data);
        void showError(String msg);
        void showLogin(String msg);
    }
    public interface Presenter {
        void loadData(int page, int limit);
    }
}
