/*
 * Declares the actions on one moment (commenting, replying, starring, sharing, and subscribing to
 * or unsubscribing from a user), together with a view that is told about loading, errors, login
 * prompts and success.
 */
package com.android.lelife.ui.yoosure.contract;

public interface IMomentContract {
    interface Presenter{
        /**
         * submitComment takes no parent comment id, while replyComment adds parentCommentId.
         */
        void submitComment(Long momentId,String content,Long toUserId);
        void subscribe(Long userId);
        void star(Long momentId);
        void unSubscribe(Long userId);
        void share(Long momentId);
        void replyComment(Long momentId,String content,Long toUserId,Long parentCommentId);
    }
    interface View{
        void showLoading();
        void cancelLoading();
        void showError(String message);
        void showLogin(String message);
        void successCallBack(String callBackParams);
    }
}
