/*
 * One class signup record: order number, school, training school, class and year names, fee and
 * insurance amounts, payment time limit, signup time and status.
 */
package com.android.lelife.bean;

import java.util.Date;

/**
 * 报名记录
 */
public class SignupRecordBean {
    private Long recordId; //记录id
    private String orderNo; //订单号
    private String schoolName; //学校名称
    private String cdeptName; //培训学校名称
    private String className; //班级名称
    private String yearName; //学年
    /**
     * Both amounts are whole fen, e.g. signupFee 50000 is 500.00 yuan and insurance 2000 is 20.00
     * yuan.
     */
    private Long signupFee; //报名费(分)
    private Long insurance; //保险费(分)
    /**
     * Hours kept as text, so the value can go into a message as it is but must be parsed before
     * any arithmetic, and parsing fails on null or non-digits.
     */
    private String duration; //支付时限(小时)
    private Date signupTime; //报名时间
    /**
     * Every cancel or refund state has a negative code, so status < 0 tests for all of them, but
     * unboxing a null status throws.
     */
    private Integer status; //状态 -3已退款 -2退款中 -1已取消 0待付款 1已支付

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getCdeptName() {
        return cdeptName;
    }

    public void setCdeptName(String cdeptName) {
        this.cdeptName = cdeptName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getYearName() {
        return yearName;
    }

    public void setYearName(String yearName) {
        this.yearName = yearName;
    }

    public Long getSignupFee() {
        return signupFee;
    }

    public void setSignupFee(Long signupFee) {
        this.signupFee = signupFee;
    }

    public Long getInsurance() {
        return insurance;
    }

    public void setInsurance(Long insurance) {
        this.insurance = insurance;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Date getSignupTime() {
        return signupTime;
    }

    public void setSignupTime(Date signupTime) {
        this.signupTime = signupTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
