/*
 * Loads push-message data for two kinds of screen, a message center and a per-type message history
 * list, and clears message history on the server. Each constructor binds only one of the two view
 * fields and leaves the other null. For that reason, getMsgPushCenter needs the center-view
 * constructor and selectMsgHistoryList needs the list-view constructor. msgHistoryClear checks
 * both fields and so works with either. Every request is sent with ApiUtils.getAuthorization and
 * handled on the main thread. Each response is split three ways by its code: 0 is success, 401
 * asks the view to show login, and anything else shows the server's message as an error.
 */
package com.android.lelife.ui.home.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.bean.PushMsgBean;
import com.android.lelife.ui.home.contract.MsgContract;
import com.android.lelife.ui.home.model.MsgModel;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MsgPresenter implements MsgContract.Presenter{

    /**
     * Set only by the message-center constructor. It stays null when the list-view constructor is
     * used.
     */
    MsgContract.MsgCenterView mMsgCenterView;
    /**
     * Set only by the list-view constructor. It stays null when the message-center constructor is
     * used.
     */
    MsgContract.MsgListView mMsgListView;


    public MsgPresenter(MsgContract.MsgCenterView msgCenterView) {
        mMsgCenterView = msgCenterView;
    }

    public MsgPresenter(MsgContract.MsgListView msgListView) {
        mMsgListView = msgListView;
    }

    /**
     * 获取消息中心数据
     */
    @Override
    public void getMsgPushCenter() {
        // This method dereferences mMsgCenterView without a null check, so the presenter must have
        // been built with the MsgCenterView constructor.
        MsgModel.getInstance().msgPushCenter(ApiUtils.getAuthorization())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        mMsgCenterView.cancelLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // In RxJava each subscription ends with exactly one of onCompleted or
                        // onError, so the loading state is cleared once either way.
                        mMsgCenterView.cancelLoading();
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject o) {
                        try {
                            // A missing code makes the unboxing into int throw. The catch below
                            // then only logs, and the view gets no callback.
                            int code = o.getInteger("code");
                            if(code==0){
                                // Here "data" is the message array itself. In selectMsgHistoryList
                                // the array sits one level deeper, under data.rows.
                                String data = o.getString("data");
                                List<PushMsgBean> pushMsgBeans = JSONObject.parseArray(data, PushMsgBean.class);
                                mMsgCenterView.addDataList(pushMsgBeans);
                            } else if(code==401){
                                String msg = o.getString("msg");
                                mMsgCenterView.showLogin(msg);
                            } else {
                                String msg = o.getString("msg");
                                mMsgCenterView.showError(msg);
                            }

                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }


    /**
     * 根据type查询消息记录
     * @param type  消息类型
     */
    @Override
    public void selectMsgHistoryList(int pageIndex, int pageSize, int type) {

        // Uses mMsgListView without a null check, so the presenter must have been built with the
        // MsgListView constructor. Paging and type are passed to the model unchanged.
        MsgModel.getInstance().msgHistoryList(ApiUtils.getAuthorization(),pageIndex,pageSize,type)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        mMsgListView.cancelLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mMsgListView.cancelLoading();
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject o) {
                        try {
                            int code = o.getInteger("code");
                            if(code==0){
                                // The history response is paged. For
                                // {"code":0,"data":{"rows":[...]}}, the rows array is parsed into
                                // a list of PushMsgBean.
                                JSONObject data = o.getJSONObject("data");
                                String rows = data.getString("rows");
                                List<PushMsgBean> pushMsgBeans = JSONObject.parseArray(rows, PushMsgBean.class);
                                // The beans are handed to the view as they are, so appending to or
                                // replacing the current list is up to the view.
                                mMsgListView.addDataList(pushMsgBeans);

                            } else if(code==401){
                                String msg = o.getString("msg");
                                mMsgListView.showLogin(msg);
                            } else {
                                String msg = o.getString("msg");
                                // Any code other than 0 or 401 is shown with the server's own
                                // message text.
                                mMsgListView.showError(msg);
                            }

                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });




    }



    /**
     * 清空消息记录
     * @param msgType   消息类型；全部清空时，不用传
     */
    @Override
    public void msgHistoryClear(Integer msgType) {

        // A null msgType selects the clear-all endpoint. A non-null msgType clears only the
        // records of that type.
        if(msgType==null) {
            // Every callback in this branch null-checks both view fields. This lets a presenter
            // built with either constructor clear history and notify whichever view it holds.
            MsgModel.getInstance().msgHistoryClearAll(ApiUtils.getAuthorization())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<JSONObject>() {
                        @Override
                        public void onCompleted() {
                            if(mMsgListView!=null) {
                                mMsgListView.cancelLoading();
                            }
                            if(mMsgCenterView!=null) {
                                mMsgCenterView.cancelLoading();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(mMsgListView!=null) {
                                mMsgListView.cancelLoading();
                            }
                            if(mMsgCenterView!=null) {
                                mMsgCenterView.cancelLoading();
                            }
                            // The error is logged after the loading state is cleared, so the
                            // spinner is dismissed even if logging fails.
                            LogUtils.e(e.getMessage());
                        }

                        @Override
                        public void onNext(JSONObject o) {
                            try {
                                int code = o.getInteger("code");
                                // On success the server's msg text is passed to successCallBack,
                                // so the confirmation wording comes from the response.
                                if (code == 0) {
                                    String msg = o.getString("msg");
                                    if(mMsgListView!=null) {
                                        mMsgListView.successCallBack(msg);
                                    }
                                    if(mMsgCenterView!=null) {
                                        mMsgCenterView.successCallBack(msg);
                                    }

                                } else if (code == 401) {
                                    String msg = o.getString("msg");
                                    if(mMsgListView!=null) {
                                        mMsgListView.showLogin(msg);
                                    }
                                    if(mMsgCenterView!=null) {
                                        mMsgCenterView.showLogin(msg);
                                    }
                                } else {
                                    String msg = o.getString("msg");
                                    if(mMsgListView!=null) {
                                        mMsgListView.showError(msg);
                                    }
                                    if(mMsgCenterView!=null) {
                                        mMsgCenterView.showError(msg);
                                    }
                                }

                            } catch (Exception e) {
                                // Parsing failures, such as a missing code, are only logged, and
                                // neither view receives a callback.
                                LogUtils.e(e.getMessage());
                            }
                        }
                    });
        } else{
            // Response handling matches the clear-all branch. Only the endpoint and the msgType
            // argument differ.
            MsgModel.getInstance().msgHistoryClear(ApiUtils.getAuthorization(),msgType)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<JSONObject>() {
                        @Override
                        public void onCompleted() {
                            if(mMsgListView!=null) {
                                mMsgListView.cancelLoading();
                            }
                            if(mMsgCenterView!=null) {
                                mMsgCenterView.cancelLoading();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(mMsgListView!=null) {
                                mMsgListView.cancelLoading();
                            }
                            if(mMsgCenterView!=null) {
                                mMsgCenterView.cancelLoading();
                            }
                            LogUtils.e(e.getMessage());
                        }

                        @Override
                        public void onNext(JSONObject o) {
                            try {
                                // Same three-way split on code as the clear-all branch: 0 calls
                                // successCallBack, 401 calls showLogin, and anything else calls
                                // showError.
                                int code = o.getInteger("code");
                                if (code == 0) {
                                    String msg = o.getString("msg");
                                    if(mMsgListView!=null) {
                                        mMsgListView.successCallBack(msg);
                                    }
                                    if(mMsgCenterView!=null) {
                                        mMsgCenterView.successCallBack(msg);
                                    }

                                } else if (code == 401) {
                                    String msg = o.getString("msg");
                                    if(mMsgListView!=null) {
                                        mMsgListView.showLogin(msg);
                                    }
                                    if(mMsgCenterView!=null) {
                                        mMsgCenterView.showLogin(msg);
                                    }
                                } else {
                                    String msg = o.getString("msg");
                                    if(mMsgListView!=null) {
                                        mMsgListView.showError(msg);
                                    }
                                    if(mMsgCenterView!=null) {
                                        mMsgCenterView.showError(msg);
                                    }
                                }

                            } catch (Exception e) {
                                LogUtils.e(e.getMessage());
                            }
                        }
                    });
        }



    }


}
