/*
 * Serializable bean describing one study-trip team and the current user's place in it: identity,
 * leader contact, member limit, invite code, summary and icon. It also holds whether the user
 * leads the team and the user's enrollment id. Every field is a boxed type, so any of them may be
 * null when not set.
 */
package com.android.lelife.ui.yoosure.model.bean;

import java.io.Serializable;

/**
 * Description: 研学团队
 */
public class StTeamInfo implements Serializable {

    private Long teamId; //团队id
    private String teamName; //团队名称
    private String leaderName; //领队
    private String leaderPhone; //领队电话
    /**
     * upperLimit is a boxed Integer; nothing in this class compares it with a member count.
     */
    private Integer upperLimit; //人数上限
    private String inviteCode; //邀请码
    private String summary; //简介
    private String iconUrl; //团队头像
    /**
     * leader is a Boolean, not boolean, so getLeader() can return null, and unboxing it in a
     * condition without a null check throws NullPointerException.
     */
    private Boolean leader; //当前用户是否领队
    private Long enrollId; //报名id

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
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

    public Integer getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(Integer upperLimit) {
        this.upperLimit = upperLimit;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Boolean getLeader() {
        return leader;
    }

    public void setLeader(Boolean leader) {
        this.leader = leader;
    }

    public Long getEnrollId() {
        return enrollId;
    }

    public void setEnrollId(Long enrollId) {
        this.enrollId = enrollId;
    }
}
