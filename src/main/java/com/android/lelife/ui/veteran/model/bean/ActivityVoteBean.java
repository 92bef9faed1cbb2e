/*
 * Holds one vote-ranking entry for an activity: rank, count, team and show texts, a cover image
 * URL, and the activity's name and id. It also holds the voting window. Rank, count and both times
 * are all stored as strings.
 */
package com.android.lelife.ui.veteran.model.bean;

import java.io.Serializable;

/**
 * Description: 投票属性
 */
public class ActivityVoteBean implements Serializable {

    private Long voteId;
    private Long activityBaseId;
    /**
     * Held as text, so ordering by rank or count is lexicographic: "10" sorts before "9" unless
     * the values are parsed to numbers first.
     */
    private String voteRank;
    private String voteCount;
    private String voteTeam; //参与车队
    private String voteShow; //活动名称
    private String coverImgUrl; //活动命名图
    private String activityName; //活动名称
    private String startTime; //投票开始时间
    private String endTime;  //投票结束时间


    /**
     * Declaring the five-argument constructor removes Java's implicit no-argument one. This
     * explicit empty constructor keeps a no-argument way to create an instance.
     */
    public ActivityVoteBean() {
    }

    /**
     * Fills only the five display fields. voteId, activityBaseId, activityName, startTime and
     * endTime stay null until their setters run.
     */
    public ActivityVoteBean(String voteRank, String voteCount, String voteTeam, String voteShow, String coverImgUrl) {
        this.voteRank = voteRank;
        this.voteCount = voteCount;
        this.voteTeam = voteTeam;
        this.voteShow = voteShow;
        this.coverImgUrl = coverImgUrl;
    }

    /**
     * 投票排名
     */
    public String getVoteRank() {
        return voteRank;
    }

    public void setVoteRank(String voteRank) {
        this.voteRank = voteRank;
    }

    /**
     * 投票数
     */
    public String getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(String voteCount) {
        this.voteCount = voteCount;
    }

    /**
     * 参与车队
     */
    public String getVoteTeam() {
        return voteTeam;
    }

    public void setVoteTeam(String voteTeam) {
        this.voteTeam = voteTeam;
    }

    /**
     * 活动名称
     */
    public String getVoteShow() {
        return voteShow;
    }

    public void setVoteShow(String voteShow) {
        this.voteShow = voteShow;
    }

    /**
     * 活动命名图
     */
    public String getCoverImgUrl() {
        return coverImgUrl;
    }
    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }
    /**
     * 活动名称
     */
    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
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

    public Long getActivityBaseId() {
        return activityBaseId;
    }

    public void setActivityBaseId(Long activityBaseId) {
        this.activityBaseId = activityBaseId;
    }

    public Long getVoteId() {
        return voteId;
    }

    public void setVoteId(Long voteId) {
        this.voteId = voteId;
    }
}
