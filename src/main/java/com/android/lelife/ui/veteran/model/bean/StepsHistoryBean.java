/*
 * Holds one row of enroll-step history for display: ids, join type and status codes, a content
 * string, the enrollment time as text and a status name.
 */
package com.android.lelife.ui.veteran.model.bean;

import java.io.Serializable;

/**
 * Unlike ActivityEnrollSteps, enrollTime here is a String, so no date conversion happens on set or
 * get. stepsStatus sits beside statusName, a separate text field.
 */
public class StepsHistoryBean implements Serializable {
    private Long stepsId;
    private Long teamId;
    private Long activityId;
    private Integer joinType;
    private Integer stepsStatus;
    private String  content;
    private String enrollTime;
    private String statusName; //提步状态

    public Long getStepsId() {
        return stepsId;
    }

    public void setStepsId(Long stepsId) {
        this.stepsId = stepsId;
    }

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public Integer getJoinType() {
        return joinType;
    }

    public void setJoinType(Integer joinType) {
        this.joinType = joinType;
    }

    public Integer getStepsStatus() {
        return stepsStatus;
    }

    public void setStepsStatus(Integer stepsStatus) {
        this.stepsStatus = stepsStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the time exactly as stored text; formatting or comparing it as a date requires
     * parsing first.
     */
    public String getEnrollTime() {
        return enrollTime;
    }

    public void setEnrollTime(String enrollTime) {
        this.enrollTime = enrollTime;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
