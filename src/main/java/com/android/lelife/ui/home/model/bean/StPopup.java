/*
 * Holds one home-page popup advertisement: its detail id, how many more times it may be shown, an
 * image and a link.
 */
package com.android.lelife.ui.home.model.bean;

/**
 * 首页弹窗广告
 */
public class StPopup {
    /**
     * Primitive long, so it defaults to 0 rather than null when unset, unlike the boxed id in
     * StartPageBean.
     */
    private long detailId; //广告明细id
    /**
     * Boxed count that may be null, so check it before unboxing or comparing.
     */
    private Integer exposureRate; //剩余展示次数
    private String imgUrl; //图片
    private String href; //链接

    public long getDetailId() {
        return detailId;
    }

    public void setDetailId(long detailId) {
        this.detailId = detailId;
    }

    public Integer getExposureRate() {
        return exposureRate;
    }

    public void setExposureRate(Integer exposureRate) {
        this.exposureRate = exposureRate;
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
