/*
 * Holds one launch-screen advertisement as an id, an image address and a link, read and written
 * through plain accessors.
 */
package com.android.lelife.ui.home.model.bean;

/**
 * 启动页广告
 */
public class StartPageBean {
    /**
     * Boxed Long, so a missing id reads as null, not 0.
     */
    private Long detailId; //广告明细id
    private String imgUrl; //图片
    private String href; //链接

    public Long getDetailId() {
        return detailId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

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
