package com.android.lelife.ui.shop.contract;

import com.android.lelife.ui.shop.model.bean.MallCartItem;

import java.util.List;

public interface CartContract {

    interface View {
        void showLoading(String msg);

        void cancelLoading();

        void showError(String msg);

        void addDataList(List<MallCartItem> list);

        void toLogin(String msg);

        void reloadData();

        void showProgress(String msg);

    }

    interface Presenter {

        void loadData();

        void deleteCart(String ids);

        void clearCart();

        /**
         * Both ids are long, so passing cartId and skuId in the wrong order still compiles; cartId
         * comes first and skuId last.
         */
        void editCart(long cartId, int quantity, long skuId);
    }
}
