/*
 * Holds one bill entry: its id, type, order number, content, amount and creation time, set and
 * read through plain accessors.
 */
package com.android.lelife.ui.mine.model.bean;

import java.util.Date;

/**
 * 账单记录
 */
public class BillBean {
    private Long billId; //账单id
    /**
     * Boxed, so compare by value with equals. A null type matches none of the listed codes.
     */
    private Integer billType; //账单类型 1支出 2-5收入(4、5为收益)
    private String orderNo; //订单号
    private String orderContent; //账单内容
    /**
     * Kept as a string, unlike the fen-valued Long amounts in other records, so it is shown as
     * delivered and is not converted here.
     */
    private String amount; //金额
    /**
     * The getter returns the stored mutable Date instance.
     */
    private Date createTime; //时间

    public Long getBillId() {
        return billId;
    }

    public void setBillId(Long billId) {
        this.billId = billId;
    }

    public Integer getBillType() {
        return billType;
    }

    public void setBillType(Integer billType) {
        this.billType = billType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderContent() {
        return orderContent;
    }

    public void setOrderContent(String orderContent) {
        this.orderContent = orderContent;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
