/*
 * Pairs a View and a Presenter for the shop home page; the View receives the loaded data as a raw
 * fastjson JSONObject.
 */
package com.android.lelife.ui.shop.contract;

import com.alibaba.fastjson.JSONObject;

public interface ShopHomeContract {

    interface View {
        void showLoading();

        void cancelLoading();

        void showError(String msg);

        void showNodata(String msg);

        void showLogin(String msg);

        void initData(JSONObject jsonObject);
    }


    interface Presenter {

        void loadHomeData(long cid, int page, int size);

    }
}
