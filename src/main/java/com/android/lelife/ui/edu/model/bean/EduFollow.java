/*
 * Holds one lecturer the user follows, with lecturer id, name, school name and avatar, for a list
 * row. Identity lies in lecturerId, but equals is not overridden, so two objects for the same
 * lecturer do not compare equal.
 */
package com.android.lelife.ui.edu.model.bean;

/**
 * 关注的讲师
 */
public class EduFollow {

    private Long lecturerId;
    private String name;
    private String deptName;
    private String avatar;

    public Long getLecturerId() {
        return lecturerId;
    }

    public void setLecturerId(Long lecturerId) {
        this.lecturerId = lecturerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
