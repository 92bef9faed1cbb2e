/*
 * Serializable bean for one member of a study-trip team: the relation id, real name, phone, ID
 * card number, avatar and whether this member is the leader.
 */
package com.android.lelife.ui.yoosure.model.bean;

import java.io.Serializable;

/**
 * Description: 研学团队成员
 */
public class StTeamMember implements Serializable {

    private Long relationId; //成员关系id
    private String realname; //姓名
    private String mobile; //电话
    private String idNo; //身份证号
    private String avatar; //头像
    /**
     * Like StTeamInfo.leader, this is a boxed Boolean that may be null, so unboxing it without a
     * check throws NullPointerException.
     */
    private Boolean leader; //是否领队

    public Long getRelationId() {
        return relationId;
    }

    public void setRelationId(Long relationId) {
        this.relationId = relationId;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Boolean getLeader() {
        return leader;
    }

    public void setLeader(Boolean leader) {
        this.leader = leader;
    }
}
