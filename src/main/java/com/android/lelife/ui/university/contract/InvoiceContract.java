/*
 * Invoice contract: the presenter pages through invoices and order invoices separately, each with
 * page and limit, and the view receives InvoiceBean or InvoiceOrder lists through matching add
 * callbacks plus loading, error and login signals.
 */
package com.android.lelife.ui.university.contract;

import com.android.lelife.bean.InvoiceBean;
import com.android.lelife.bean.InvoiceOrder;

import java.util.List;

public interface InvoiceContract {
    public interface View {
        void addDataList(List<InvoiceBean> datas);
        void addOrderList(List<InvoiceOrder> datas);
        void showLoading();
        void cancelLoading();
        void showError(String msg);
        void showLogin(String msg);
    }
    public interface Presenter {
        void loadData(int page, int limit);
        void loadOrderData(int page, int limit);
    }
}
