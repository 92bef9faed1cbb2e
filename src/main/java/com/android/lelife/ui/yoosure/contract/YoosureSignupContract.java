/*
 * Pairs a presenter that pages enrollment entries for an id with a view that shows them, with an
 * error signal that carries no message.
 */
package com.android.lelife.ui.yoosure.contract;

import com.android.lelife.ui.yoosure.model.bean.StEnrollEntity;

import java.util.List;

public interface YoosureSignupContract {
    interface Presenter{
        void loadEnrollList(Long id,int page,int pageSize);
    }
    interface View{
        void showLoading();
        void cancelLoading();
        void addDataList(List<StEnrollEntity> dataList);
        void showError();
    }
}
