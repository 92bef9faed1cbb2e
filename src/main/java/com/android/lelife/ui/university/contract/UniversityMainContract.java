/*
 * Contract for a school's home screen: a single loadSchoolIndex call, keyed by schoolId with page
 * and limit, feeds several view callbacks for banners, a calendar, news, education courses and
 * school info, so the view fills separate sections from one presenter call.
 */
package com.android.lelife.ui.university.contract;

import com.android.lelife.bean.ArticleBean;
import com.android.lelife.bean.SchoolInfo;
import com.android.lelife.ui.common.model.bean.BannerBean;
import com.android.lelife.ui.edu.model.bean.EduCourse;
import com.android.lelife.ui.university.model.bean.UnCalendar;

import java.util.List;

public interface UniversityMainContract {
    public interface View {
        void showLoading();
        void cancelLoading();
        void addBanners(List<BannerBean> bannerBeans);
        void addCalendar(UnCalendar calendar);
        void addNews(List<ArticleBean> datas);
        void initEduList(List<EduCourse> list);
        void initSchool(final SchoolInfo schoolInfo);
        /**
         * Carries no message, so the view supplies its own error text.
         */
        void showError();
    }
    public interface Presenter {
        void loadSchoolIndex(long schoolId, int page, int limit);
    }
}
