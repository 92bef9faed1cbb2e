/*
 * Defines a view and presenter pair for one circle's page, where a single loadData entry point
 * feeds both the header object and the list rows.
 */
package com.android.lelife.ui.circle.contract;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public interface ICircleInfoContract {

    interface View{

        void initBaseInfo(JSONObject object);

        void addDataList(JSONArray array);

        void showError(String msg);

        void showLogin(String error);

        void showLoading(String msg);

        void cancelLoading();
    }

    interface Presenter{

        void loadData(Map<String, Object> params);
    }

}
