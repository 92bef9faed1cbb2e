/*
 * Holds one lecturer's profile: id, name, avatar, school, fan and play counts, and whether the
 * current user follows them.
 */
package com.android.lelife.ui.edu.model.bean;

/**
 * 讲师
 */
public class EduLecturer {

    private Long id;
    private String name;
    private String avatar;
    private String deptName;
    /**
     * These counts are strings kept as received; they must be parsed before any arithmetic or
     * numeric sorting.
     */
    private String fansNum;
    private String playNum;
    /**
     * A Boolean that stays null until set, so check it before using it in a condition.
     */
    private Boolean follow;    // 已关注

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public Boolean getFollow() {
        return follow;
    }

    public void setFollow(Boolean follow) {
        this.follow = follow;
    }
}
