package com.android.lelife.ui.veteran.contract;

import com.android.lelife.ui.veteran.model.bean.PayRecordBean;

import java.util.List;

public interface PayListContract {
    interface View {
        void showLoading();

        void cancelLoading();

        void showError();

        void addDataList(List<PayRecordBean> records);

        void showProgress(String msg);

        void cancelProgress();

        void reloadData();
    }

    interface Presenter {
        /**
         * Pages the pay records of a single activity, chosen by activityId. The activity id is a
         * primitive long and cannot be null.
         */
        void loadDataList(int page, int pageSize, long activityId);
    }
}
