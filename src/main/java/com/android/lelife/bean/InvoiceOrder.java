/*
 * An order that can be invoiced, with a selection flag set through setCheckStatus.
 */
package com.android.lelife.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 可开票订单
 */
public class InvoiceOrder implements Serializable {
    /**
     * A primitive long, so a missing id becomes 0 instead of null.
     */
    private long orderId; //订单id
    private String orderContent; //订单内容
    /**
     * Whole fen, so 500 means 5.00 yuan.
     */
    private Long amount; //金额(分)
    private Date orderTime; //下单时间
    /**
     * Defaults to false until setCheckStatus is called.
     */
    private boolean checkStatus; //是否选中

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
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

    public Date getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(Date orderTime) {
        this.orderTime = orderTime;
    }

    public void setCheckStatus(boolean checkStatus) {
        this.checkStatus = checkStatus;
    }
}
