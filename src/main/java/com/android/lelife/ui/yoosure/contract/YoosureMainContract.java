/*
 * Pairs a presenter that loads the index screen for an id with a view that receives moments and
 * banners as separate lists.
 */
package com.android.lelife.ui.yoosure.contract;

import com.android.lelife.ui.yoosure.model.bean.StBanner;
import com.android.lelife.ui.yoosure.model.bean.StMoment;

import java.util.List;

public interface YoosureMainContract {
    interface Presenter{
        void loadStIndex(Long id);
    }
    interface View{
        void showLoading();
        void cancelLoading();
        void addMoments(List<StMoment> dataList);
        void addBanners(List<StBanner> banners);
        /**
         * showError takes no message here, unlike the list contracts, so the view decides what
         * text to show.
         */
        void showError();
    }
}
