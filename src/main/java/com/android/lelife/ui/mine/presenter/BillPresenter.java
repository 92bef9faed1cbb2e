/*
 * Fetches one page of entries and feeds them to a BaseListContract view. loadData pulls pageNo and
 * pageSize from the caller's map and requests the page from MineModel with the current
 * authorization. Results are delivered on the Android main thread. A code of 0 appends the entries
 * found under data.rows, 401 asks the view to show login, and other codes pass the server message
 * to showError.
 */
package com.android.lelife.ui.mine.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BillPresenter implements BaseListContract.Presenter {

    /**
     * The view this presenter reports to from every callback.
     */
    BaseListContract.View mView;

    public BillPresenter(BaseListContract.View view) {
        this.mView = view;
    }

    @Override
    public void loadData(Map<String, Object> params) {
        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        // Page number comes first in this model call. Work starts on a new thread and, since the
        // final observeOn wins, the callbacks below run on the main thread.
        MineModel.getInstance().billList(ApiUtils.getAuthorization(), pageNo, pageSize)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // Loading is cleared on completion or on failure, not in onNext, so a
                        // reply that throws during parsing still ends the spinner.
                        mView.cancelLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.cancelLoading();
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject dataObject) {
                        try {
                            // Unboxing the code throws when it is absent; the catch then only logs
                            // it.
                            int state = dataObject.getInteger("code");
                            if (state == 0) {
                                // This list sits under "rows" rather than "records"; the nested
                                // array is taken as text and parsed into a JSONArray before being
                                // appended.
                                JSONArray jsonArray = JSONObject.parseArray(dataObject.getJSONObject("data").getString("rows"));
                                mView.addDataList(jsonArray);
                            } else if (state == 401) {
                                String error = dataObject.getString("msg");
                                mView.showLogin(error);
                            } else {
                                String error = dataObject.getString("msg");
                                mView.showError(error);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });


    }

}
