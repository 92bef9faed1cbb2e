/*
 * Sends a user's actions on a moment to StMomentModel and reports each outcome back to the one
 * IMomentContract.View passed to the constructor. The actions are commenting, replying, following
 * and unfollowing a user, starring, unstarring and sharing. Every method takes the same path:
 * build the request from ApiUtils.getAuthorization() and its arguments, start it on a new thread,
 * and deliver its callbacks on the Android main thread. The response's code field then picks the
 * view method: 0 goes to successCallBack, 401 goes to showLogin and anything else goes to
 * showError, each with the response's msg. The presenter keeps no state besides the view, so
 * several requests can be in flight at once, each with its own anonymous subscriber.
 */
package com.android.lelife.ui.yoosure.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.ui.yoosure.contract.IMomentContract;
import com.android.lelife.ui.yoosure.model.StMomentModel;
import com.android.lelife.utils.LogUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StMomentContentPresenter implements IMomentContract.Presenter {

    /**
     * Every callback in this class reports to this view. It is set once in the constructor and is
     * never replaced or cleared here, so a response that arrives later still reaches this same
     * reference.
     */
    IMomentContract.View mView;

    public StMomentContentPresenter(IMomentContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void submitComment(Long momentId, String content, Long toUserId) {
        // The indicator is shown before the request is built. It is cleared in onCompleted or
        // onError below, never in onNext.
        mView.showLoading();
        // The body carries only toUser and content. The moment id is not in the body; it goes to
        // stMomentleComment as its own third argument.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("toUser",toUserId);
        jsonObject.put("content",content);
        // Work starts on a newly created thread. Of the two observeOn calls, the later one decides
        // where the subscriber runs, so every callback below runs on the main thread and may touch
        // the view directly.
        StMomentModel.getInstance().stMomentleComment(ApiUtils.getAuthorization(),ApiUtils.getRequestBody(jsonObject),momentId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // The stream ended normally after onNext, so the indicator shown above is
                        // cleared here.
                        mView.cancelLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed request the indicator is cleared and the message is only
                        // logged. The view gets no showError, so the user sees no error text for a
                        // transport failure.
                        mView.cancelLoading();
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // Unboxing the Integer throws if the response has no code. RxJava 1's
                        // subscribe wrapper then turns that exception into onError, which clears
                        // loading and logs it.
                        int code  = jsonObject.getInteger("code");
                        String msg = jsonObject.getString("msg");
                        // For example, {code:0,msg:"ok"} calls successCallBack("ok"), a response
                        // with code 401 calls showLogin, and {code:500,msg:"x"} calls
                        // showError("x").
                        switch (code)
                        {
                            case 0:
                                mView.successCallBack(msg);
                                break;
                            case 401:
                                mView.showLogin(msg);
                                break;
                            default:
                                mView.showError(msg);
                                break;
                        }
                    }
                });
    }

    @Override
    public void replyComment(Long momentId, String content, Long toUserId, Long parentCommentId) {
        // As in submitComment, the indicator is shown first and is cleared only by onCompleted or
        // onError.
        mView.showLoading();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("toUser",toUserId);
        jsonObject.put("content",content);
        // A reply goes through the same stMomentleComment call as submitComment. The body differs
        // only by this parentCommentId field; the moment id again travels as a separate argument.
        jsonObject.put("parentCommentId",parentCommentId);
        // The thread handling matches submitComment: the request starts on a new thread and the
        // callbacks run on the main thread.
        StMomentModel.getInstance().stMomentleComment(ApiUtils.getAuthorization(),ApiUtils.getRequestBody(jsonObject),momentId)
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
                    public void onNext(JSONObject jsonObject) {
                        // The same code switch as submitComment, so successCallBack cannot tell a
                        // reply apart from a new comment.
                        int code  = jsonObject.getInteger("code");
                        String msg = jsonObject.getString("msg");
                        switch (code)
                        {
                            case 0:
                                mView.successCallBack(msg);
                                break;
                            case 401:
                                mView.showLogin(msg);
                                break;
                            default:
                                mView.showError(msg);
                                break;
                        }
                    }
                });
    }

    @Override
    public void subscribe(Long userId) {
        mView.showLoading();
        // This call takes a user id rather than a moment id. No JSON body is built; only the
        // authorization and userId are sent.
        StMomentModel.getInstance().stMomentleSubscribe(ApiUtils.getAuthorization(),userId)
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
                    public void onNext(JSONObject jsonObject) {
                        // A missing code throws on unboxing, and RxJava turns that into onError,
                        // which clears the indicator.
                        int code  = jsonObject.getInteger("code");
                        String msg = jsonObject.getString("msg");
                        switch (code)
                        {
                            case 0:
                                mView.successCallBack(msg);
                                break;
                            case 401:
                                mView.showLogin(msg);
                                break;
                            default:
                                mView.showError(msg);
                                break;
                        }
                    }
                });
    }

    @Override
    public void star(Long momentId) {
        // Unlike the methods above, no showLoading call comes before this request. onCompleted and
        // onError still call cancelLoading.
        StMomentModel.getInstance().stMomentStar(ApiUtils.getAuthorization(),momentId)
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
                    public void onNext(JSONObject jsonObject) {
                        // A code of 0, 401 or anything else goes to successCallBack, showLogin or
                        // showError, as in the other actions.
                        int code  = jsonObject.getInteger("code");
                        String msg = jsonObject.getString("msg");
                        switch (code)
                        {
                            case 0:
                                mView.successCallBack(msg);
                                break;
                            case 401:
                                mView.showLogin(msg);
                                break;
                            default:
                                mView.showError(msg);
                                break;
                        }
                    }
                });
    }

    public void cancelStar(Long momentId){
        // This undoes star by calling StMomentModel.cancelStar with the same authorization and
        // momentId. Again, no showLoading call comes first.
        StMomentModel.getInstance().cancelStar(ApiUtils.getAuthorization(),momentId)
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
                    public void onNext(JSONObject jsonObject) {
                        // The response is handled exactly as in star, so the view gets the same
                        // successCallBack for starring and for unstarring.
                        int code  = jsonObject.getInteger("code");
                        String msg = jsonObject.getString("msg");
                        switch (code)
                        {
                            case 0:
                                mView.successCallBack(msg);
                                break;
                            case 401:
                                mView.showLogin(msg);
                                break;
                            default:
                                mView.showError(msg);
                                break;
                        }
                    }
                });
    }

    @Override
    public void share(Long momentId) {
        // The indicator is shown before the share request and is cleared by whichever terminal
        // callback arrives.
        mView.showLoading();
        StMomentModel.getInstance().stMomentShare(ApiUtils.getAuthorization(),momentId)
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
                    public void onNext(JSONObject jsonObject) {
                        // The same mapping as above: 0 goes to successCallBack, 401 to showLogin
                        // and any other code to showError.
                        int code  = jsonObject.getInteger("code");
                        String msg = jsonObject.getString("msg");
                        switch (code)
                        {
                            case 0:
                                mView.successCallBack(msg);
                                break;
                            case 401:
                                mView.showLogin(msg);
                                break;
                            default:
                                mView.showError(msg);
                                break;
                        }
                    }
                });
    }

    @Override
    public void unSubscribe(Long userId) {
        mView.showLoading();
        // This reverses subscribe: it sends the same authorization and userId through
        // stMomentleUnSubscribe.
        StMomentModel.getInstance().stMomentleUnSubscribe(ApiUtils.getAuthorization(),userId)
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
                    public void onNext(JSONObject jsonObject) {
                        // The result goes through the same code switch, so the view learns the
                        // outcome only through successCallBack, showLogin or showError.
                        int code  = jsonObject.getInteger("code");
                        String msg = jsonObject.getString("msg");
                        switch (code)
                        {
                            case 0:
                                mView.successCallBack(msg);
                                break;
                            case 401:
                                mView.showLogin(msg);
                                break;
                            default:
                                mView.showError(msg);
                                break;
                        }
                    }
                });
    }
}
