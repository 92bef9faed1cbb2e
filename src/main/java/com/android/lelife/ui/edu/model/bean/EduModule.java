/*
 * Holds one titled group of courses for the course home page. Both fields are set only through
 * setters, with no defaults or checks.
 */
package com.android.lelife.ui.edu.model.bean;

import java.util.List;

/**
 * 课程首页模块: a titled list of courses.
 */
public class EduModule {

    private String title;
    private List<EduCourse> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<EduCourse> getList() {
        return list;
    }

    public void setList(List<EduCourse> list) {
        this.list = list;
    }
}
