/*
 * Pairs a presenter that pages certificate grant entries with a view that receives loading
 * signals, batches of StCertGran, errors and login prompts.
 */
package com.android.lelife.ui.yoosure.contract;

import com.android.lelife.ui.yoosure.model.bean.StCertGran;

import java.util.List;

public interface StCertGranListContract {
    interface Presenter{
        void loadDataList(int page,int pageSize);
    }
    interface View{
        void showLoading();
        void cancelLoading();
        void addDataList(List<StCertGran> dataList);
        void showError(String message);
        void showLogin(String message);
    }
}
