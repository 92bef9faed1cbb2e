/*
 * Holds the image address of one activity advertisement.
 */
package com.android.lelife.ui.shop.model.bean;

/**
 * 活动广告
 */
public class Ad {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
