/*
 * Fetches one page of the home screen's module list and hands the parsed rows to a
 * BaseListContract view. loadData reads the paging values from the caller's map and asks HomeModel
 * for that page with the current authorization. The response is handled on the Android main
 * thread: a success code delivers the module list, and any other code shows the server's message
 * as a toast. Both the completion path and the error path clear the view's loading state.
 */
package com.android.lelife.ui.home.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.home.model.HomeModel;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePresenter implements BaseListContract.Presenter{
    BaseListContract.View mView;

    public HomePresenter(BaseListContract.View view) {
        mView = view;
    }

    @Override
    public void loadData(Map<String, Object> map) {
        // Paging values come from the map keys "pageIndex" and "pageSize", and StringUtils.getInt
        // converts whatever object the caller stored there.
        final Integer pageIndex = StringUtils.getInt(map.get("pageIndex"));
        final Integer pageSize = StringUtils.getInt(map.get("pageSize"));


        // The request is subscribed on a fresh thread. The last observeOn decides where callbacks
        // run, so every callback below runs on the main thread and may touch the view directly.
        HomeModel.getInstance().homeNewIndex(ApiUtils.getAuthorization(), pageIndex, pageSize)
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
                        // A failed request only clears the spinner and logs the error, so the user
                        // sees no message here.
                        mView.cancelLoading();
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject o) {
                        try {
                            // Unboxing into int throws if the response has no code. The catch
                            // below turns that into a log line instead of a crash.
                            int code = o.getInteger("code");
                            if(code==0) {
                                JSONObject jsonObject = o.getJSONObject("data");
                                // The module list is read as a string and parsed again. For
                                // {"code":0,"data":{"moduleList":[...]}} this yields a JSONArray
                                // of plain JSONObjects, not typed beans.
                                String data = jsonObject.getString("moduleList");
                                JSONArray rows = JSONObject.parseArray(data);
                                mView.addDataList(rows);
                            } else {
                                String msg = o.getString("msg");
                                ToastUtils.showShort(msg);
                            }

                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }


}
