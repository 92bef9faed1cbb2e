/*
 * Holds one leave request record: when it was made, how many days it covers and a type code.
 */
package com.android.lelife.ui.university.model.bean;

import java.util.Date;

/**
 * 请假记录
 */
public class LeaveBean {

    private Date createTime;
    private Integer leaveDay;    // 请假天数
    /**
     * Boxed code from 1 to 8; this class defines no labels for the values, so display text has to
     * come from elsewhere.
     */
    private Integer leaveType;    // 1..8 请假类型

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getLeaveDay() {
        return leaveDay;
    }

    public void setLeaveDay(Integer leaveDay) {
        this.leaveDay = leaveDay;
    }

    public Integer getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(Integer leaveType) {
        this.leaveType = leaveType;
    }
}
