/*
 * Pairs a presenter that pages replies under one comment, and posts a reply, with a view that
 * receives reply batches, the comment count and a message on success.
 */
package com.android.lelife.ui.yoosure.contract;

import com.android.lelife.ui.yoosure.model.bean.StReply;

import java.util.List;

public interface CommentRepliesContract {
    interface Presenter{
        void loadDataList(int page,int pageSize,Long momentId,Long commentId);
        /**
         * A reply names its moment, the user replied to and its parent comment; success is
         * reported through successCallBack.
         */
        void replyComment(Long momentId,String content,Long toUserId,Long parentCommentId);
    }
    interface View{
        void showLoading();
        void cancelLoading();
        void addDataList(List<StReply> dataList);
        void initCommentCount(int commentCount);
        void showError(String message);
        void showLogin(String message);
        void successCallBack(String message);
    }
}
