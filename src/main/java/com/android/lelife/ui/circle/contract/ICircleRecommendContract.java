/*
 * Defines a view and presenter pair where the view accepts a vertical list and a separate
 * horizontal list, both as JSON arrays, from one loadData entry point.
 */
package com.android.lelife.ui.circle.contract;

import com.alibaba.fastjson.JSONArray;

import java.util.Map;

public interface ICircleRecommendContract {

    interface View{

        void addDataList(JSONArray array);

        void addHorizontalList(JSONArray array);

        void showError(String msg);

        void showLogin(String error);

        void showLoading(String msg);

        void cancelLoading();
    }

    interface Presenter{

        void loadData(Map<String, Object> params);
    }

}
