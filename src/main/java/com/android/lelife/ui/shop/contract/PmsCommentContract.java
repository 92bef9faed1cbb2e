/*
 * Pairs a View and a Presenter for comments. The Presenter loads pages of one product's comments,
 * or pages of a comment center filtered by type. The View receives comments, uncommented order
 * items, a header condition and errors.
 */
package com.android.lelife.ui.shop.contract;

import com.android.lelife.ui.shop.model.bean.MallOmsOrderItem;
import com.android.lelife.ui.shop.model.bean.PmsComment;
import com.android.lelife.ui.shop.model.bean.PmsCommentCondition;

import java.util.List;

public interface PmsCommentContract {

    interface View {
        void showLoading(String msg);

        void cancelLoading();

        void showError(String msg);

        void addDataList(List<PmsComment> list);

        void addNoCommentItems(List<MallOmsOrderItem> items);

        void initCommentHeader(PmsCommentCondition condition);

        void toLogin(String msg);
    }

    interface Presenter {

        /**
         * Here type is a boxed Integer and may be null, unlike the primitive int type in
         * loadCommentCenter.
         */
        void loadData(int page, int size, long productId, Integer type);

        void loadCommentCenter(int page, int size, int type);
    }
}
