/*
 * Shows one product comment with its replies and lets the user post a new reply. loadData fetches
 * the comment by id and page, gives the comment itself to initComment and its reply list to
 * addDataList. replyComment sends an authorized request whose success hands control back to the
 * view's initData rather than inserting the new reply itself. The two methods share no state
 * beyond the view.
 */
package com.android.lelife.ui.shop.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.ui.shop.contract.PmsCommentDetailContract;
import com.android.lelife.ui.shop.model.ProductCommentModel;
import com.android.lelife.ui.shop.model.bean.PmsComment;
import com.android.lelife.utils.LogUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PmsCommentDetailPresenter implements PmsCommentDetailContract.Presenter {
    PmsCommentDetailContract.View mView;

    public PmsCommentDetailPresenter(PmsCommentDetailContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void loadData(Long commentId, int pageNo, int pageSize) {
        // Reading the comment detail sends no authorization value, unlike replyComment.
        ProductCommentModel.getInstance().commentDetail(commentId,pageNo,pageSize)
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
                        LogUtils.e(e.getMessage());
                        mView.cancelLoading();
                    }
                    @Override
                    public void onNext(JSONObject jo) {
                        try{
                            int code = jo.getInteger("code");
                            String msg = jo.getString("msg");
                            if (code == 0) {
                                // data holds a single comment object, not a list; every successful
                                // load re-sends initComment with it before its replies are
                                // appended.
                                PmsComment mComment = JSONObject.parseObject(jo.getString("data"),PmsComment.class);
                                mView.initComment(mComment);
                                mView.addDataList(mComment.getReplayList());
                            } else {
                                // This read path has no 401 branch: any non-zero code, 401
                                // included, is shown as an error message.
                                mView.showError(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void replyComment(Long commentId, String content) {
        // Example body: replyComment(7L, "thanks") builds {"commentId":7,"content":"thanks"},
        // which ApiUtils.getRequestBody wraps for the request.
        JSONObject jo = new JSONObject();
        jo.put("commentId",commentId);
        jo.put("content",content);
        ProductCommentModel.getInstance().addPmsReply(ApiUtils.getAuthorization(),ApiUtils.getRequestBody(jo))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    // No progress is shown for a reply, so completion and error have no loading
                    // state to clear; errors are only logged.
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                    }
                    @Override
                    public void onNext(JSONObject jo) {
                        try{
                            int code = jo.getInteger("code");
                            String msg = jo.getString("msg");
                            if (code == 0) {
                               //刷新数据
                                mView.initData();
                            } else if (code == 401) {
                                mView.toLogin(msg);
                            } else {
                                mView.showError(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }

                    }
                });
    }

}
