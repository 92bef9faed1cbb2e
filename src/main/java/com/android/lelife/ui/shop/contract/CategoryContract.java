/*
 * Pairs a View and a Presenter interface. The Presenter offers a category load and a paged goods
 * load for one category id. The View receives loading state, errors, category, subcategory and
 * goods lists, banners, empty messages and login messages.
 */
package com.android.lelife.ui.shop.contract;

import com.android.lelife.ui.common.model.bean.BannerBean;
import com.android.lelife.ui.shop.model.bean.MallCategory;
import com.android.lelife.ui.shop.model.bean.MallProduct;

import java.util.List;

public interface CategoryContract {
    interface View {
        void showLoading();

        void cancelLoading();

        void showError(String msg);

        void showCategoryList(List<MallCategory> list);

        void showSubCategoryList(List<MallCategory> subList);
        void showGoodsList(List<MallProduct> goodsList);
        void showNodata(String msg);

        void addAdList(List<BannerBean> adList);

        void showLogin(String msg);
    }


    interface Presenter {
        void loadCategoryData();

        void loadGoodsList(long catId, int page, int size);

    }

}
