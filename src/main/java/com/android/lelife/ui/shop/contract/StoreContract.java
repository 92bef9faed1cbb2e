/*
 * Pairs a View and a Presenter for stores: the Presenter loads a page by number and size, and the
 * View receives MallStore lists.
 */
package com.android.lelife.ui.shop.contract;

import com.android.lelife.ui.shop.model.bean.MallStore;

import java.util.List;

public interface StoreContract {
    interface View {
        void showLoading(String msg);

        void cancelLoading();

        void showError(String msg);

        void addDataList(List<MallStore> list);


    }

    interface Presenter {

        void loadData(int pageNum, int pageSize);

    }
}
