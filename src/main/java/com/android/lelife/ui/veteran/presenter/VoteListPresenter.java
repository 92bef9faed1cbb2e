/*
 * Fetches one page of activity votes from VeteranModel and hands the parsed list to the contract
 * view. loadVoteList subscribes to the model's JSON stream and delivers results on the Android
 * main thread, so every view call runs on the UI thread. The subscriber keeps a failed flag so
 * that after a parse failure the error view is not followed by cancelLoading.
 */
package com.android.lelife.ui.veteran.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.ui.veteran.contract.VoteListContract;
import com.android.lelife.ui.veteran.model.VeteranModel;
import com.android.lelife.ui.veteran.model.bean.ActivityVoteBean;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VoteListPresenter implements VoteListContract.Presenter {
    private VoteListContract.View mView;
    private Context context;

    public VoteListPresenter(VoteListContract.View view) {
        mView = view;
    }

    @Override
    public void loadVoteList(int pageIndex,int pageSize) {
        VeteranModel.getInstance().getVoteList(pageIndex,pageSize)
        .subscribeOn(Schedulers.newThread())
        .observeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<JSONObject>() {
            // Set only by the catch in onNext and read by onCompleted, so the error view stays in
            // place after a parse failure.
            private boolean failed;

            @Override
            public void onCompleted() {
                if (!failed) {
                    mView.cancelLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e.getMessage());
                mView.showError();
            }

            @Override
            public void onNext(JSONObject json) {
                try {
                    // A missing code field unboxes null into int and throws NullPointerException,
                    // which the catch turns into the error view; a nonzero code adds nothing.
                    int code = json.getInteger("code");
                    if (code==0){
                        String dataStr = json.getJSONObject("data").getString("rows");
                        List<ActivityVoteBean> list = JSONObject.parseArray(dataStr,ActivityVoteBean.class);
                        mView.addVoteList(list);
                    }
                } catch (Exception e) {
                    // A parse failure, such as a missing data or rows field, is logged and shows
                    // the error view.
                    LogUtils.e(e.getMessage());
                    failed = true;
                    mView.showError();
                }
            }
        });
    }
}
