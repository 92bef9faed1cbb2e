/*
 * Loads one page of a circle category's entries in the order named by sort, and on the first page
 * also fills the circle's header. Rows go to addDataList; when pageNo is 1, the two counts from
 * the reply are merged into its info object, which is then handed to initBaseInfo.
 */
package com.android.lelife.ui.circle.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.ui.circle.contract.ICircleInfoContract;
import com.android.lelife.ui.circle.model.CmsCircleModel;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CircleInfoPresenter implements ICircleInfoContract.Presenter {
    ICircleInfoContract.View mView;

    public CircleInfoPresenter(ICircleInfoContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void loadData(Map<String, Object> params) {
        mView.showLoading("");
        // categoryId and sort come from the params map alongside the paging keys; an absent key
        // reaches StringUtils as null.
        Long categoryId = StringUtils.getLong(params.get("categoryId"));
        String sort = StringUtils.getString(params.get("sort"));
        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        CmsCircleModel.getInstance().circleInfo(ApiUtils.getAuthorization(), pageNo, pageSize, categoryId, sort).subscribeOn(Schedulers.newThread())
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
                                // Rows sit under data.list here, not data.records.
                                JSONArray list = JSONObject.parseArray(jsonObject.getJSONObject("data").getString("list"));
                                mView.addDataList(list);
                                // Integer compared with int, so pageNo is unboxed; this runs
                                // inside the try, so a failure here is logged after the rows were
                                // already appended.
                                if (pageNo == 1) {
                                    Integer joinCount = jsonObject.getJSONObject("data").getInteger("joinCount");
                                    Integer worksCount = jsonObject.getJSONObject("data").getInteger("worksCount");
                                    // Copies the two counts into data.info in place, so
                                    // initBaseInfo receives one object. Example: data with
                                    // joinCount 12, worksCount 30 and an info object gives info
                                    // joinCount 12 and worksCount 30 alongside its own fields.
                                    jsonObject.getJSONObject("data").getJSONObject("info").put("joinCount", joinCount);
                                    jsonObject.getJSONObject("data").getJSONObject("info").put("worksCount", worksCount);
                                    mView.initBaseInfo(jsonObject.getJSONObject("data").getJSONObject("info"));
                                }
                            } else {
                                String msg = jsonObject.getString("msg");
                                mView.showError(msg);
                            }
                        } catch (Exception e) {
                            // Reached also when info is missing on page 1, after the rows were
                            // added but before the header is filled.
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }
}
