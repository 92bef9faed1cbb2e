/*
 * Two-level signup browsing contract: loadData pages a school's departments into addDataList, and
 * loadSignupClassList pages a department's classes with a search string into addSignClassList;
 * both put the id before page and limit.
 */
package com.android.lelife.ui.university.contract;

import com.android.lelife.ui.university.model.bean.DeptBean;
import com.android.lelife.ui.university.model.bean.SignupClassBean;

import java.util.List;

public interface SignupContract {
    public interface View {
        void showLoading();
        void cancelLoading();
        void showLogin(String msg);
        void showError(String msg);
        void addDataList(List<DeptBean> data);
        void addSignClassList(List<SignupClassBean> data);
    }
    public interface Presenter {
        void loadData(long schoolId,int page, int limit);
        void loadSignupClassList(long deptId, int page, int limit, String searchParam);
    }
}
