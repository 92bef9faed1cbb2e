/*
 * Fetches a page of bank records for a BaseListContract view. loadData pulls pageNo and pageSize
 * from the map and calls MineModel's bank list with the current authorization. The reply is
 * delivered on the main thread. A code of 0 appends data.records, 401 asks for login, and any
 * other code passes msg to showError. Exceptions while reading the reply are logged and not shown.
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

public class SupportBanksPresenter implements BaseListContract.Presenter {

    /**
     * The only state; all callbacks report to it.
     */
    BaseListContract.View mView;

    public SupportBanksPresenter(BaseListContract.View view) {
        this.mView = view;
    }

    @Override
    public void loadData(Map<String, Object> params) {
        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        // This call takes the page size ahead of the page number. The work starts on a new thread,
        // and the last observeOn brings the results back to the main thread.
        MineModel.getInstance().bankSupportList(ApiUtils.getAuthorization(), pageSize, pageNo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // Loading ends in onCompleted or onError; onNext leaves it alone.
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
                            // Unboxing a missing code throws and is swallowed by the catch after
                            // logging.
                            int state = dataObject.getInteger("code");
                            if (state == 0) {
                                // Records are nested under data and reparsed from JSON text; a
                                // reply with no data object throws and only gets logged.
                                JSONArray jsonArray = JSONObject.parseArray(dataObject.getJSONObject("data").getString("records"));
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
