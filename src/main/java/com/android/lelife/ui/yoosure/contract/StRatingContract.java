package com.android.lelife.ui.yoosure.contract;

import com.android.lelife.ui.yoosure.model.bean.StRating;
import com.android.lelife.ui.yoosure.model.bean.YoosureRating;

import java.util.List;

public interface StRatingContract {
    interface Presenter{
        void loadDataList(int page,int pageSize,int type);
        /**
         * The order is id, page, pageSize, type, the same as StRatingModel.stRatingList and the
         * api's stRatingList.
         */
        void loadRatingList(long id,int page,int pageSize,int type);
    }
    interface View{
        void showLoading();
        void cancelLoading();
        void addDataList(List<YoosureRating> dataList);
        void addRatingList(List<StRating> ratingList);
        void showError(String message);
        void showLogin(String message);
    }
}
