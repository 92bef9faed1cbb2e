/*
 * Holds one carousel image URL and the link it points to, both plain strings with no checks.
 */
package com.android.lelife.ui.veteran.model.bean;

/**
 * Description: 活动首页轮播图
 */
public class BannerBean {

    private String imgUrl; //图片
    private String href; //链接

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
