/*
 * Serializable school timetable entry that also serves as a list item, with its view type fixed to
 * the top slot in the constructor. The timetable arrives as a raw JSON string in courseTables, and
 * getList turns it into CourseTableBean objects on every call. Whenever that string is non-empty,
 * it rather than the list field decides what callers get back.
 */
package com.android.lelife.ui.university.model.bean;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.ui.common.model.bean.MyBaseData;
import com.android.lelife.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class SchoolCourseBean extends MyBaseData implements Serializable {
    private String schoolName;
    private Long schoolId;
    private String schoolCourseUrl;
    private int tableModel;
    private String courseTables;
    private Long yearId;
    private List<CourseTableBean> list;
    private Boolean isTeacher;

    /**
     * Sets the inherited view type to MyBaseData.ITEM_TOP at creation, so callers do not have to
     * set it themselves.
     */
    public SchoolCourseBean() {
        setItemViewType(MyBaseData.ITEM_TOP);
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getCourseTables() {
        return courseTables;
    }

    public void setCourseTables(String courseTables) {
        this.courseTables = courseTables;
    }

    public List<CourseTableBean> getList() {
        // When courseTables holds text, each call reparses it with fastjson and overwrites list,
        // which discards anything passed to setList. The stored list is returned as-is only when
        // courseTables is empty.
        if(!StringUtils.isEmpty(courseTables)){
            list = JSONObject.parseArray(courseTables,CourseTableBean.class);
        }
        return list;
    }

    public void setList(List<CourseTableBean> list) {
        this.list = list;
    }

    public String getSchoolCourseUrl() {
        return schoolCourseUrl;
    }

    public void setSchoolCourseUrl(String schoolCourseUrl) {
        this.schoolCourseUrl = schoolCourseUrl;
    }

    public int getTableModel() {
        return tableModel;
    }

    public void setTableModel(int tableModel) {
        this.tableModel = tableModel;
    }

    public Boolean getTeacher() {
        return isTeacher;
    }

    public void setTeacher(Boolean teacher) {
        isTeacher = teacher;
    }

    public Long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }

    public Long getYearId() {
        return yearId;
    }

    public void setYearId(Long yearId) {
        this.yearId = yearId;
    }
}
