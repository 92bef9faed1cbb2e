/*
 * Loads a lecturer's page: one page of their works plus a header describing the lecturer. loadData
 * takes the lecturer id and paging values from params and sends them with the stored
 * authorization. On code 0 it first appends the works to the list and then passes the header to
 * initForm. Code 401 triggers a login prompt and other codes show the server message. Loading is
 * dismissed only in onCompleted or onError.
 */
package com.android.lelife.ui.edu.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.edu.contract.ILecturerView;
import com.android.lelife.ui.edu.model.EduHomeModel;
import com.android.lelife.ui.edu.model.bean.EduLecturer;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 教务 - 学者页
 */
public class LecturerPresenter implements BaseListContract.Presenter {


    /**
     * Typed as ILecturerView rather than the base list view because the header is pushed through
     * initForm.
     */
    ILecturerView mView;

    public LecturerPresenter(ILecturerView mView) {
        this.mView = mView;
    }

    @Override
    public void loadData(Map<String, Object> params) {
        Long lecturerId = StringUtils.getLong(params.get("lecturerId"));
        Integer pageNo = StringUtils.getInt(params.get("pageNo"));
        Integer pageSize = StringUtils.getInt(params.get("pageSize"));
        EduHomeModel.getInstance().eduAuthorMain(ApiUtils.getAuthorization(),lecturerId, pageNo, pageSize)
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
                                // Works are paged under data.works.records, one level deeper than
                                // the flat data.records read by the other list presenters.
                                JSONArray jsonArray = JSONObject.parseArray(json.getJSONObject("data").getJSONObject("works").getString("records"));
                                mView.addDataList(jsonArray);
                                // The parsed lecturer holds only its own fields. Fan count, play
                                // count and follow state are siblings under data and are copied
                                // onto it below.
                                EduLecturer head = JSONObject.parseObject(json.getJSONObject("data").getString("lecturer"), EduLecturer.class);
                                if (head != null) {
                                    head.setFansNum(json.getJSONObject("data").getString("fansNum"));
                                    head.setPlayNum(json.getJSONObject("data").getString("playNum"));
                                    head.setFollow(json.getJSONObject("data").getBoolean("follow"));
                                }
                                // Called even when no lecturer object was parsed, so the view
                                // receives null in that case.
                                mView.initForm(head);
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
