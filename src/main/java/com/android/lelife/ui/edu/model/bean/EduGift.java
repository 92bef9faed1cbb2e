/*
 * Holds one gift attached to an order: its gift order id, type, name, quantity and image. The
 * class comment gives giftType 0 as a mall order and 1 as a course order; no other values are
 * defined here, and nothing checks the value.
 */
package com.android.lelife.ui.edu.model.bean;

/**
 * 订单赠品; giftType 0 商城订单, 1 课程订单.
 */
public class EduGift {

    private Long giftOrderId;
    private Integer giftType;
    private String giftName;
    /**
     * A nullable Integer, so check it for null before unboxing it for display or arithmetic.
     */
    private Integer giftQuantity;
    private String thumb;

    public Long getGiftOrderId() {
        return giftOrderId;
    }

    public void setGiftOrderId(Long giftOrderId) {
        this.giftOrderId = giftOrderId;
    }

    public Integer getGiftType() {
        return giftType;
    }

    public void setGiftType(Integer giftType) {
        this.giftType = giftType;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public Integer getGiftQuantity() {
        return giftQuantity;
    }

    public void setGiftQuantity(Integer giftQuantity) {
        this.giftQuantity = giftQuantity;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
