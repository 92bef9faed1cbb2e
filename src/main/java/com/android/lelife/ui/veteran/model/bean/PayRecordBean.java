/*
 * Holds one activity payment record for a list: order number, activity id, name and image,
 * creation time, enrollment fee, insurance and order status. Unlike MemberPayBean it stores no
 * total, so any displayed total has to be summed from fee and insurance, both nullable Longs.
 */
package com.android.lelife.ui.veteran.model.bean;

/**
 * Description: 活动付款记录
 */
public class PayRecordBean {

    private String orderNo; //订单号
    private Long activityId; //活动id
    private String activityName; //活动名称
    private String imgUrl; //活动图片
    /**
     * Kept as an unparsed string.
     */
    private String createTime; //下单时间
    private Long fee; //报名费
    private Long insurance; //保险费
    /**
     * A boxed Integer, so a missing status is null rather than 0.
     */
    private Integer orderStatus; //订单状态：0未付款 1已付款 2已取消

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Long getFee() {
        return fee;
    }

    public void setFee(Long fee) {
        this.fee = fee;
    }

    public Long getInsurance() {
        return insurance;
    }

    public void setInsurance(Long insurance) {
        this.insurance = insurance;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }
}
