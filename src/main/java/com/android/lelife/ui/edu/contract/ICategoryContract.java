/*
 * Defines the view and presenter sides of a category browsing screen. The presenter fetches
 * categories, and courses for one category id by page and limit. The view receives lists, errors,
 * login prompts, loading state and empty results.
 */
package com.android.lelife.ui.edu.contract;

import com.android.lelife.ui.edu.model.bean.EduCategory;
import com.android.lelife.ui.edu.model.bean.EduCourse;

import java.util.List;

public interface ICategoryContract {
    interface View {
        void showCategoryList(List<EduCategory> categoryList);

        void showCourseList(List<EduCourse> courseList);

        void showError(String errorMsg);

        void showLogin(String msg);

        void showLoading();

        void cancelLoading();

        void showNodata(String messsage);
    }

    interface Presenter {
        void loadCategoryData();

        void loadCourseList(long id, int page, int limit);
    }
}
