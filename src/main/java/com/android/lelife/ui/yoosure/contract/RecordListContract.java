/*
 * Pairs a presenter that pages enrollment records and can pay for or cancel a signup with a view
 * that shows loading, record batches, errors and login prompts.
 */
package com.android.lelife.ui.yoosure.contract;

import com.android.lelife.ui.yoosure.model.bean.StEnrollRecord;

import java.util.List;

public interface RecordListContract {
    interface Presenter{
        void loadRecordList(int page,int pageSize);
        void paySignup();
        void cancelSignup();
    }
    interface View{
        void showLoading();
        void cancelLoading();
        void addDataList(List<StEnrollRecord> dataList);
        void showError(String message);
        void showLogin(String message);
    }
}
