/*
 * Searches authors by keyword one page at a time and appends each page of results to a
 * BaseListContract view, or shows the server's message when code is non-zero.
 */
package com.android.lelife.ui.circle.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.circle.model.CmsCircleModel;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthorSearchPresenter implements BaseListContract.Presenter {
    BaseListContract.View mView;

    public AuthorSearchPresenter(BaseListContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void loadData(Map<String, Object> params) {
        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        String keywords = StringUtils.getString(params.get("keywords"));
        // This method opens no loading indicator; both terminal callbacks still call
        // cancelLoading. No subscription is kept, so overlapping searches each append their rows
        // in whatever order their replies arrive.
        CmsCircleModel.getInstance().circleAutorSearch(ApiUtils.getAuthorization(), pageNo, pageSize, keywords).subscribeOn(Schedulers.newThread())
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
                        try {
                            int code = jsonObject.getInteger("code");
                            if (code == 0) {
                                // Search results arrive as a bare array in data, not as a paged
                                // object with records.
                                JSONArray list = JSONObject.parseArray(jsonObject.getString("data"));
                                mView.addDataList(list);
                            } else {
                                String msg = jsonObject.getString("msg");
                                mView.showError(msg);
                            }
                        } catch (Exception e) {
                            // A missing code or a non-array data ends here with only a log line,
                            // so the list stays as it was.
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }
}
