/*
 * Declares the callbacks a product-order screen receives and the order actions its presenter
 * accepts: loading a page of orders, deleting one order, and applying an action flag to one order.
 */
package com.android.lelife.ui.home.contract;

import java.util.List;

public interface OrderProductContract {

    interface View {

        void showError(String msg);

        void showLoading(String msg);

        void cancelLoading();

        void reloadData();

        void addDataList(List<Object> dataList);

    }

    interface Presenter {

        void loadData(String userguid, int page, int rows, Integer status);

        void deleteOrder(String userguid, String orderguid);

        void operOrder(String userguid, String orderguid, String actionFlag);

    }
}
