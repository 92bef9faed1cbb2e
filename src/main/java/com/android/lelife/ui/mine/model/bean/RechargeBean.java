/*
 * Holds one recharge record: the payment channel, the amount, a remark and the recharge time.
 */
package com.android.lelife.ui.mine.model.bean;

import java.util.Date;

/**
 * 充值记录
 */
public class RechargeBean {
    /**
     * Boxed, so a null or any other value matches neither listed channel.
     */
    private Integer rechargeType; //充值方式 1支付宝 2微信
    /**
     * A value in fen, so 10000 is 100.00 yuan.
     */
    private Long amount; //金额(分)
    private String remark; //说明
    /**
     * The getter returns the stored mutable Date instance.
     */
    private Date createTime; //充值时间

    public Integer getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(Integer rechargeType) {
        this.rechargeType = rechargeType;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
