/*
 * Holds one team as listed for an activity: ids and names, member limit and count, fee, summary, a
 * detail reference, creator, leader contact, image URL, invite code, a leader flag and a selection
 * flag. Each accessor just reads or writes its field. memberCount starts at 0 and checkStatus at
 * false, while all other fields start as null.
 */
package com.android.lelife.ui.veteran.model.bean;

import java.io.Serializable;

/**
 * Description: 车队实体
 */
public class TeamBean implements Serializable {

    private Long teamId;
    private Long activityId;
    private String activityName;
    private String teamName;  //车队名称
    /**
     * Boxed, so a team with no limit set returns null. A check such as memberCount < upperLimit
     * unboxes both values and throws NullPointerException when upperLimit is null.
     */
    private Integer upperLimit;// 车队上限
    private Long teamFee;// 车队费用
    private String teamSummary; //车队简介
    private Long teamDetail; //车队详情 富文本
    private Long createUser;// 创建人
    /**
     * Starts at 0, so a newly built TeamBean reports zero members. setMemberCount(null) still
     * stores null.
     */
    private Integer memberCount = 0;
    private String leaderName;
    private String leaderPhone;
    private String teamImgurl;
    private String inviteCode;
    private Integer isLeader;
    /**
     * Primitive boolean, false by default. Its getter is isCheckStatus, so tools that follow
     * JavaBeans naming see a property called checkStatus.
     */
    private boolean checkStatus;  //选择车队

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
     * 车队名称
     */
    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    /**
     * 车队上限
     */
    public Integer getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(Integer upperLimit) {
        this.upperLimit = upperLimit;
    }

    /**
     * 车队费用
     */
    public Long getTeamFee() {
        return teamFee;
    }

    public void setTeamFee(Long teamFee) {
        this.teamFee = teamFee;
    }

    public String getTeamSummary() {
        return teamSummary;
    }
    public void setTeamSummary(String teamSummary) {
        this.teamSummary = teamSummary;
    }

    /**
     * 富文本ID
     */
    public Long getTeamDetail() {
        return teamDetail;
    }

    public void setTeamDetail(Long teamDetail) {
        this.teamDetail = teamDetail;
    }

    public Long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Long createUser) {
        this.createUser = createUser;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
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

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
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
     * 活动名称
     */
    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * 成员数量
     */
    public Integer getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    /**
     * 是否是车队长
     */
    public Integer getIsLeader() {
        // Returns null when the flag was never set, so check for null before unboxing.
        return isLeader;
    }
    public void setIsLeader(Integer isLeader) {
        this.isLeader = isLeader;
    }

    /**
     * Only setCheckStatus changes this flag; it is never derived from any other field of the team.
     */
    public boolean isCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(boolean checkStatus) {
        this.checkStatus = checkStatus;
    }
}
