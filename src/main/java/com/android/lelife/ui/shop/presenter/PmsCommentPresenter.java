/*
 * Backs the comment list screens. loadData reads a product's comments with an optional type
 * filter, passing the comment counts to the header before the page of comments. loadCommentCenter
 * sends an authorized request, and its model argument decides whether the data array is parsed as
 * comments or as order items for addNoCommentItems. Both end the view's loading on completion or
 * error.
 */
package com.android.lelife.ui.shop.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.ui.shop.contract.PmsCommentContract;
import com.android.lelife.ui.shop.model.ProductCommentModel;
import com.android.lelife.ui.shop.model.bean.MallOmsOrderItem;
import com.android.lelife.ui.shop.model.bean.PmsComment;
import com.android.lelife.ui.shop.model.bean.PmsCommentCondition;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PmsCommentPresenter implements PmsCommentContract.Presenter {
    PmsCommentContract.View mView;

    public PmsCommentPresenter(PmsCommentContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void loadData(int pageNo, int pageSize, long productId, Integer type) {
        // The model call takes productId and type first, then pageNo and pageSize; type is boxed
        // and forwarded as given, including null.
        ProductCommentModel.getInstance().commentList(productId,type,pageNo,pageSize)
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
                                // data is an object with two parts: list holds the comments and
                                // commentCount holds the counts, both read from that same object.
                                List<PmsComment> mComments = JSONObject.parseArray(jo.getJSONObject("data").getString("list"),PmsComment.class);
                                PmsCommentCondition mCondition = JSONObject.parseObject(jo.getJSONObject("data").getString("commentCount"),PmsCommentCondition.class);
                                // The header is refreshed on every page, not only the first, and
                                // before that page's comments are appended.
                                mView.initCommentHeader(mCondition);
                                mView.addDataList(mComments);
                            } else {
                                mView.showError(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void loadCommentCenter(int pageNo, int pageSize, int model) {
        // model is sent with the request and reused in onNext to pick the parser, so the request
        // and the parsing use the same value.
        ProductCommentModel.getInstance().commentCenter(ApiUtils.getAuthorization(),model,pageNo,pageSize)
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
                                // model 1 parses data as comments for addDataList; any other
                                // value, for example 0 or 2, parses the same array as order items
                                // for addNoCommentItems.
                                if (model == 1) {
                                    List<PmsComment> mComments = JSONObject.parseArray(jo.getString("data"),PmsComment.class);
                                    mView.addDataList(mComments);
                                } else {
                                    List<MallOmsOrderItem> mOmsOrderItems = JSONObject.parseArray(jo.getString("data"),MallOmsOrderItem.class);
                                    mView.addNoCommentItems(mOmsOrderItems);
                                }
                            } else if (code == 401) {
                                // Only this authorized call routes 401 to login; loadData treats
                                // 401 like any other error code.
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
