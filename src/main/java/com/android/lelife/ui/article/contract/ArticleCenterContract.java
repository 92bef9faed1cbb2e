/*
 * Defines both sides of the article-center screen: a Presenter asked to load categories or pages
 * of articles, and a View it calls back with category tabs, article lists, and loading or error
 * state.
 */
package com.android.lelife.ui.article.contract;

import com.android.lelife.bean.ArticleBean;
import com.android.lelife.ui.article.model.bean.ArticleCategory;

import java.util.List;

public interface ArticleCenterContract {
    interface View{
        void addNetArticleList(List<ArticleBean> articleBeans);
        void addArticleTabs(List<ArticleCategory> articleCategoryList);
        void showLoading();
        void cancelLoading();
        void showError();
    }

    interface Presenter{
        /**
         * 加载栏目列表
         */
        void loadArticleTypes();
        /**
         * 加载新闻列表
         * @param page
         * @param pageSize
         * @param categoryId
         */
        void loadNetArticleList(int page,int pageSize,Long categoryId);
        /**
         * 加载新闻列表
         * @param page
         * @param pageSize
         * @param categoryId
         */
        void loadArticleList(int page,int pageSize,Long categoryId);
        /**
         * A single-argument variant taking only a category id, with no paging values.
         */
        void loadArticleList(Long categoryId);

    }
}
