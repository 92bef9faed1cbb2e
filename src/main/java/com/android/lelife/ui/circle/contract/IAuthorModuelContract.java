/*
 * Defines the two sides of an author page: a presenter that loads three kinds of list from a
 * parameter map, and a view that receives the results.
 */
package com.android.lelife.ui.circle.contract;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public interface IAuthorModuelContract {

    interface View{

        /**
         * Takes a single object, separate from the rows passed to addDataList.
         */
        void initBaseInfo(JSONObject object);

        void addDataList(JSONArray array);

        void showError(String msg);

        void showLogin(String error);

        void showLoading(String msg);

        void cancelLoading();
    }

    interface Presenter{

        void loadThumbList(Map<String, Object> params);

        void loadDynamic(Map<String, Object> params);

        void loadWorks(Map<String, Object> params);
    }
}
