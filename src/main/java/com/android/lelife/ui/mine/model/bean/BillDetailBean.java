/*
 * Holds the detail view of one bill. Every field except createTime is already a display string:
 * title, amount, type text, order number, remark, payment method and explanation.
 */
package com.android.lelife.ui.mine.model.bean;

import java.util.Date;

/**
 * 账单详情
 */
public class BillDetailBean {
    private String title; //标题
    /**
     * A string that is shown as is; nothing here parses it into a number.
     */
    private String amount; //金额
    /**
     * Here the bill type is text to show, while BillBean carries it as an Integer code, so the two
     * fields are not interchangeable.
     */
    private String billType; //账单类型(显示文字)
    private String orderNo; //订单号
    /**
     * The only field that is not a string, so it must be formatted before display.
     */
    private Date createTime; //时间
    private String remark; //备注
    private String payType; //支付方式
    private String explain; //说明

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}
