/*
 * Holds one advertisement or carousel entry as sent by the server: image, title, link, related
 * products and a display time window. It is Serializable so it can travel in an Intent or Bundle.
 * Every field is a nullable wrapper, so callers must check module and show for null before
 * unboxing them.
 */
package com.android.lelife.ui.common.model.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 广告/轮播图
 */
public class BannerBean implements Serializable {
    private Long adId; //广告id
    private Long detailId; //广告明细id
    /**
     * Only the values 0 and 1 are described; this class does not check the value.
     */
    private Integer module; //模块 0商品 1课程
    private String title; //标题
    private String imgUrl; //图片
    private String href; //链接
    /**
     * Several ids in one string, such as "12,15,30"; callers split it on commas themselves.
     */
    private String productIds; //关联商品id(逗号分隔)
    /**
     * Nothing here checks that startTime comes before endTime, or that the current time lies
     * between them.
     */
    private Date startTime; //开始时间
    private Date endTime; //结束时间
    private Boolean show; //是否已展示

    public Long getAdId() {
        return adId;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public Integer getModule() {
        return module;
    }

    public void setModule(Integer module) {
        this.module = module;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getProductIds() {
        return productIds;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Boolean getShow() {
        return show;
    }

    public void setShow(Boolean show) {
        this.show = show;
    }
}
