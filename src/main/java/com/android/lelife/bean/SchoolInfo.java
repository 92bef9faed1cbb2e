/*
 * A school with its id, its name and a department id. It implements Serializable, and all fields
 * are boxed or String, so each may be null.
 */
package com.android.lelife.bean;

import java.io.Serializable;

/**
 * 学校信息
 */
public class SchoolInfo implements Serializable {
    private Long schoolId; //学校id
    private String schoolName; //学校名称
    /**
     * A separate id from schoolId, and the two are not interchangeable.
     */
    private Long deptId; //部门id

    public Long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public Long getDeptId() {
        return deptId;
    }

    public void setDeptId(Long deptId) {
        this.deptId = deptId;
    }
}
