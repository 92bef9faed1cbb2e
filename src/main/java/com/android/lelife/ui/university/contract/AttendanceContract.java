/*
 * Callback contract for attendance: a presenter fetches an unpaged list or a paged history, and
 * the view receives AttendanceBean lists plus loading, error, login and no-data signals.
 */
package com.android.lelife.ui.university.contract;

import com.android.lelife.ui.university.model.bean.AttendanceBean;

import java.util.List;

public interface AttendanceContract {
    public interface View {
        void addDataList(List<AttendanceBean> datas);
        void showLoading();
        void cancelLoading();
        void showError(String msg);
        void showLogin(String msg);
        void showNodata(String msg);
    }
    public interface Presenter {
        void loadAttendanceList();
        void loadAttendanceHistoryList(int page, int limit);
    }
}
