package com.android.lelife.ui.veteran.contract;

import com.android.lelife.ui.veteran.model.bean.MemberPayBean;

import java.util.List;

public interface PayMeberListContract {
    interface View {
        void showLoading();

        void cancelLoading();

        void showError();

        void addDataList(List<MemberPayBean> records);

        void showProgress(String msg);

        void cancelProgress();

        void reloadData();
    }

    interface Presenter {
        /**
         * orderNo and payStatus are boxed and may be null. page and pageSize are primitives and must
         * always be given.
         */
        void loadDataList(String orderNo, Integer payStatus, int page, int pageSize);
    }
}
