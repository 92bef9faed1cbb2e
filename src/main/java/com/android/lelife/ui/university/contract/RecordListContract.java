/*
 * Contract for the signup-record list: the presenter loads pages of SignupRecordBean and offers
 * pay and cancel actions with no arguments, so any target record has to come from the presenter's
 * own state.
 */
package com.android.lelife.ui.university.contract;

import com.android.lelife.bean.SignupRecordBean;

import java.util.List;

public interface RecordListContract {
    public interface View {
        void showLoading();
        void cancelLoading();
        void addDataList(List< SignupRecordBean> records);
        void showError(String msg);
        void showLogin(String msg);
    }
    public interface Presenter {
        void loadRecordList(int page, int limit);
        void paySignup();
        void cancelSignup();
    }
}
