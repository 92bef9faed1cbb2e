/*
 * Contract for list screens: the presenter's loadData takes request parameters as a map, and the
 * view gets loading, error and login-needed callbacks plus fetched items as a JSONArray to add.
 */
package com.android.lelife.base;

import com.alibaba.fastjson.JSONArray;

import java.util.Map;

public interface BaseListContract {

    interface View {
        void showLoading(String msg);

        void cancelLoading();

        void showError(String msg);

        void showLogin(String msg);

        void addDataList(JSONArray dataList);

    }

    interface Presenter {
        /**
         * @param paramsMap 请求参数
         */
        void loadData(Map<String, Object> paramsMap);
    }

}
