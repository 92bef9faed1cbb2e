/*
 * Identity-authentication contract: the presenter loads ID-card data, submits an IdCardParam and
 * sends base64 images for recognition, while the view fills its form and reports the outcome.
 */
package com.android.lelife.ui.university.contract;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.bean.UserIdCard;
import com.android.lelife.ui.university.model.bean.IdCardParam;

public interface AuthenticationContract {
    public interface View {
        void showLoading(String msg);
        void cancelLoading();
        void showError(String msg);
        void initForm(UserIdCard card);
        /**
         * Takes org.json.JSONObject, unlike the fastjson JSONObject imported for ocrDiscern, so
         * callers have to convert between the two types.
         */
        void initIdcardInfo(org.json.JSONObject data, int flag);
        void authSuccess(UserIdCard card, int flag);
    }
    public interface Presenter {
        void getIdcardInfo();
        void authentication(IdCardParam param);
        void identificat(String imgBase64, int flag);
        void ocrDiscern(JSONObject data, int flag);
    }
}
