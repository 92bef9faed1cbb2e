/*
 * Pairs a presenter that pages feedback entries with a view that receives loading signals, batches
 * of StFeedBack, errors and login prompts.
 */
package com.android.lelife.ui.yoosure.contract;

import com.android.lelife.ui.yoosure.model.bean.StFeedBack;

import java.util.List;

public interface StFeedBackListContract {
    interface Presenter{
        void loadDataList(int page,int pageSize);
    }
    interface View{
        void showLoading();
        void cancelLoading();
        void addDataList(List<StFeedBack> dataList);
        void showError(String message);
        void showLogin(String message);
    }
}
