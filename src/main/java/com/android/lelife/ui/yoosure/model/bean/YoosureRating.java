/*
 * Plain serializable holder for a rating entry's college, base and package names, its record,
 * enroll and package ids, and image URL text, read and written only through its getters and
 * setters.
 */
package com.android.lelife.ui.yoosure.model.bean;

import java.io.Serializable;

public class YoosureRating implements Serializable{
    private String collegeName;
    /**
     * Named reacordId in both the field and its accessors, so any JSON key mapped onto it has to
     * use that spelling.
     */
    private Long reacordId;
    private String baseName;
    private String packageName;
    /**
     * A single String, not a list; this class does not split it.
     */
    private String imgUrls;
    private Long enrollId;
    private Long packageId;

    public Long getReacordId() {
        return reacordId;
    }

    public void setReacordId(Long reacordId) {
        this.reacordId = reacordId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public Long getEnrollId() {
        return enrollId;
    }

    public void setEnrollId(Long enrollId) {
        this.enrollId = enrollId;
    }

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

}
