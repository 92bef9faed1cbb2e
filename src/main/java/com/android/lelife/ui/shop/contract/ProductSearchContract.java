/*
 * Pairs a View and a Presenter for product search: the Presenter takes a key with page and size,
 * and the View receives product lists.
 */
package com.android.lelife.ui.shop.contract;

import com.android.lelife.ui.shop.model.bean.MallProduct;

import java.util.List;

public interface ProductSearchContract {
    interface View {
        void showLoading();

        void cancelLoading();

        void showError(String msg);

        void addData(List<MallProduct> list);



    }

    interface Presenter {

        void searhProduct(String key,int page,int size);
    }
}
