/*
 * Pairs a View and a Presenter for subjects: the Presenter loads a page by number and size, and
 * the View receives MallSubject lists.
 */
package com.android.lelife.ui.shop.contract;

import com.android.lelife.ui.shop.model.bean.MallSubject;

import java.util.List;

public interface SubjectContract {
    interface View {
        void showLoading(String msg);

        void cancelLoading();

        void showError(String msg);

        void addDataList(List<MallSubject> list);


    }

    interface Presenter {

        void loadData(int pageNum,int pageSize);

    }
}
