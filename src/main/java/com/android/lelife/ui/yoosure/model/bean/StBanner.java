/*
 * Banner model holding an image string, a package id and name, and an enrollment id. Its image
 * getter reduces a ";"-separated url list to the first entry.
 */
package com.android.lelife.ui.yoosure.model.bean;

import com.android.lelife.utils.StringUtils;

import java.io.Serializable;

public class StBanner implements Serializable {

    private String imgUrls;
    private Long packageId;

    private Long enrollId;//yoosure报名ID
    private String packageName;//yoosure产品

    /**
     * Writes the first entry back into the field, so later calls and serialization see only that
     * entry. For example, "a.jpg;b.jpg" becomes "a.jpg", and a second call keeps "a.jpg".
     */
    public String getImgUrls() {

        if(!StringUtils.isEmpty(imgUrls)){
            // keep only the first of the ";"-separated image urls
            String[] imgs = imgUrls.split(";");
            // A string made only of separators, such as ";", splits to an empty array and is left
            // unchanged.
            if(imgs!=null&&imgs.length>0){
                imgUrls =imgs[0];
            }

        }
        return imgUrls;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public Long getEnrollId() {
        return enrollId;
    }

    public void setEnrollId(Long enrollId) {
        this.enrollId = enrollId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
