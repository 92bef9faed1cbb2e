/*
 * Loads a comment and one page of its replies for a reply-list view. loadData reads commentId and
 * the paging values from params and requests them without authorization. On code 0 it parses the
 * replies page, the total reply count and the parent comment from data. The comment gets the total
 * as its reply count and is passed to initComment before the replies are appended. Code 401
 * prompts login and other codes show msg. Loading is cleared in onCompleted or onError.
 */
package com.android.lelife.ui.edu.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.edu.contract.IEduRepliesView;
import com.android.lelife.ui.edu.model.EduHomeModel;
import com.android.lelife.ui.edu.model.bean.EduComment;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 评论回复列表
 */
public class RepliesPresenter implements BaseListContract.Presenter {


    /**
     * Typed as IEduRepliesView because, besides the list, it receives the parent comment through
     * initComment.
     */
    IEduRepliesView mView;

    public RepliesPresenter(IEduRepliesView mView) {
        this.mView = mView;
    }

    @Override
    public void loadData(Map<String, Object> params) {
        Long commentId = StringUtils.getLong(params.get("commentId"));
        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        EduHomeModel.getInstance().commentReplyList(commentId, pageNo, pageSize)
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
                    public void onNext(JSONObject json) {
                        try {
                            Integer code = json.getInteger("code");
                            if (code == 0) {
                                String replies = json.getJSONObject("data").getJSONObject("replies").getString("records");
                                // total is read from the same replies object as records and
                                // becomes the comment's reply count.
                                Integer totalCount = json.getJSONObject("data").getJSONObject("replies").getInteger("total");
                                // If data has no comment, parsing yields null and the reply count
                                // is not set.
                                EduComment comment = JSONObject.parseObject(json.getJSONObject("data").getString("comment"), EduComment.class);
                                if (comment != null) {
                                    comment.setReplyCount(totalCount);
                                }
                                JSONArray jsonArray = JSONObject.parseArray(replies);
                                // initComment runs before addDataList and may receive null.
                                mView.initComment(comment);
                                mView.addDataList(jsonArray);
                            } else if (code == 401) {
                                String msg = json.getString("msg");
                                mView.showLogin(msg);
                            } else {
                                String msg = json.getString("msg");
                                mView.showError(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }


}
