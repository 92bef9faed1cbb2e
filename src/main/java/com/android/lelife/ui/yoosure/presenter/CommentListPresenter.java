/*
 * Fetches one page of comments for a moment and hands the result to the view. loadDataList
 * subscribes to the StMomentModel comment request, and the callbacks arrive on the Android main
 * thread. There the response code decides between filling the list, asking for login on 401 and
 * showing the server message. Both completion and error close the loading indicator, which this
 * presenter never opens itself.
 */
package com.android.lelife.ui.yoosure.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.ui.common.model.bean.BannerBean;
import com.android.lelife.ui.yoosure.contract.CommentListContract;
import com.android.lelife.ui.yoosure.model.StMomentModel;
import com.android.lelife.ui.yoosure.model.bean.StComment;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentListPresenter implements CommentListContract.Presenter {


    /**
     * Set once in the constructor and never cleared, so the view stays referenced by any request
     * still in flight.
     */
    CommentListContract.View mView;

    public CommentListPresenter(CommentListContract.View view) {
        mView = view;
    }


    @Override
    public void loadDataList(int pageIndex, int pageSize, long momentId) {
        StMomentModel.getInstance()
                .stMomentComments(ApiUtils.getAuthorization(), pageIndex, pageSize, momentId)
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
                            // getInteger returns an Integer, so a missing code fails when unboxed,
                            // and the catch below logs it.
                            int code = object.getInteger("code");
                            if (code == 0) {
                                // Reads data.comments.rows as raw JSON text. total, subscribed,
                                // shareCount and starCount are read as primitives, so if any of
                                // them is missing the code throws and nothing reaches the view.
                                // isThumbuped stays a Boolean and can be passed on as null.
                                String rows = object.getJSONObject("data").getJSONObject("comments").getString("rows");
                                int total = object.getJSONObject("data").getJSONObject("comments").getInteger("total");
                                boolean subscribed = object.getJSONObject("data").getBoolean("subscribed");
                                Boolean isThumbuped = object.getJSONObject("data").getBoolean("isThumbuped");

                                int shareCount = object.getJSONObject("data").getInteger("shareCount");
                                int starCount = object.getJSONObject("data").getInteger("starCount");
                                String adJson = object.getJSONObject("data").getString("ad");
                                // The ad is optional and is parsed only when data.ad is a
                                // non-empty string. It reaches the view before the comments, so if
                                // parsing the rows then fails, the ad is shown but the list and
                                // counts are not.
                                if (!StringUtils.isEmpty(adJson)) {
                                    BannerBean mAdBean = JSONObject.parseObject(adJson, BannerBean.class);
                                    if (mAdBean != null) {
                                        mView.addAdDetail(mAdBean);
                                    }
                                }
                                List<StComment> commentList = JSONObject.parseArray(rows, StComment.class);
                                mView.addDataList(commentList);
                                // Sent after the list, with total taken from the server rather
                                // than from the size of this page.
                                mView.initOtherAttr(subscribed, shareCount, starCount, total, isThumbuped);
                            } else if (code == 401) {
                                String msg = object.getString("msg");
                                mView.showLogin(msg);
                            } else {
                                String msg = object.getString("msg");
                                mView.showError(msg);
                            }
                        } catch (Exception e) {
                            // Parse failures end here and are only logged, so the view gets no
                            // error message for them.
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }
}
