/*
 * Holds a member's team attachment for an activity: the team's id, name, image URL and fee, the
 * leader's id, name and phone, the member id and a leader flag. It is plain state with accessors
 * and no behaviour.
 */
package com.android.lelife.ui.veteran.model.bean;

import java.io.Serializable;

/**
 * Description: 用户详情
 */
public class MemberAttach  implements Serializable {
    private  Long activityBaseId;//活动信息
    private  String teamName;//车队名称
    private  String leaderName;//车队队长
    private  String leaderPhone;//队长电话
    private  String teamImgurl;//车队头像
    private  Long leaderId;//车队队长ID
    private  Long teamId;//所属车队
    /**
     * 是否为车队队长
     */
    private  Integer isLeader;
    private Long enrollFee; //车队费用
    /**
     * The member id is stored in a field named member, so its accessors are getMember and
     * setMember, not getMemberId.
     */
    private  Long member;//用户ID

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public Long getEnrollFee() {
        return enrollFee;
    }

    public void setEnrollFee(Long enrollFee) {
        this.enrollFee = enrollFee;
    }

    /**
     * Returns the boxed flag as stored, which is null until set; unboxing it for a test throws
     * NullPointerException.
     */
    public Integer getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(Integer isLeader) {
        this.isLeader = isLeader;
    }

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public Long getActivityBaseId() {
        return activityBaseId;
    }

    public void setActivityBaseId(Long activityBaseId) {
        this.activityBaseId = activityBaseId;
    }



    public Long getMember() {
        return member;
    }

    public void setMember(Long member) {
        this.member = member;
    }

    /**
     * leaderId and member are both Long, so comparing them needs equals rather than ==, which only
     * matches values in the small Long cache.
     */
    public Long getLeaderId() {
        return leaderId;
    }

    public void setLeaderId(Long leaderId) {
        this.leaderId = leaderId;
    }

    public String getLeaderPhone() {
        return leaderPhone;
    }

    public void setLeaderPhone(String leaderPhone) {
        this.leaderPhone = leaderPhone;
    }

    public String getTeamImgurl() {
        return teamImgurl;
    }

    public void setTeamImgurl(String teamImgurl) {
        this.teamImgurl = teamImgurl;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }
}
