/*
 * Holds one school that offers courses: its id, name and icon URL. It is Serializable so it can be
 * passed between screens in an Intent or Bundle.
 */
package com.android.lelife.ui.edu.model.bean;

import java.io.Serializable;

/**
 * 课程学校
 */
public class EduDept implements Serializable {

    private Long deptId;
    private String schoolName;
    private String iconUrl;

    public Long getDeptId() {
        return deptId;
    }

    public void setDeptId(Long deptId) {
        this.deptId = deptId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
