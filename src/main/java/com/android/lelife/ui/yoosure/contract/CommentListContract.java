/*
 * Declares the presenter and view pair for one moment's comment list. The presenter pages through
 * comments by page, page size and moment id, and the view gets loading signals, comment batches,
 * the moment's counters, an ad banner and error or login prompts.
 */
package com.android.lelife.ui.yoosure.contract;

import com.android.lelife.ui.common.model.bean.BannerBean;
import com.android.lelife.ui.yoosure.model.bean.StComment;

import java.util.List;

/**
 * 文章评论
 */
public interface CommentListContract {
    interface Presenter{
        /**
         * momentId is a primitive long here, while the other contracts use a boxed Long for ids.
         */
        void loadDataList(int page,int pageSize,long momentId);
    }
    interface View{
        void showLoading();
        void cancelLoading();
        void addDataList(List<StComment> dataList);
        /**
         * isThumbuped alone is a boxed Boolean, so implementations must accept null for
         * it.
         */
        void initOtherAttr(boolean subscribed,int shareCount,int starCount,int commentCount,Boolean isThumbuped);
        void addAdDetail(BannerBean ad);
        void showError(String message);
        void showLogin(String message);
    }
}
