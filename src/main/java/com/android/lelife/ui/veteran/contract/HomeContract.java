/*
 * Declares the View and Presenter pair for a home screen: the view takes loading and error states,
 * banner beans and hot articles.
 */
package com.android.lelife.ui.veteran.contract;

import com.android.lelife.bean.ArticleBean;
import com.android.lelife.ui.veteran.model.bean.BannerBean;

import java.util.List;

public interface HomeContract {

    interface View {
        void showLoading();

        void cancelLoading();

        void showError();

        void addArticles(List<ArticleBean> articles);

        void initBanner(List<BannerBean> bannerBeans);
    }

    interface Presenter {
        /**
         * Paged by page and pageSize, while initMainPage below takes no arguments.
         */
        void loadHotArticles(int page, int pageSize);

        void initMainPage();
    }
}
