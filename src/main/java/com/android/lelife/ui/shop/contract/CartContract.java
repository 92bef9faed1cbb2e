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
         * Both ids are long, so passing skuId and cartId in the wrong order still compiles; skuId
         * comes first and cartId last.
         */
        void editCart(long skuId, int quantity, long cartId);
    }
}
