package com.android.lelife.ui.university.model.bean;

import com.android.lelife.bean.SchoolInfo;

import java.util.List;

/**
 * Header row of the school selector: a group of schools.
 */
public class SchoolHeaderBean {

    private List<SchoolInfo> schoolInfos;

    public List<SchoolInfo> getSchoolInfos() {
        return schoolInfos;
    }

    public void setSchoolInfos(List<SchoolInfo> schoolInfos) {
        this.schoolInfos = schoolInfos;
    }
}
