/*
 * Defines the recharge list screen: the presenter loads one page by number and size, and the view
 * handles loading, errors, login prompts and appending fetched recharge beans.
 */
package com.android.lelife.ui.mine.contract;

import com.android.lelife.ui.mine.model.bean.RechargeBean;

import java.util.List;

public interface RechargeContract {

    interface Presenter {

        void loadData(int pageNo, int pageSize);
    }

    interface View {

        void showLoading(String msg);

        void showError(String err);

        void cancelLoading();

        void showLogin(String msg);

        void addDataList(List<RechargeBean> beanList);

    }
}
