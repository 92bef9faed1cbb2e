/*
 * Contract for one school's news: loadDataList pages ArticleBean items by schoolId, and showError
 * carries no message, so the view picks its own error text.
 */
package com.android.lelife.ui.university.contract;

import com.android.lelife.bean.ArticleBean;

import java.util.List;

public interface SchoolNewsContract {
    public interface View {
        void showLoading();
        void cancelLoading();
        void addDataList(List<ArticleBean> datas);
        void showError();
    }
    public interface Presenter {
        void loadDataList(int page, int limit, long schoolId);
    }
}
