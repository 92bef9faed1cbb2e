/*
 * Holds one team member's record: relation id, name, sex, age, phone, and the leader and
 * join-review flags. Age is kept as a String rather than a number. Both flags are boxed Integers
 * that may be null, so callers should compare them without unboxing a missing value.
 */
package com.android.lelife.ui.veteran.model.bean;

/**
 * Description: 团队成员
 */
public class MemberInfo {

    private Long relationId; //成员关系id
    private String memberName; //姓名
    private String memberSex; //性别
    private String memberAge; //年龄
    private String memberPhone; //电话
    /**
     * Only 0 is given a meaning in the field comment; other values are not described here.
     */
    private Integer isLeader; //是否领队：0否
    /**
     * Three codes are listed. The class stores any Integer without checking it.
     */
    private Integer joinStatus; //入队状态：0待审核 1通过 2拒绝

    public Long getRelationId() {
        return relationId;
    }

    public void setRelationId(Long relationId) {
        this.relationId = relationId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberSex() {
        return memberSex;
    }

    public void setMemberSex(String memberSex) {
        this.memberSex = memberSex;
    }

    public String getMemberAge() {
        return memberAge;
    }

    public void setMemberAge(String memberAge) {
        this.memberAge = memberAge;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public Integer getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(Integer isLeader) {
        this.isLeader = isLeader;
    }

    public Integer getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(Integer joinStatus) {
        this.joinStatus = joinStatus;
    }
}
