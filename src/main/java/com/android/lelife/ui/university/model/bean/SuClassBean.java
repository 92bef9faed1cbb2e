/*
 * Holds one class open for sign-up: its name, fee, start and end times, how many have signed up
 * and the total number.
 */
package com.android.lelife.ui.university.model.bean;

import java.io.Serializable;

/**
 * 可报名班级
 */
public class SuClassBean implements Serializable {

    private String className;
    /**
     * Boxed, so a missing fee is null rather than 0; unbox only after a check.
     */
    private Integer signFee;    // 报名费
    private String startTime;
    private String endTime;
    /**
     * Remaining places follow by subtraction from totalCount: 30 total and 18 signed up leaves 12;
     * both are boxed, so check for null first.
     */
    private Integer signUpCount;    // 报名人数
    private Integer totalCount;    // 总数

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public Integer getSignFee() {
        return signFee;
    }

    public void setSignFee(Integer signFee) {
        this.signFee = signFee;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getSignUpCount() {
        return signUpCount;
    }

    public void setSignUpCount(Integer signUpCount) {
        this.signUpCount = signUpCount;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
