/*
 * Pairs a presenter that pages either the public moment list or the user's own moment list with a
 * view that receives batches of StMoment.
 */
package com.android.lelife.ui.yoosure.contract;

import com.android.lelife.ui.yoosure.model.bean.StMoment;

import java.util.List;

public interface StMomentListContract {
    interface Presenter{
        void loadStMomentList(int page,int pageSize);
        /**
         * The matching StMomentModel.stMomentPrivateList needs an access token, while stMomentList
         * sends none.
         */
        void loadStMomentPrivateList(int page,int pageSize);
    }
    interface View{
        void showLoading();
        void cancelLoading();
        void addDataList(List<StMoment> dataList);
        void showError(String message);
        void showLogin(String message);
    }
}
