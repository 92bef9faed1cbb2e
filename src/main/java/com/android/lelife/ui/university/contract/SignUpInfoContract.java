/*
 * Contract for one department's signup classes: loadSignupList pages by deptId, the view receives
 * SignupClassBean lists, and showError carries no message.
 */
package com.android.lelife.ui.university.contract;

import com.android.lelife.ui.university.model.bean.SignupClassBean;

import java.util.List;

public interface SignUpInfoContract {
    public interface View {
        void showLoading();
        void cancelLoading();
        void addDataList(List<SignupClassBean> datas);

        void showError();
    }
    public interface Presenter {
        void loadSignupList(int page, int limit, long deptId);
    }
}
