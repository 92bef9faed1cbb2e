/*
 * Pairs a View and a Presenter for one comment's detail. The Presenter loads pages of replies and
 * posts a reply. The View receives the comment, reply lists, progress, errors and login prompts.
 */
package com.android.lelife.ui.shop.contract;

import com.android.lelife.ui.shop.model.bean.PmsComment;
import com.android.lelife.ui.shop.model.bean.PmsCommentReply;

import java.util.List;

public interface PmsCommentDetailContract {

    interface View {
        void showLoading(String msg);

        void cancelLoading();

        void showError(String msg);

        void addDataList(List<PmsCommentReply> list);

        void initData();

        void initComment(PmsComment comment);

        void toLogin(String msg);

        void showProgress(String msg);
    }

    interface Presenter {

        void loadData(Long commentId, int page, int size);

        void replyComment(Long commentId, String replyContent);
    }
}
