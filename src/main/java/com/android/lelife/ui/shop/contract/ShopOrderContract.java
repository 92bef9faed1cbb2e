/*
 * Pairs a View and a Presenter for the order list. The Presenter loads pages filtered by a state,
 * which is a boxed Integer and may be null. It also deletes, confirms receipt of, or cancels one
 * order by id.
 */
package com.android.lelife.ui.shop.contract;

import com.android.lelife.ui.shop.model.bean.MallOmsOrder;

import java.util.List;

public interface ShopOrderContract {

    interface View {

        void showLoading(String msg);

        void cancelLoading();

        void showError(String msg);

        void addDataList(List<MallOmsOrder> rows);


        void toLogin(String msg);

        void reloadData();

        void cancelProgress();

        void finishOrderDetail();

        void showProgress(String msg);

    }


    interface Presenter {

        void loadData(int page, int size, Integer state);

        void deleteOrder(long orderId);

        void orderReceipt(long orderId);

        void cancelOrder(long orderId);
    }
}
