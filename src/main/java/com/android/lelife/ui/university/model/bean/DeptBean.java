/*
 * Serializable data holder for one department record of a school: an id pair, a name, a summary, a
 * numeric content value and two image addresses. It has no logic, so each getter returns exactly
 * what its matching setter stored, and any field that was never set stays null.
 */
package com.android.lelife.ui.university.model.bean;

import java.io.Serializable;

public class DeptBean implements Serializable {

    /**
     * The ids are boxed Long rather than long, so a missing id stays null instead of defaulting to
     * zero.
     */
    private Long schoolId;

    private Long cdeptId;

    private String cdeptName;

    private String cdeptSummary;

    private Long cdeptContent;

    private String iconUrl;

    private String imgUrl;

    public Long getCdeptId() {
        return cdeptId;
    }

    public void setCdeptId(Long cdeptId) {
        this.cdeptId = cdeptId;
    }

    public Long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }

    public String getCdeptName() {
        return cdeptName;
    }

    public void setCdeptName(String cdeptName) {
        this.cdeptName = cdeptName;
    }

    public String getCdeptSummary() {
        return cdeptSummary;
    }

    public void setCdeptSummary(String cdeptSummary) {
        this.cdeptSummary = cdeptSummary;
    }

    public Long getCdeptContent() {
        return cdeptContent;
    }

    public void setCdeptContent(Long cdeptContent) {
        this.cdeptContent = cdeptContent;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
