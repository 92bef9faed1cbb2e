/*
 * Holds one member of a promotion team. inviteeId is the member's own id and inviterId points to
 * the member who invited them, which links nodes into parent and child relations. The other fields
 * carry profile, level, achievement, child count and agent role data. Every field is a boxed or
 * reference type set through setters, so any may be null. No tree is built here; grouping nodes by
 * inviterId gives each inviter's direct members.
 */
package com.android.lelife.ui.mine.model.bean;

/**
 * 推广团队成员
 */
public class ChainNode {
    /**
     * A node's parent is the node whose inviteeId equals this node's inviterId.
     */
    private Long inviteeId; //被邀请人(本人)id
    private Long inviterId; //邀请人id
    private String username; //昵称
    private String mobile; //手机号
    private String avatar; //头像
    /**
     * memberLevel is a numeric code and levelName is its display text. They are stored separately
     * and not checked against each other.
     */
    private Integer memberLevel; //会员等级
    private String levelName; //等级名称
    /**
     * A value in fen, so 50000 is 500.00 yuan.
     */
    private Long achievement; //业绩(分)
    /**
     * A stored count that is not derived from any list here, so it can differ from the number of
     * child nodes actually loaded.
     */
    private Integer childrenCount; //下级人数
    /**
     * Kept as a string, so sorting by it compares text: "10" sorts before "2".
     */
    private String floorNo; //层级
    private String roleName; //代理角色
    private String districtName; //代理区域

    public Long getInviteeId() {
        return inviteeId;
    }

    public void setInviteeId(Long inviteeId) {
        this.inviteeId = inviteeId;
    }

    public Long getInviterId() {
        return inviterId;
    }

    public void setInviterId(Long inviterId) {
        this.inviterId = inviterId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(Integer memberLevel) {
        this.memberLevel = memberLevel;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public Long getAchievement() {
        return achievement;
    }

    public void setAchievement(Long achievement) {
        this.achievement = achievement;
    }

    public Integer getChildrenCount() {
        return childrenCount;
    }

    public void setChildrenCount(Integer childrenCount) {
        this.childrenCount = childrenCount;
    }

    public String getFloorNo() {
        return floorNo;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
