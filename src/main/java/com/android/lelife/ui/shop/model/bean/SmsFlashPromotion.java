/*
 * Describes one flash-sale event with its title, banner image, state code and end time, and holds
 * the list of products sold in it. Nothing here ties the state code to endDate; both are set
 * independently through the accessors.
 */
package com.android.lelife.ui.shop.model.bean;

import java.util.Date;
import java.util.List;

/**
 * 秒杀活动
 */
public class SmsFlashPromotion {

    private Long id;
    private String title;
    private String imgUrl;
    /**
     * Boxed Integer, so it is null when absent; check for null before unboxing or comparing it to
     * 0 or 1.
     */
    private Integer type;    // 0 进行中, 1 即将开始
    private Date endDate;
    /**
     * Items of this event; each SmsFlashPromotionProductRelation also carries a flashPromotionId
     * pointing back to its event.
     */
    private List<SmsFlashPromotionProductRelation> flashProducts;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public List<SmsFlashPromotionProductRelation> getFlashProducts() {
        return flashProducts;
    }

    /**
     * Stores the given list reference itself, so later changes made by the caller to that list
     * show through this bean.
     */
    public void setFlashProducts(List<SmsFlashPromotionProductRelation> flashProducts) {
        this.flashProducts = flashProducts;
    }
}
