package com.android.lelife.ui.university.model.bean;

import java.util.Map;

/**
 * 学校课表: one weekday; course holds the "am" and "pm" lists.
 */
public class SchoolTableMain {

    private String week;
    private Map<String, Object> course;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public Map<String, Object> getCourse() {
        return course;
    }

    public void setCourse(Map<String, Object> course) {
        this.course = course;
    }
}
