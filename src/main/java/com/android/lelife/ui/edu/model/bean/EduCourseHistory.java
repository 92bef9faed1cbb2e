/*
 * Holds one entry of a study-history or favourite-course list: the course id, title, cover,
 * progress, and school name and icon. It refers to the course by courseId and carries only the
 * fields a list row needs.
 */
package com.android.lelife.ui.edu.model.bean;

/**
 * 学习记录 / 收藏的课程
 */
public class EduCourseHistory {

    private Long courseId;
    private String title;
    private String thumb;
    /**
     * A whole-number percentage, such as 45 for 45%; nothing here keeps it within 0 to 100.
     */
    private Integer progress;    // 学习进度 %
    private String deptName;
    private String iconUrl;

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
