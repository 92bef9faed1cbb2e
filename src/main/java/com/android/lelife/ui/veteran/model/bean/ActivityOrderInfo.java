/*
 * Carries one activity order: its number and time, status, contact name and phone, content text,
 * amount and payer count. It implements Serializable so an instance can be put into Intent or
 * Bundle extras. All of its fields are String, Integer or Long, so every field serializes, and any
 * of them may be null.
 */
package com.android.lelife.ui.veteran.model.bean;

import java.io.Serializable;

/**
 * Description: 活动订单
 */
public class ActivityOrderInfo implements Serializable {

    private String orderNo; //订单号
    private String orderTime; //下单时间
    private Integer orderStatus; //订单状态：0未支付 1已支付 2已取消
    private String cname; //联系人
    private String tel; //联系电话
    private String orderContent; //订单内容
    /**
     * A whole-number Long. Nothing in the class ties it to goodsCount or checks that it is
     * positive.
     */
    private Long amount; //订单金额
    private Integer goodsCount; //付款人数

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getOrderContent() {
        return orderContent;
    }

    public void setOrderContent(String orderContent) {
        this.orderContent = orderContent;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public Integer getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(Integer goodsCount) {
        this.goodsCount = goodsCount;
    }
}
