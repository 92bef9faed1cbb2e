/*
 * Posts a reply to a comment and loads a comment's replies, passing results to the view.
 * replyComment opens the loading indicator and sends toUser, content and parentCommentId as a JSON
 * body for the given moment. It reports the server msg through successCallBack, showLogin on 401
 * or showError. loadDataList fetches one page of replies, builds the list the view shows and
 * reports the reply count. In both requests the callbacks run on the Android main thread, where
 * onCompleted and onError close the indicator.
 */
package com.android.lelife.ui.yoosure.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.ui.yoosure.contract.CommentRepliesContract;
import com.android.lelife.ui.yoosure.model.StMomentModel;
import com.android.lelife.ui.yoosure.model.bean.StComment;
import com.android.lelife.ui.yoosure.model.bean.StReply;
import com.android.lelife.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentRepliesPresenter implements CommentRepliesContract.Presenter {

    CommentRepliesContract.View mView;

    public CommentRepliesPresenter(CommentRepliesContract.View view) {
        mView = view;
    }

    @Override
    public void replyComment(Long momentId, String content, Long toUserId, Long parentCommentId) {
        // Opened here and closed by onCompleted or onError; loadDataList below leaves opening it
        // to the caller.
        mView.showLoading();
        JSONObject requestBody = new JSONObject();
        // The ids go into the body as given. The moment id is not in the body and travels as the
        // last argument to stMomentleComment.
        requestBody.put("toUser", toUserId);
        requestBody.put("content", content);
        requestBody.put("parentCommentId", parentCommentId);
        StMomentModel.getInstance()
                .stMomentleComment(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(requestBody), momentId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        mView.cancelLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.cancelLoading();
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        // This handler has no try block. It reads msg for every code, so the same
                        // server text goes to the success, login or error path.
                        int code = object.getInteger("code");
                        String message = object.getString("msg");
                        if (code == 0) {
                            mView.successCallBack(message);
                        } else if (code == 401) {
                            mView.showLogin(message);
                        } else {
                            mView.showError(message);
                        }
                    }
                });
    }


    @Override
    public void loadDataList(int pageIndex, int pageSize, Long momentId, Long commentId) {
        StMomentModel.getInstance()
                .stMomentCommentReplies(ApiUtils.getAuthorization(), pageIndex, pageSize, momentId, commentId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        mView.cancelLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.cancelLoading();
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        try {
                            int code = object.getInteger("code");
                            if (code == 0) {
                                // data holds a single comment object, and its replies are taken
                                // from it. A null result from parseObject throws at getReplies,
                                // and the catch below logs it.
                                String data = object.getString("data");
                                StComment stComment = JSONObject.parseObject(data, StComment.class);
                                List<StReply> stReplyList = new ArrayList<>();
                                // Only when there is at least one reply does the list get the
                                // entity from getReplyEntity at index 0, followed by all replies.
                                // With 3 replies the view gets 4 items; with none it gets an empty
                                // list.
                                if (stComment.getReplies() != null && stComment.getReplies().size() > 0) {
                                    stReplyList.add(0, stComment.getReplyEntity());
                                    stReplyList.addAll(stComment.getReplies());
                                }
                                // The count comes from getReplySize, not from the list size, and
                                // reaches the view before the list.
                                mView.initCommentCount(stComment.getReplySize());
                                mView.addDataList(stReplyList);
                            } else if (code == 401) {
                                String msg = object.getString("msg");
                                mView.showLogin(msg);
                            } else {
                                String msg = object.getString("msg");
                                mView.showError(msg);
                            }
                        } catch (Exception e) {
                            // Logs parse failures only; the view sees neither an error nor new
                            // data.
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }


}
