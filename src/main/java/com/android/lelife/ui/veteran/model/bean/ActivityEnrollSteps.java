/*
 * Holds one enroll-step record: ids for the step, team and activity, a user id held as a string,
 * codes for join type, step status and deletion, and enrollment and finish times as
 * java.util.Date. It only stores values, through plain getters and setters.
 */
package com.android.lelife.ui.veteran.model.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Description: 活动提步
 */
public class ActivityEnrollSteps implements Serializable {

    private Long stepsId;
    private String enrollCode;
    /**
     * Held as a String, unlike the Long ids, so it is compared and passed as text.
     */
    private String orderNo;
    private String userguid;  //用户ID
    private Long teamId; //车队/团队ID
    private Long activityId; //活动ID
    /**
     * Defaults to 0, so a fresh instance returns 0 rather than null from getJoinType. Calling
     * setJoinType(null) still stores null.
     */
    private Integer joinType=0;  //培训、活动属性
    private Integer stepsStatus; //提步状态
    /**
     * Date is mutable, and the getters return the stored object itself, so changing a returned
     * Date also changes this record.
     */
    private Date enrollTime;  //报名时间
    private Date finishTime; //完成时间
    /**
     * Boxed Integer with no default, so it stays null until set.
     */
    private Integer delFlag;

    /**
     * 提步ID
     */
    public Long getStepsId() {
        return stepsId;
    }

    public void setStepsId(Long stepsId) {
        this.stepsId = stepsId;
    }

    public String getEnrollCode() {
        return enrollCode;
    }

    public void setEnrollCode(String enrollCode) {
        this.enrollCode = enrollCode;
    }

    /**
     * 车友ID
     */
    public String getUserguid() {
        return userguid;
    }

    public void setUserguid(String userguid) {
        this.userguid = userguid;
    }

    /**
     * 车队ID
     */
    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    /**
     * 活动ID
     */
    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    /**
     * 报读类型
     */
    public Integer getJoinType() {
        return joinType;
    }

    public void setJoinType(Integer joinType) {
        this.joinType = joinType;
    }

    /**
     * 提步状态
     */
    public Integer getStepsStatus() {
        return stepsStatus;
    }

    public void setStepsStatus(Integer stepsStatus) {
        this.stepsStatus = stepsStatus;
    }

    /**
     * 订单ID
     */
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    /**
     * 报名时间
     */
    public Date getEnrollTime() {
        return enrollTime;
    }

    public void setEnrollTime(Date enrollTime) {
        this.enrollTime = enrollTime;
    }

    /**
     * 完成时间
     */
    public Date getFinishTime() {
        return finishTime;
    }
    public void setFinishTime(Date finishTime) {
        this.finishTime = finishTime;
    }

    public Integer getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(Integer delFlag) {
        this.delFlag = delFlag;
    }

}
